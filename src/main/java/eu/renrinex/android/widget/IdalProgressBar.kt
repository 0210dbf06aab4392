/*
 * Shows a two-step progress indicator: a scan flag and a vaccination flag, each with its own
 * background, plus a check mark and a ripple view. pigScanned and pigVaccinated store a flag and
 * redraw through showState. Whichever call sets the second flag calls complete, which shows the
 * check on a green background and then clears both flags without redrawing. A delayed
 * clearCompletedState, 2000 ms later, redraws from whatever flags are set by then, so the finished
 * look stays up while the next round begins.
 */
package eu.renrinex.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import eu.renrinex.android.databinding.IdalProgressViewBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.helper.AnimationHelper

import nl.elvevex.android.shared.util.ColorHelper

class IdalProgressBar
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: IdalProgressViewBinding = IdalProgressViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val shortAnimationDuration: Int = resources.getInteger(android.R.integer.config_shortAnimTime)
    private val mediumAnimationDuration: Int = resources.getInteger(android.R.integer.config_mediumAnimTime)
    private val rotateAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate).apply {
        duration = 3000
    }

    private var pigScanned = false
    private var vaccinationGiven = false
    private var showingCompletedState = false

    // These backgrounds use the same 0.05 alpha that showState uses when both or neither flag is
    // set, so the first idle redraw leaves them alone; the check starts GONE so animateCheckIn's
    // isShown test lets it animate in.
    init {
        binding.pigScannedBackground.alpha = 0.05f
        binding.vaccinationGivenBackground.alpha = 0.05f
        binding.check.visibility = View.GONE
    }

    fun pigScanned(scanned: Boolean) {
        if (pigScanned == scanned) return
        pigScanned = scanned
        if (vaccinationGiven) {
            complete()
        } else if (scanned || !showingCompletedState) {
            showState()
        }
    }

    fun pigVaccinated(vaccinated: Boolean) {
        if (vaccinationGiven == vaccinated) return
        vaccinationGiven = vaccinated
        if (pigScanned) {
            complete()
        } else if (vaccinated || !showingCompletedState) {
            showState()
        }
    }

    // Leaves showingCompletedState and any pending 2000 ms clear in place.
    fun reset() {
        pigScanned = false
        vaccinationGiven = false
        showState()
    }

    fun complete() {
        // The timer is only started when the completed display is not already up, so a second
        // completion inside the 2000 ms window does not restart the timer.
        pigScanned = true
        vaccinationGiven = true

        showState()
        if (!showingCompletedState) {
            showingCompletedState = true

            // Keep the completed state visible for a moment, then clear it
            postDelayed(this::clearCompletedState, 2000)
        }

        // Cleared without a redraw: the screen keeps the completed look, the next pigScanned or
        // pigVaccinated compares against false, and clearCompletedState later redraws from these
        // values unless a new flag arrives first.
        pigScanned = false
        vaccinationGiven = false
    }

    private fun clearCompletedState() {
        if (!showingCompletedState) return
        showingCompletedState = false
        showState()
    }

    // Example: with only pigScanned true, this lights the scan background, hides the vaccination
    // background and ripples teal from the vaccination icon, the step not yet done; with only
    // vaccinationGiven true, it ripples orange from the scan icon.
    private fun showState() {
        val completeColor = ContextCompat.getColor(context, R.color.green_A700)
        if (pigScanned && vaccinationGiven) {
            animateCheckIn()
            AnimationHelper.startBackgroundColorAnimation(binding.ripple, completeColor)
        } else {
            AnimationHelper.fadeOut(binding.check, shortAnimationDuration)
            AnimationHelper.startBackgroundColorAnimation(binding.ripple, ColorHelper.changeAlpha(completeColor, 0))
        }
        if (pigScanned && vaccinationGiven) {
            animateAlpha(binding.pigScannedBackground, 0.05f)
            animateAlpha(binding.vaccinationGivenBackground, 0.05f)
            binding.ripple.stopRippleAnimation()
        } else if (pigScanned) {
            animateAlpha(binding.pigScannedBackground, 1f)
            animateAlpha(binding.vaccinationGivenBackground, 0f)
            startRipple(binding.vaccinationGivenIcon, R.color.teal_A700)
        } else if (vaccinationGiven) {
            animateAlpha(binding.vaccinationGivenBackground, 1f)
            animateAlpha(binding.pigScannedBackground, 0f)
            startRipple(binding.pigScannedIcon, R.color.orange_A400)
        } else {
            animateAlpha(binding.pigScannedBackground, 0.05f)
            animateAlpha(binding.vaccinationGivenBackground, 0.05f)
            binding.ripple.stopRippleAnimation()
        }
    }

    private fun animateCheckIn() {
        // isShown means visible with every ancestor visible, so a check already in place is not
        // restarted from zero.
        if (binding.check.isShown) return
        binding.check.clearAnimation()
        binding.check.alpha = 0f
        binding.check.scaleX = 0f
        binding.check.scaleY = 0f
        binding.check.visibility = View.VISIBLE
        binding.check.animate()
                .setDuration(mediumAnimationDuration.toLong())
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setListener(null)
                .start()
    }

    private fun animateAlpha(view: View, alpha: Float) {
        if (view.alpha == alpha) return
        view.clearAnimation()
        view.animate()
                .setDuration(shortAnimationDuration.toLong())
                .alpha(alpha)
                .setListener(null)
                .start()
    }

    private fun startRipple(view: View, @ColorRes color: Int) {
        binding.ripple.setRippleOrigin(view.id)
        binding.ripple.setColor(ContextCompat.getColor(context, color))
        binding.ripple.startRippleAnimation()
    }
}
