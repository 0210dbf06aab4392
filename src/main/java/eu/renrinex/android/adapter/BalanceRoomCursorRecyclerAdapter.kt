/*
 * Shows a green check on room cards whose cursor row says the room does not need balancing. As in
 * the pen variant, the drawable is set once when a holder is created. Each bind lets the base
 * adapter bind the row first, then reads the needsBalancing column from that same row and only
 * toggles the icon's visibility.
 */
package eu.renrinex.android.adapter

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import eu.renrinex.android.databinding.ListItemPigCollectionCardBinding
import eu.renrinex.android.demo.R

import nl.elvevex.android.shared.font.FontAwesome
import nl.elvevex.android.shared.graphics.drawable.IconDrawable
import nl.elvevex.android.shared.util.DbHelper

class BalanceRoomCursorRecyclerAdapter(
    context: Context,
    cursor: Cursor?
) : RoomCursorRecyclerAdapter(context, cursor) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            (binding as ListItemPigCollectionCardBinding).checkIcon.apply {
                setImageDrawable(
                    IconDrawable.Builder(parent.context, FontAwesome.Icon.check).setColorResource(R.color.success).build()
                )
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor, id: Long, position: Int) {
        super.onBindViewHolder(viewHolder, cursor, id, position)
        // Throws IllegalArgumentException if the cursor has no needsBalancing column; a true value
        // hides the check, and false shows it.
        val needsBalancing = DbHelper.getBooleanFromCursor(cursor, cursor.getColumnIndexOrThrow("needsBalancing"))
        ((viewHolder as ViewHolder).binding as ListItemPigCollectionCardBinding).checkIcon.visibility = if (needsBalancing) View.GONE else View.VISIBLE
    }
}
