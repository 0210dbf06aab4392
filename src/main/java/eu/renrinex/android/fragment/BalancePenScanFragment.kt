/*
 * Runs a pen count in which each identified pig is checked against the pen held by the
 * activity-scoped summary view model. On first creation it seeds an empty scanned list and a
 * not-scanned list made from the pig selection's ids. RFID tags, barcodes, searches and sync ids
 * all go through ScanPigHelper.onTag, each with its own number, and the helper's result code sets
 * the ripple colour. In onPig, pigs already in this pen are crossed off the not-scanned list,
 * while pigs from elsewhere are validated and moved in. Errors and warnings pause the reader until
 * their dialog closes.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import eu.renrinex.android.PigSelection
import eu.renrinex.android.Sounds
import eu.renrinex.android.Validator
import eu.renrinex.android.databinding.FragmentBalancePenScanBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.dialog.EarTagIssueDialogFragment
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.helper.PigHelper
import eu.renrinex.android.helper.ScanPigHelper
import eu.renrinex.android.module.ScanTagInterface
import eu.renrinex.android.viewmodel.InstructionViewModel
import eu.renrinex.android.viewmodel.ScanTagViewModel
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel
import nl.elvevex.android.shared.database.Filter

class BalancePenScanFragment : AbsScanTagFragment(), ScanPigHelper.Callback, EarTagIssueDialogFragment.OnIssueResolvedListener {

    private val summaryViewModel: BalanceLocationSummaryViewModel by activityViewModels()
    /**
     * Casts on every access, so the summary's parent must be a Pen for this screen to work.
     */
    private val pen: Pen
        get() = summaryViewModel.parent as Pen
    private val scanPigHelper = ScanPigHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lists live in the activity view model, so they are seeded only on a fresh start and
        // keep the count across recreation.
        if (savedInstanceState == null) {
            summaryViewModel.scannedPigIds.postValue(mutableListOf())
            summaryViewModel.notScannedPigIds.postValue(summaryViewModel.pigSelection.model.pluckLong("pigs", "_id").toMutableList())
        }
        // The helper is created with each fragment instance, so it needs the pen id on every
        // creation.
        scanPigHelper.setCurrentPenId(pen.id())
    }

    lateinit var binding: FragmentBalancePenScanBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBalancePenScanBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.setViewModel(summaryViewModel)
            // Scoped to this fragment, fed the reader module from the base class.
            val scanTagViewModel by viewModels<ScanTagViewModel>()
            scanTagViewModel.setModule(module)
            it.setScanTagModel(scanTagViewModel)
            it.setScanTagHandler(this)

            it.moveUnscannedPigs.setOnClickListener {
                // The button does nothing once every pig has been scanned or the list is not yet
                // set.
                val pigIds = summaryViewModel.notScannedPigIds.value?.toLongArray()
                if (pigIds != null && pigIds.isNotEmpty()) {
                    navigate(
                        BalancePenScanFragmentDirections.balancePigSelectionMoveOut(
                            PigSelection.ofPigs(*pigIds)
                        ))
                }
            }
            it.finish.setOnClickListener {
                requireActivity().finish()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val instructionViewModel: InstructionViewModel by activityViewModels()
        instructionViewModel.setInstruction(getText(R.string.balancePen_scan_instruction))
        summaryViewModel.visible.value = true
    }

    override fun onTagScanned(tagNumber: String) {
        showTagFeedback(scanPigHelper.onTag(this, tagNumber, 1))
    }

    override fun onSearch(query: String) {
        showTagFeedback(scanPigHelper.onTag(this, query, 3))
    }

    override fun onBarcode(barcode: String) {
        showTagFeedback(scanPigHelper.onTag(this, barcode, 2))
    }

    override fun onSyncId(syncId: String) {
        showTagFeedback(scanPigHelper.onTag(this, syncId, 4))
    }

    // -1: failed, 1: success, 2: pig was already scanned
    private fun showTagFeedback(type: Int) {
        when (type) {
            -1 -> R.color.danger_normal
            1 -> R.color.success_normal
            2 -> R.color.info_normal
            else -> 0
        }.let {
            // Any code other than -1, 1 or 2 maps to 0 and shows no ripple.
            if (it != 0) binding.scanTag.rfidReaderRipple.singleRipple(it, 0.5f)
        }
    }

    override fun onPig(sender: ScanTagInterface, pig: Pig, scanType: Int): Int {
        val pen = pen
        // postValue from onCreate is delivered later, so an early scan may still see null; the
        // fallback list is set synchronously.
        val scannedPigIds = summaryViewModel.scannedPigIds.value ?: run {
            mutableListOf<Long>().also { summaryViewModel.scannedPigIds.value = it }
        }
        // A repeat scan changes neither list and returns 2 for the info ripple.
        if (pig.id() in scannedPigIds) {
            Sounds.play(2)
            return 2
        }

        Sounds.play(1)
        scannedPigIds.add(pig.id())
        // The list is changed in place and then reposted so observers are notified.
        summaryViewModel.scannedPigIds.postValue(scannedPigIds)
        if (pig.currentPenId() == pen.id()) {
            // If the not-scanned list is missing, it is rebuilt from the pen's pigs minus the
            // scanned ids. For example, pen pigs 10, 11, 12 with scanned [11] gives [10, 12].
            summaryViewModel.notScannedPigIds.postValue((summaryViewModel.notScannedPigIds.value ?: run {
                pen.pigs().where(Filter("pigs", "_id").not().`in`(scannedPigIds))
                    .pluckLong("pigs", "_id").toMutableList()
            }).also {
                if (it.isNotEmpty()) it.remove(pig.id())
            })
        } else {
            // A pig from another pen is moved here only when validation allows it.
            val result = Validator.validateMove(pig, pen)
            if (!result.isValid) {
                Sounds.play(0)
                pauseReader()
                result.showError(requireContext()) {
                    startReader()
                }
                // An invalid move keeps the reader paused until the error dialog closes.
                return -1
            }
            if (result.hasWarning()) {
                pauseReader()

                Sounds.play(3)
                // The move happens only in the confirm handler, and the last lambda restarts the
                // reader. The scan still returns -1 at once, whatever the user later picks.
                result.showWarning(
                    requireContext(),
                    { dialog, _ ->
                        dialog.dismiss()

                        PigHelper.move(context, longArrayOf(pig.id()), pen)
                        summaryViewModel.reload()
                    }
                ) {
                    startReader()
                }
                return -1
            }

            PigHelper.move(context, longArrayOf(pig.id()), pen)
            summaryViewModel.reload()
        }

        return 1
    }

    /**
     * A pig added through the ear tag dialog counts as scanned, while a null pig is ignored.
     */
    override fun onPigAdded(fragment: EarTagIssueDialogFragment, pig: Pig?) {
        pig?.let {
            val scannedPigIds = summaryViewModel.scannedPigIds.value ?: run {
                mutableListOf<Long>().also { summaryViewModel.scannedPigIds.value = it }
            }

            scannedPigIds.add(pig.id())
            summaryViewModel.scannedPigIds.postValue(scannedPigIds)
            summaryViewModel.reload()
        }
    }

    /**
     * Reloads the summary whatever pig id is given.
     */
    override fun onConflictResolved(fragment: EarTagIssueDialogFragment, pigId: Long?) {
        summaryViewModel.reload()
    }
}
