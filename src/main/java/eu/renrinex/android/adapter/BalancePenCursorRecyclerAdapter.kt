/*
 * Shows a green check icon on pen cards that were recently balanced, reusing the base pen
 * adapter's layout and binding. The icon drawable is built once per created holder, and each bind
 * only toggles its visibility, so a recycled holder keeps its drawable and never rebuilds it.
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

class BalancePenCursorRecyclerAdapter(
    context: Context,
    cursor: Cursor?
) : PenCursorRecyclerAdapter(context, cursor) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The cast assumes the base adapter inflates the pig collection card layout; any other
        // binding type throws ClassCastException here.
        return super.onCreateViewHolder(parent, viewType).apply {
            (binding as ListItemPigCollectionCardBinding).checkIcon.apply {
                setImageDrawable(
                    IconDrawable.Builder(parent.context, FontAwesome.Icon.check).setColorResource(R.color.success).build()
                )
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor, id: Long, position: Int) {
        // The base adapter binds first, and the check is then shown only when the holder's pen
        // reports recentlyBalanced().
        super.onBindViewHolder(viewHolder, cursor, id, position)
        ((viewHolder as ViewHolder).binding as ListItemPigCollectionCardBinding).checkIcon.visibility = if (viewHolder.pen.recentlyBalanced()) View.VISIBLE else View.GONE
    }
}
