/*
 * Shows scanned pig barcodes in a RecyclerView through ListAdapter, which diffs submitted lists
 * with ScannedPigDiffCallback. Each row shows its barcode and one of three status messages chosen
 * from the Item flags. Each ViewHolder owns a PigInfoViewModel that is attached to its binding
 * once, and each bind hands it the Item's pig, which may be null. The listener set on the adapter
 * is attached to the row at bind time.
 */
package eu.renrinex.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import eu.renrinex.android.databinding.ListItemScannedPigBarcodeBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.viewmodel.PigInfoViewModel

class ScannedPigAdapter : ListAdapter<ScannedPigAdapter.Item, ScannedPigAdapter.ViewHolder>(ScannedPigDiffCallback) {
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemScannedPigBarcodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.binding.barcode.text = item.barcode

        // The branches are checked in order, so an Item with both isPigUrl and hasMultipleResults
        // true shows pig_notOnDevice, and pig_not_found appears only when both flags are false.
        holder.binding.message.setText(
            when {
                item.isPigUrl -> R.string.pig_notOnDevice
                item.hasMultipleResults -> R.string.search_tag_multiple_results
                else -> R.string.pig_not_found
            }
        )

        // Reuses this holder's view model, so a recycled row shows the new Item's pig, or null
        // when none was found.
        holder.viewModel.setEntity(item.pig)
        onItemClickListener?.let { onItemClickListener ->
            holder.binding.root.setOnClickListener {
                onItemClickListener.onItemClick(position, item)
            }
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: Item)
    }

    data class Item(
        val barcode: String,
        val isPigUrl: Boolean,
        val hasMultipleResults: Boolean,
        val pig: Pig?
    )

    class ViewHolder(val binding: ListItemScannedPigBarcodeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once for each holder and set on the binding in init, so later binds only swap
         * the entity.
         */
        val viewModel = PigInfoViewModel()

        init {
            binding.setViewModel(viewModel)
        }
    }
}
