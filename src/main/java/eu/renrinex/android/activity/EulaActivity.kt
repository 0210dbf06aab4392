/*
 * Shows the user's pending EULAs one at a time, checking the leeo set before the corporate set,
 * and closes once none remain. showEula makes every decision here and runs on create, after each
 * acceptance and after each synchronization finishes. Each time it either swaps in the fragment
 * for the next pending EULA or, with nothing left, optionally navigates home and finishes. Back
 * opens the device home screen instead of finishing the activity. The menu offers a
 * synchronization item, hidden while a sync runs, and a support ticket screen.
 */
package eu.renrinex.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import eu.renrinex.android.BaseActivity
import eu.renrinex.android.Session
import eu.renrinex.android.SupportTicketActivity
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Eula
import eu.renrinex.android.fragment.EulaFragment
import eu.renrinex.android.model.Model
import eu.renrinex.android.synchronization.SyncState
import eu.renrinex.android.synchronization.SyncWorker
import nl.elvevex.android.shared.font.FontAwesome
import nl.elvevex.android.shared.graphics.drawable.IconDrawable

/**
 * An activity that shows the user pending EULAs.
 */
class EulaActivity : BaseActivity(), EulaFragment.Callback {

    companion object {
        private const val EXTRA_NAVIGATE_HOME = "nl.leeo.extra.NAVIGATE_HOME"
        private const val EXTRA_EULA_ID = "nl.leeo.extra.EULA_ID"
    }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        setLogoBackground()

        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.eula_title))
        setContentView(R.layout.fragment_activity)
        showEula()
    }

    // endregion

    // region State

    private fun showEula() {
        val user = Session.get().currentUser(this)
        val eulaModel = Model.eula
        // The return inside let skips both the corporate check and the finish below. A null from
        // current(user) means that set has nothing pending for this user.
        eulaModel.pending().leeo().current(user)?.let {
            showEulaFragment(it)
            return
        }
        eulaModel.pending().corporate().current(user)?.let {
            showEulaFragment(it)
            return
        }
        // Navigating home happens only when the starting intent set this extra; it defaults to
        // false.
        if (getBooleanExtra(EXTRA_NAVIGATE_HOME, false)) {
            navigateHome()
        }
        finish()
    }

    private fun showEulaFragment(eula: Eula) {
        var animation: FragmentAnimation? = null
        // The first EULA is added without animation. Any later one replaces the shown fragment
        // with a forward slide.
        val eulaFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as EulaFragment?
        if (eulaFragment != null) {
            val visibleEulaId = eulaFragment.eulaId
            // Returning here keeps the fragment on screen and its state instead of recreating it
            // for the same EULA.
            if (visibleEulaId == eula.id()) {
                // There is already an EULA fragment on display.
                return
            }
            animation = FragmentAnimation.HorizontalForward
        }
        val newFragment = EulaFragment()
        val args = Bundle().apply {
            // The EULA id is passed to the fragment as its argument under the same key the
            // activity uses.
            putLong(EXTRA_EULA_ID, eula.id())
        }
        newFragment.setArguments(args)
        replaceFragment(R.id.fragment_container, newFragment, animation)
    }

    // endregion

    // region UI

    /**
     * Instead of finishing the EulaActivity like a normal "back" in fact go to the Home screen.
     */
    override fun onBackPressed() {
        // super is not called, so the activity is not finished and stays in its task behind the
        // home screen.
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startActivity(startMain)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.eula, menu)
        menu.findItem(R.id.menu_synchronize).icon = IconDrawable.Builder(this, FontAwesome.Icon.refresh)
            .setIconSizeDimen(R.dimen.icon_size_action_bar)
            .setColorResource(R.color.action_bar_icon)
            .build()
        menu.findItem(R.id.menu_support).icon = IconDrawable.Builder(this, FontAwesome.Icon.life_ring)
            .setIconSizeDimen(R.dimen.icon_size_action_bar)
            .setColorResource(R.color.action_bar_icon)
            .build()
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // Runs whenever the menu is prepared, and hides the item while SyncWorker reports a
        // running sync so a second one cannot be started from here.
        menu.findItem(R.id.menu_synchronize).isVisible = !SyncWorker.isSynchronizing(context)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_synchronize -> {
                startSynchronization(true)
                return true
            }
            R.id.menu_support -> {
                startActivity(Intent(this, SupportTicketActivity::class.java))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSynchronizationFinished(syncState: SyncState) {
        super.onSynchronizationFinished(syncState)
        // A finished sync may change which EULAs are pending, so showEula re-evaluates them. It
        // may then show a different one or close the activity.
        showEula()
    }

    // endregion

    // region Overrides

    override fun requiresCurrentUser(): Boolean {
        return false
    }

    override fun supportsPortraitOrientation(): Boolean {
        return true
    }

    // endregion

    // region Callback

    override fun onAccepted(sender: EulaFragment, eula: Eula) {
        // The user has accepted this EULA. The next one will be shown, unless there are no more.
        showEula()
    }

    // endregion
}
