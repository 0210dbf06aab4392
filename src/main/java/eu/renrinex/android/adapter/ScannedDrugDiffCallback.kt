package eu.renrinex.android.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when they show the same scanned barcode; the data class equality tells
 * whether the row must be redrawn.
 */
object ScannedDrugDiffCallback : DiffUtil.ItemCallback<ScannedDrugAdapter.Item>() {
    /**
     * Matching on barcode keeps a row in place when its other fields change, so it is updated
     * rather than re-added.
     */
    override fun areItemsTheSame(oldItem: ScannedDrugAdapter.Item, newItem: ScannedDrugAdapter.Item): Boolean =
        oldItem.barcode == newItem.barcode

    override fun areContentsTheSame(oldItem: ScannedDrugAdapter.Item, newItem: ScannedDrugAdapter.Item): Boolean =
        oldItem == newItem
}
