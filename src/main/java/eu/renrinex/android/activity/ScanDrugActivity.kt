/*
 * Collects drug barcodes from scan batches into a list the user can pick from, and picks one by
 * itself where it can. onBarcodesFound works out a GTIN for each barcode, either from GS1 AI 01 or
 * from a plain code with a valid check digit. It adds unseen codes to foundDrugs with the matching
 * drug, lot and expiry date, and hands the adapter a copy of the list. Tapping a row confirms that
 * row's barcode. autoConfirmBarcode routes plain codes to a GS1 entry already in the list that has
 * the same GTIN.
 */
package eu.renrinex.android.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import eu.renrinex.android.adapter.ScannedDrugAdapter
import eu.renrinex.android.barcode.gs1.GS1Barcode
import eu.renrinex.android.barcode.gs1.GS1CheckDigitValidator
import eu.renrinex.android.databinding.ActivityScanBarcodeBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.model.Model
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId

class ScanDrugActivity : ScanBarcodeBaseActivity() {
    /**
     * Set in onCreate; it is read only through onBarcodesFound once the adapter exists.
     */
    private lateinit var binding: ActivityScanBarcodeBinding
    /**
     * Null until onCreate has run, so barcode batches arriving earlier are ignored.
     */
    private var foundDrugAdapter: ScannedDrugAdapter? = null
    private val foundDrugs: MutableList<ScannedDrugAdapter.Item> = ArrayList()

    override fun onBarcodesFound(barcodes: Collection<ScannedBarcode>) {
        foundDrugAdapter?.let { adapter ->
            var modified = false
            barcodes.forEach { barcode ->
                val barcodeData = barcode.barcodeData
                val gs1Barcode = if (GS1Barcode.isGS1(barcodeData)) {
                    GS1Barcode(barcodeData)
                } else {
                    null
                }
                // AI 01: GTIN
                val gtin: String? = if (gs1Barcode != null && gs1Barcode.isValid && (gs1Barcode.hasStartingBytes || barcode.confirmations() > 1)) {
                    gs1Barcode.getStringValue(1)
                } else if (GS1CheckDigitValidator(barcodeData).isValid && barcode.confirmations() > 1) {
                    barcodeData
                } else {
                    null
                }?.trimStart('0')
                if (gtin != null) {
                    // Plain codes are deduplicated by GTIN, but GS1 codes by their full data. Two
                    // GS1 codes with the same GTIN and different lots are therefore both listed.
                    val newBarcode = when (gs1Barcode) {
                        null -> foundDrugs.none { it.gtin == gtin }
                        else -> foundDrugs.none { it.barcode == barcodeData }
                    }
                    if (newBarcode) {
                        // first() gives null when no drug matches the GTIN; the code is then
                        // listed without a drug name and can still be picked.
                        val drug = Model.drugs.filterOnGtin(gtin).first()
                        // AI 10: lot number
                        val lotNumber = gs1Barcode?.getStringValue(10)
                        // AI 17: expiry date
                        val useBydate = gs1Barcode?.getDateValue(17)?.atStartOfDay(
                            ZoneId.systemDefault())?.toInstant()?.let { DateTimeUtils.toDate(it) }
                        val item = ScannedDrugAdapter.Item(
                            barcodeData, gtin, drug, lotNumber, useBydate
                        )
                        foundDrugs.add(item)
                        // A GS1 entry carries lot and expiry, so it takes the place of a plain
                        // entry for the same product.
                        if (gs1Barcode != null) {
                            // Replace an earlier entry whose barcode is this GTIN
                            val linkedIndex = foundDrugs.indexOfFirst { it.barcode == gtin }
                            if (linkedIndex > -1) {
                                foundDrugs.removeAt(linkedIndex)
                            }
                        }
                        modified = true
                    }
                }
            }
            if (modified) {
                // A copy is submitted only when something changed, so the adapter can diff it
                // against the previous list.
                adapter.submitList(foundDrugs.toList())
            }
            // The instruction card is swapped for the result list once, when the first item
            // appears.
            if (adapter.itemCount > 0 && binding.foundBarcodesCard.visibility != View.VISIBLE) {
                binding.instructionCard.visibility = View.GONE
                binding.foundBarcodesCard.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = setDefaultContentView()
        binding.instruction.setText(R.string.scanBarcode_scanDrugInstruction)
        binding.instruction.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.icon_padding)
        val drawable = ContextCompat.getDrawable(this, R.drawable.datamatrix_barcode)
        val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size_rfidReader_xs)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first to
        // get the icon size.
        drawable?.setBounds(0, 0, iconSize, iconSize)
        binding.instruction.setCompoundDrawables(null, null, drawable, null)
        val adapter = ScannedDrugAdapter()
        // A copy is handed over, so the adapter never holds the list that is mutated later.
        adapter.submitList(foundDrugs.toList())
        adapter.setOnItemClickListener { _, item ->
            confirmBarcode(item.barcode)
        }
        binding.foundBarcodes.adapter = adapter
        // Both fields are assigned only after the adapter is fully set up, because onBarcodesFound
        // uses them together.
        this.binding = binding
        foundDrugAdapter = adapter
    }

    override
    fun autoConfirmBarcode(barcode: ScannedBarcode) {
        val barcodeData = barcode.barcodeData
        val gs1Barcode = if (GS1Barcode.isGS1(barcodeData)) {
            GS1Barcode(barcodeData)
        } else {
            null
        }
        // A plain or invalid code is confirmed only when exactly one listed GS1 entry has the same
        // trimmed GTIN. With zero or several candidates nothing happens, and the user must tap a
        // row.
        if (gs1Barcode == null || !gs1Barcode.isValid) {
            val possibleBarcodes = ArrayList<ScannedDrugAdapter.Item>()
            for (item in foundDrugs) {
                if (item.gtin == barcodeData.trimStart('0')) {
                    val itemBarcode = item.barcode
                    if (GS1Barcode.isGS1(itemBarcode)) {
                        possibleBarcodes.add(item)
                    }
                }
            }
            if (possibleBarcodes.size == 1) {
                super.confirmBarcode(possibleBarcodes[0].barcode)
            }
        } else {
            super.autoConfirmBarcode(barcode)
        }
    }

    class Contract : ScanBarcodeBaseActivity.Contract(ScanDrugActivity::class.java)
}
