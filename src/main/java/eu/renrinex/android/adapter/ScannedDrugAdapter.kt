/*
 * Shows scanned drug barcodes in a RecyclerView through ListAdapter, which compares submitted
 * lists of Item values with ScannedDrugDiffCallback. Each bind copies one Item's drug name,
 * barcode, batch and formatted expiry date into the row, and the click listener set on the adapter
 * is attached to the row at bind time.
 */
package eu.renrinex.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import eu.renrinex.android.databinding.ListItemScannedDrugBinding
import eu.renrinex.android.entity.Drug

import java.util.Date

import nl.elvevex.android.shared.text.DateFormatter

class ScannedDrugAdapter : ListAdapter<ScannedDrugAdapter.Item, ScannedDrugAdapter.ViewHolder>(ScannedDrugDiffCallback) {
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Affects only rows bound after this call, because onBindViewHolder is where the click handler
     * is attached.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemScannedDrugBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.drugName.text = item.drug?.name()
        // Shows the GTIN when one is present and falls back to the raw scanned barcode only when
        // gtin is null.
        holder.binding.barcode.text = item.gtin ?: item.barcode
        holder.binding.batchNumber.text = item.batchNumber
        // A null expiry date leaves the text null instead of calling DateFormatter.
        holder.binding.expiryDate.text = item.expiryDate?.let {
            DateFormatter.formatDate(holder.binding.root.context, item.expiryDate)
        }

        // With no listener set, nothing is attached here, so binding does not install a click
        // handler.
        onItemClickListener?.let { listener ->
            holder.binding.root.setOnClickListener {
                // Passes the position and Item captured when this row was bound.
                listener.onItemClick(position, item)
            }
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: Item)
    }

    class ViewHolder(val binding: ListItemScannedDrugBinding) : RecyclerView.ViewHolder(binding.root)

    data class Item(
        val barcode: String,
        val gtin: String?,
        val drug: Drug?,
        val batchNumber: String?,
        val expiryDate: Date?
    )
}
