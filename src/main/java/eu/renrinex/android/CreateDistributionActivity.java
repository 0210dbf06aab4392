/*
 * Hosts the distribution edit form as its only fragment and adds a save action to the action bar.
 * The fragment reports source pen changes through its callback, which re-runs menu preparation, so
 * saving is offered only once a source pen is chosen. Saving validates the fragment's entity and
 * stores the chosen values as settings. It then queues the create request for the server, starts a
 * sync and closes with an OK result.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.fragment.DistributionEditFragment;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.ArrayList;

import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Arr;

/**
 * Creates a pig distribution (allotment) from the edit form: its source pens, excluded diseases,
 * group size and test groups. The groups are made by the server, so none are sent.
 */
public class CreateDistributionActivity extends SingleFragmentActivity<DistributionEditFragment> implements DistributionEditFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.distribute_pigs_title);
        setLogoBackground();
        setDefaultContentView();
    }

    @Override
    protected DistributionEditFragment createFragment() {
        return new DistributionEditFragment();
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The item's id is the one onPrepareOptionsMenu looks up to enable it and
        // onOptionsItemSelected matches to save; it always shows in the action bar as a check
        // icon.
        menu.add(Menu.NONE, R.id.save, Menu.NONE, R.string.save)
                .setIcon(new IconDrawable.Builder(this, FontAwesome.Icon.check)
                        .setIconSizeDimen(R.dimen.icon_size_action_bar)
                        .setColorResource(R.color.action_bar_icon)
                        .build())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * The location of a distribution is that of its first source pen, so saving waits for a
     * source.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final DistributionEditFragment fragment = getFragment();
        // Before the fragment exists there is nothing to save, so the item stays disabled.
        menu.findItem(R.id.save).setEnabled(fragment != null && !Arr.isEmpty(fragment.getSourcePenIds()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSourceChanged(DistributionEditFragment fragment, long[] penIds) {
        // Invalidating makes the system call onPrepareOptionsMenu again, so the save item follows
        // the new source selection.
        invalidateOptionsMenu();
    }

    @Override
    public void onExcludedDiseasesChanged(DistributionEditFragment fragment, long[] diseaseIds) {
        // Excluded diseases are read from the fragment when saving.
    }

    private void save() {
        final DistributionEditFragment fragment = getFragment();
        final PigDistribution distribution = fragment == null ? null : fragment.getEntity();
        // Without a fragment or an entity the tap does nothing.
        if (distribution == null) {
            return;
        }
        // Set before trySave, so validation rejects a distribution without a group size.
        distribution.setGroupSizeRequired(true);
        // A null result means the entity passed validation; otherwise only the first error is
        // shown, for 2000 ms, and the screen stays open so it can be corrected.
        final ValidationErrors errors = distribution.trySave();
        if (errors != null) {
            LeeOToastBuilder.showError(this, errors.first().getFullMessage(this), 2000, null);
            return;
        }
        // The values become the defaults of the next distribution.
        fragment.saveSettings(distribution, fragment.getExcludedDiseaseIds());
        // The request is queued first, so the sync started next sends it to the server.
        ApiActions.createPigDistribution(this, distribution, fragment.getSourcePenIds(), fragment.getExcludedDiseaseIds(), new ArrayList<>());
        startSynchronization();
        setResult(RESULT_OK);
        finish();
    }
}
