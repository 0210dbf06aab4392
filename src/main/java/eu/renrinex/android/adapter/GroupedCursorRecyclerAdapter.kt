/*
 * Lists groups from a cursor, each with a name and a formatted quantity, and exposes each row to
 * the selection library through its id. Column indexes are resolved in swapCursor whenever a new
 * cursor arrives and cached in fields that onBindViewHolder and getItem read later, so a cursor
 * must go through swapCursor before binding. Changing the plurals resource or the name formatter
 * redraws all rows when a cursor is present.
 */
package eu.renrinex.android.adapter

import android.content.Context
import android.database.Cursor
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

import eu.renrinex.android.databinding.GroupedListItemBinding
import eu.renrinex.android.recyclerview.ItemDetailProviders.LongItemDetailProvider
import eu.renrinex.android.recyclerview.ItemDetailProviders.SimpleItemDetails

import java.text.NumberFormat

class GroupedCursorRecyclerAdapter(context: Context, cursor: Cursor?) : CursorRecyclerViewAdapter(context, cursor) {

    /**
     * Cached column indexes; -1 means not yet resolved or, for the name, absent from the cursor.
     */
    private var nameIndex: Int = -1

    private var idIndex: Int = -1

    private var quantityIndex: Int = -1

    private var groupNameHint: CharSequence? = null

    private var groupNameFormatter: GroupNameFormatter? = null

    /**
     * Zero means no plurals resource, so quantities show as bare numbers.
     */
    private var quantityPluralsRes: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(GroupedListItemBinding.inflate(LayoutInflater.from(context), parent, false).also {
            it.lifecycleOwner = lifecycleOwner
            if (!TextUtils.isEmpty(this.groupNameHint)) {
                it.name.hint = groupNameHint
            }
        })
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor, id: Long, position: Int) {
        (viewHolder as ViewHolder).binding.apply {
            if (groupNameFormatter != null) {
                // The formatter gets the cursor already at this row, plus the name index, which
                // may be -1 when the cursor has no name column.
                name.text = groupNameFormatter!!.format(cursor, nameIndex)
            } else {
                name.text = cursor.getString(nameIndex)
            }
            val quantity = cursor.getInt(quantityIndex)
            // With a plurals resource, quantity 3 yields the localized number, a space and the
            // resource's plural text for 3. Without one, only the localized number is shown, so
            // 1234 becomes "1,234" in a US locale.
            this.quantity.text = if (quantityPluralsRes != 0) {
                SpannableStringBuilder().also {
                    it
                        .append(NumberFormat.getInstance().format(quantity.toLong()))
                        .append(" ")
                    it.append(context.resources.getQuantityText(quantityPluralsRes, quantity))
                }
            } else {
                NumberFormat.getInstance().format(quantity.toLong())
            }
        }
        // A new details object on each bind keeps the selection position and id in step with the
        // recycled holder.
        viewHolder.simpleItemDetails = SimpleItemDetails(position, id)
    }

    override fun swapCursor(cursor: Cursor?): Cursor? {
        cursor?.run {
            idIndex = getColumnIndexOrThrow("_id")
            // The name column is required only when no formatter is set; with a formatter, a
            // missing column gives -1.
            nameIndex = if (groupNameFormatter == null) getColumnIndexOrThrow("name") else getColumnIndex("name")
            quantityIndex = getColumnIndexOrThrow("quantity")
        }
        // Indexes are updated before the base swap, so rows bound from the new cursor read the
        // right columns.
        return super.swapCursor(cursor)
    }

    fun getItem(position: Int): Item? {
        return cursor?.let {
            if (it.moveToPosition(position)) {
                // This moves the shared cursor to the row, so the returned Item's cursor points at
                // that row only until the cursor is moved again.
                Item(it.getLong(idIndex), if (nameIndex != -1) it.getString(nameIndex) else null, it.getInt(quantityIndex), it)
            } else {
                null
            }
        }
    }

    fun setQuantityPluralsRes(quantityPluralsRes: Int) {
        this.quantityPluralsRes = quantityPluralsRes
        if (cursor != null) {
            notifyDataSetChanged()
        }
    }

    fun setGroupNameFormatter(groupNameFormatter: GroupNameFormatter?) {
        this.groupNameFormatter = groupNameFormatter
        if (cursor != null) {
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val binding: GroupedListItemBinding) : RecyclerView.ViewHolder(binding.root), LongItemDetailProvider {

        var simpleItemDetails: ItemDetailsLookup.ItemDetails<Long>? = null

        override val itemDetails: ItemDetailsLookup.ItemDetails<Long>?
            get() = simpleItemDetails
    }

    data class Item(private val id: Long, private val name: String?, private val quantity: Int, val cursor: Cursor)

    interface GroupNameFormatter {

        fun format(cursor: Cursor, nameIndex: Int): CharSequence
    }

    companion object
}
