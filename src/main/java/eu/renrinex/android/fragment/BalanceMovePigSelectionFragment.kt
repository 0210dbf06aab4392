/*
 * Confirms moving a selection of pigs out of a room or pen, either to another pen, to an unknown
 * location, or off the farm. The destination comes from the navigation arguments: toPenId -1 means
 * an unknown location, -2 means removal from the farm, and any other value is a pen id. Confirming
 * may first run a validator against the target pen, then submits a background task to Executor.
 * That task changes the pigs and may start a sync, then calls back onto the UI thread to show a
 * toast and close the activity, or to show an error. Each argument-backed property re-reads the
 * bundle and queries Model on every access.
 */
package eu.renrinex.android.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import eu.renrinex.android.Executor
import eu.renrinex.android.LeeOToastBuilder
import eu.renrinex.android.PigSelection
import eu.renrinex.android.Validator
import eu.renrinex.android.databinding.FragmentBalanceMovePigSelectionBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room
import eu.renrinex.android.graphics.drawable.DrawableFactory
import eu.renrinex.android.helper.PigHelper
import eu.renrinex.android.model.Model
import eu.renrinex.android.synchronization.SyncWorker
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel

import java.lang.ref.WeakReference
import java.text.NumberFormat

import nl.elvevex.android.shared.font.FontAwesome
import nl.elvevex.android.shared.graphics.drawable.IconDrawable
import nl.elvevex.android.shared.util.ErrorReporting
import nl.elvevex.android.shared.util.NetworkHelper

class BalanceMovePigSelectionFragment : BaseFragment() {
    private val summaryViewModel: BalanceLocationSummaryViewModel by activityViewModels()
    /**
     * Null when the arguments carry no room id; otherwise the result of the Model.rooms lookup.
     */
    private val fromRoom: Room?
        get() {
            val roomId = BalanceMovePigSelectionFragmentArgs.fromBundle(requireArguments()).fromRoomId
            return if (roomId != null) Model.rooms.find(roomId) else null
        }
    private val fromPen: Pen?
        get() {
            val penId = BalanceMovePigSelectionFragmentArgs.fromBundle(requireArguments()).fromPenId
            return if (penId != null) Model.pens.find(penId) else null
        }
    /**
     * Checks the sentinel -1, which marks an unknown destination.
     */
    private val isToUnknownLocation: Boolean
        get() = BalanceMovePigSelectionFragmentArgs.fromBundle(requireArguments()).toPenId == -1L
    /**
     * Checks the sentinel -2, which marks removal from the farm.
     */
    private val isRemovingFromFarm: Boolean
        get() = BalanceMovePigSelectionFragmentArgs.fromBundle(requireArguments()).toPenId == -2L
    /**
     * Any negative id yields null, so both sentinels give no pen and skip the lookup; for example,
     * -2 returns null without touching Model.pens.
     */
    private val toPen: Pen?
        get() {
            val penId = BalanceMovePigSelectionFragmentArgs.fromBundle(requireArguments()).toPenId
            return if (penId < 0) null else Model.pens.find(penId)
        }
    private val pigSelection: PigSelection
        get() = BalanceMovePigSelectionFragmentArgs.fromBundle(requireArguments()).pigSelection

    lateinit var binding: FragmentBalanceMovePigSelectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pigSelection = pigSelection

        // Closes the activity when there is nothing to move, or when a real pen destination was
        // requested but cannot be found.
        if (pigSelection.isEmpty
            || !pigSelection.model.exists()
            || (!isRemovingFromFarm && !isToUnknownLocation && toPen == null)
        ) {
            finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBalanceMovePigSelectionBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setIsRemoving(isRemovingFromFarm)
        // Destination label: the removal text, the unknown text, or the pen's full name, falling
        // back to the unknown text if the pen is gone.
        binding.setTo(if (isRemovingFromFarm) {
            getString(R.string.balancePen_movePigSelection_removeFromFarm)
        } else {
            (if (isToUnknownLocation) getString(R.string.balancePen_movePigSelection_unknown) else (toPen?.fullName(requireContext())
                ?: getString(R.string.balancePen_movePigSelection_unknown)))
        })
        val fromPen = fromPen
        val fromRoom = fromRoom
        // Source label prefers the pen name, then the room name, then the unknown text.
        binding.setFrom(fromPen?.fullName(requireContext())
            ?: (fromRoom?.name() ?: getString(R.string.balancePen_movePigSelection_unknown)))
        val congressIcon = IconDrawable.Builder(
            context,
            FontAwesome.Icon.github_alt
        )
            .setIconSizeDimen(R.dimen.icon_size_lg)
            .setColor(binding.fromLocation.textColors)
            .build()
        // This icon and the next are both half the large icon size and anchored bottom-end, so
        // together they form a badge on the base icon.
        val plusIcon = IconDrawable.Builder(context, FontAwesome.Icon.circle)
            .setColor(Color.WHITE)
            .setIconSize(resources.getDimension(R.dimen.icon_size_lg) / 2)
            .setGravity(Gravity.BOTTOM or Gravity.END)
            .build()
        // A trash icon in the danger colour when removing, otherwise a down arrow in the pen
        // colour.
        val circleIcon = IconDrawable.Builder(
            context,
            (if (isRemovingFromFarm) FontAwesome.Icon.trash else FontAwesome.Icon.arrow_circle_down)
        )
            .setColorResource((if (isRemovingFromFarm) R.color.danger else R.color.pen_color_900))
            .setIconSize(resources.getDimension(R.dimen.icon_size_lg) / 2)
            .setGravity(Gravity.BOTTOM or Gravity.END)
            .build()
        val icon =
            DrawableFactory.createBadgeDrawable(congressIcon, *arrayOf(plusIcon, circleIcon))
        binding.pigCountIcon.compoundDrawablePadding =
            resources.getDimensionPixelSize(R.dimen.icon_padding)
        binding.pigCountIcon.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        // Formatted with the default locale's grouping, so in an English locale 1234 pigs show as
        // "1,234".
        binding.pigCountIcon.text = NumberFormat.getInstance().format(
            pigSelection.model.count().toLong()
        )
        binding.confirmButton.setOnClickListener { confirm() }

        binding.back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Hides the summary kept in the activity-scoped view model while this screen is shown.
        summaryViewModel.visible.value = false

        // Checked again on resume because the selection may have been emptied while the screen was
        // paused.
        if (pigSelection.isEmpty) {
            finish()
        }
    }

