/*
 * Shows scanned barcodes in a list, each with an optional end icon, and reports taps to an
 * optional listener. ListAdapter works out list changes with ScannedBarcodeDiffCallback, and each
 * bind writes the item's barcode text and icon into the recycled holder.
 */
package eu.renrinex.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import eu.renrinex.android.binding.IconDrawableBindingAdapters
import eu.renrinex.android.databinding.ListItemScannedBarcodeBinding

import nl.elvevex.android.shared.font.FontAwesome

class ScannedBarcodeAdapter : ListAdapter<ScannedBarcodeAdapter.Item, ScannedBarcodeAdapter.ViewHolder>(ScannedBarcodeDiffCallback) {

    data class Item(val barcode: String, val icon: FontAwesome.Icon?)

    /**
     * The listener is read during binding, so one set later only reaches rows bound afterwards.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    @Suppress("RedundantVisibilityModifier")
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemScannedBarcodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)!!.also {
            holder.binding.barcode.text = it.barcode
            IconDrawableBindingAdapters.setEndIcon(holder.binding.barcode, it.icon, 0f, null)
            onItemClickListener?.apply {
                // The click handler captures the position and item from this bind, so a tap
                // reports the values as they were when the row was bound.
                holder.binding.root.setOnClickListener { _ ->
                    onItemClick(position, it)
                }
            }
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: Item)
    }

    class ViewHolder(val binding: ListItemScannedBarcodeBinding) : RecyclerView.ViewHolder(binding.root)
}
