/*
 * Scans pig barcodes and returns the chosen one, with the matching pig id if one was found. Each
 * new barcode is resolved either by the sync id in a pig URL or by ear tag or code. Barcodes are
 * recorded in pigBarcodeMap, and rows for the list are added to foundPigs. Tapping a row finishes
 * the activity with a Result intent, which Contract reads back for the caller.
 */
package eu.renrinex.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import eu.renrinex.android.adapter.ScannedPigAdapter
import eu.renrinex.android.databinding.ActivityScanBarcodeBinding
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.helper.ScanPigHelper
import eu.renrinex.android.model.Model

class ScanPigActivity : ScanBarcodeBaseActivity() {
    private lateinit var binding: ActivityScanBarcodeBinding
    private var foundPigsAdapter: ScannedPigAdapter? = null
    /**
     * Maps each listed barcode to its pig, or to null when it resolved to no single pig. The map
     * keeps the same pig from appearing under two barcodes.
     */
    private val pigBarcodeMap: MutableMap<String, Pig?> = mutableMapOf()
    private val foundPigs: MutableList<ScannedPigAdapter.Item> = ArrayList()

    override fun onBarcodesFound(barcodes: Collection<ScannedBarcode>) {
        foundPigsAdapter?.let { adapter ->
            var modified = false
            barcodes.forEach { barcode ->
                if (!pigBarcodeMap.containsKey(barcode.barcodeData)) {
                    // Group 1 of the URL pattern holds the pig's sync id.
                    val matcher = ScanPigHelper.PIG_URL_PATTERN.matcher(barcode.barcodeData)
                    val result = when
                    {
                        matcher.matches() -> {
                            Model.pigs.findBySyncId(matcher.group(1)!!)
                        }
                        else -> {
                            Model.pigs.findByFormattedEarTagOrCode(barcode.barcodeData)
                        }
                    }
                    // Only a unique, conflict-free match counts as found. Empty or ambiguous
                    // lookups yield null.
                    if (result.isUnique && !result.hasConflicts()) {
                        result.uniqueResult
                    } else {
                        null
                    }.let {
                        // Because && binds tighter than ||, the first unresolved code is listed at
                        // once, since the map holds no null yet. Later unresolved codes need more
                        // than two confirmations. A found pig already listed under another barcode
                        // is dropped. A rejected code is not recorded, so it is tried again in
                        // later batches.
                        if (it == null && barcode.confirmations() > 2 || !pigBarcodeMap.containsValue(it)) {
                            pigBarcodeMap[barcode.barcodeData] = it

                            // The two flags record whether the code was a pig URL and whether the
                            // lookup found several candidates.
                            foundPigs.add(ScannedPigAdapter.Item(
                                barcode.barcodeData,
                                matcher.matches(),
                                !result.isEmpty && !result.isUnique,
                                it))

                            modified = true
                        }
                    }
                }
            }
            if (modified) {
                adapter.submitList(foundPigs.toList())
            }
            if (adapter.itemCount > 0 && binding.foundBarcodesCard.visibility != View.VISIBLE) {
                binding.instructionCard.visibility = View.GONE
                binding.foundBarcodesCard.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = setDefaultContentView()
        val adapter = ScannedPigAdapter()
        adapter.submitList(foundPigs.toList())
        adapter.setOnItemClickListener { _, item ->
            confirm(item.barcode, item.pig?.id())
        }
        binding.foundBarcodes.adapter = adapter
        this.binding = binding
        foundPigsAdapter = adapter
    }

    fun confirm(barcode: String, pigId: Long?) {
        setResult(Activity.RESULT_OK, Result(barcode, pigId).toIntent())
        finish()
    }

    data class Result(val barcode: String, val pigId: Long?) {
        fun toIntent() = Intent().also { intent ->
            intent.putExtra("nl.leeo.extra.BARCODE_DATA", barcode)
            // The pig id extra is written only when there is one, so parseResult can use hasExtra
            // to tell a missing id from a real value.
            pigId?.let { intent.putExtra("nl.leeo.extra.PIG_ID", it) }
        }
    }

    class Contract : ActivityResultContract<String, Result?>() {
        /**
         * The input string is not passed to the activity.
         */
        override fun createIntent(context: Context, input: String?) = Intent(context, ScanPigActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?) = when {
            // A cancelled result, a missing intent or a missing barcode extra all give null. The
            // default of 0 is never returned, because hasExtra is checked first.
            resultCode != Activity.RESULT_OK || intent == null -> null
            else -> intent.getStringExtra("nl.leeo.extra.BARCODE_DATA")?.let { barcode ->
                Result(barcode,
                    if (intent.hasExtra("nl.leeo.extra.PIG_ID")) {
                        intent.getLongExtra("nl.leeo.extra.PIG_ID", 0)
                    } else {
                        null
                    })
            }
        }
    }
}