    private fun confirm() {
        val toPen = toPen

        // Unknown-location and removal targets have no pen, so there is nothing to validate and
        // the move starts directly.
        if (toPen == null) {
            movePigs()
        } else {
            val pigIds = pigSelection.model.pluckLong("pigs", "_id").toLongArray()
            val validator = Validator.validateMove(pigIds, toPen)

            // An invalid move or a warning asks the user first: the positive action dismisses the
            // dialog and moves anyway, and the other action pops the back stack.
            if (!validator.isValid || validator.hasWarning()) {
                validator.showWarning(context, { dialog, _ ->
                    dialog.dismiss()
                    movePigs()
                }) { _: DialogInterface? -> findNavController().popBackStack() }
            } else {
                movePigs()
            }
        }
    }

    private fun movePigs() {
        val pigSelection = pigSelection

        binding.setProcessing(true)
        // Captured before submitting so the success message reports the count as it was when the
        // user confirmed.
        val count = pigSelection.model.count()

        if (isRemovingFromFarm) {
            Executor.submit(
                RemovePigsFromFarm(
                    requireContext(),
                    pigSelection,
                    { onSuccess(count) }) { onFailure() })
        } else {
            // Here toPen can be null for an unknown location; it is passed through to the task
            // unchanged.
            Executor.submit(
                MovePigsToPen(
                    requireContext(),
                    toPen,
                    pigSelection,
                    { onSuccess(count) }) { onFailure() })
        }
    }

    private fun onSuccess(count: Int) {
        // Callbacks run on the executor's thread, so UI work is posted; if the fragment is
        // detached, activity is null and nothing happens.
        activity?.runOnUiThread {
            // Plural form chosen by count, for example 1 versus 3 pigs.
            val message = if (isRemovingFromFarm) {
                requireContext().resources.getQuantityString(
                    R.plurals.balancePigSelection_removed,
                    count,
                    count
                )
            } else {
                requireContext().resources.getQuantityString(
                    R.plurals.balancePigSelection_moved,
                    count,
                    count
                )
            }
            LeeOToastBuilder.showSuccess(
                context,
                message,
                false
            )
            finish()
        }
    }

    private fun onFailure() {
        activity?.runOnUiThread {
            // On failure the screen stays open, swapping the progress view for the error and a
            // back button.
            binding.progress.visibility = View.GONE
            binding.error.visibility = View.VISIBLE
            binding.back.visibility = View.VISIBLE
        }
    }

    private fun finish() {
        requireActivity().finish()
    }

    /**
     * Shared flow for both actions: resolve pig ids, run the subclass's move, start a sync on
     * success, then fire exactly one of the two callbacks.
     */
    private abstract class BaseTask(
        context: Context, private val pigSelection: PigSelection,
        private val onSuccess: Runnable?, private val onFailure: Runnable?
    ) : Runnable {
        /**
         * Held weakly so a queued task does not keep the context alive; if it has been collected,
         * run returns without moving or calling either callback.
         */
        private val context: WeakReference<Context> = WeakReference(context)

        final override fun run() {
            val context = this.context.get() ?: return
            // Pig ids are read when the task runs, not when it is submitted.
            val pigIds = pigSelection.model.pluckLong("pigs", "_id").toLongArray()

            var success = false

            // Any exception is logged and leaves success false, which routes to onFailure.
            try {
                success = move(context, pigIds)
            } catch (ex: Exception) {
                ErrorReporting.logException(ex, true)
            }

            if (success) {
                // A sync starts only when none is running and the device is connected; otherwise
                // the changes wait for a later sync.
                if (!SyncWorker.isSynchronizing(context) && NetworkHelper.isConnected(context)) {
                    SyncWorker.performNow(context)
                }

                if (onSuccess != null) {
                    onSuccess.run()
                }
            } else if (onFailure != null) {
                onFailure.run()
            }
        }

        abstract fun move(context: Context, pigIds: LongArray): Boolean
    }

    private class MovePigsToPen(
        context: Context, private val toPen: Pen?,
        pigSelection: PigSelection, onSuccess: Runnable?, onFailure: Runnable?
    ) :
        BaseTask(context, pigSelection, onSuccess, onFailure) {
        /**
         * Always reports success, so only an exception from PigHelper.move makes this task fail.
         */
        override fun move(context: Context, pigIds: LongArray): Boolean {
            PigHelper.move(context, pigIds, toPen)

            return true
        }
    }

    private class RemovePigsFromFarm(
        context: Context, pigSelection: PigSelection, onSuccess: Runnable?,
        onFailure: Runnable?
    ) :
        BaseTask(context, pigSelection, onSuccess, onFailure) {
        override fun move(context: Context, pigIds: LongArray): Boolean {

            // Pigs are removed one by one; an exception partway leaves the earlier removals in
            // place and reports failure.
            for (pigId in pigIds) {
                PigHelper.removePig(context, Model.pigs.find(pigId))
            }

            return true
        }
    }

    companion object
}
