/*
 * Lists barcodes the camera keeps seeing and returns the one the user taps as the activity result.
 * The base class passes every tracked barcode to onBarcodesFound on the UI thread. This class
 * copies the steadily seen ones into its own list and resubmits a snapshot to the adapter. Once
 * the list has anything in it, the instruction card is swapped for the list card.
 */
package eu.renrinex.android.activity

import android.os.Bundle
import android.view.View
import eu.renrinex.android.adapter.ScannedBarcodeAdapter
import eu.renrinex.android.databinding.ActivityScanBarcodeBinding

class ScanBarcodeActivity : ScanBarcodeBaseActivity() {

    /**
     * Entries are only added, so a barcode stays listed after it leaves the frame.
     */
    private val foundBarcodes = ArrayList<ScannedBarcodeAdapter.Item>()
    private var foundBarcodeAdapter: ScannedBarcodeAdapter? = null
    private lateinit var binding: ActivityScanBarcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = setDefaultContentView()
        val adapter = ScannedBarcodeAdapter().apply {
            submitList(foundBarcodes.toList())
            setOnItemClickListener { _, item ->
                confirmBarcode(item.barcode)
            }
        }

        binding.foundBarcodes.adapter = adapter

        foundBarcodeAdapter = adapter
    }

    override fun onBarcodesFound(barcodes: Collection<ScannedBarcode>) {

        val adapter = foundBarcodeAdapter
        var hasNewData = false

        // Results that arrive before onCreate has built the adapter are ignored.
        if (adapter == null) return

        barcodes.forEach {
            // Uses the default 500 ms window, so a value needs four or more sightings in it; three
            // recent reads give 3 and are skipped.
            if (it.confirmations() > 3) {
                val barcodeData = it.barcodeData
                val item = ScannedBarcodeAdapter.Item(barcodeData, null)
                if (foundBarcodes.none { it.barcode == barcodeData }) {
                    foundBarcodes.add(item)
                    hasNewData = true
                }
            }
        }

        if (hasNewData) {
            adapter.submitList(foundBarcodes.toList())
        }

        // Checked on every call but takes effect only once, the first time the adapter holds an
        // item.
        if (adapter.itemCount > 0 && binding.foundBarcodesCard.visibility != View.VISIBLE) {
            binding.instructionCard.visibility = View.GONE
            binding.foundBarcodesCard.visibility = View.VISIBLE
        }
    }

    class Contract : ScanBarcodeBaseActivity.Contract(ScanBarcodeActivity::class.java)
}
