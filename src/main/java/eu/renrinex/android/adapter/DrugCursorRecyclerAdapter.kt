/*
 * Binds drug rows to drug cards. The drug and its government info are read from the same cursor
 * row into per-holder objects that are reused on every bind.
 */
package eu.renrinex.android.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup

import eu.renrinex.android.databinding.ListItemDrugCardBinding
import eu.renrinex.android.entity.Drug
import eu.renrinex.android.entity.DrugGovernmentInfo

class DrugCursorRecyclerAdapter(context: Context, cursor: Cursor?) : CursorRecyclerViewAdapter(context, cursor) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemDrugCardBinding.inflate(LayoutInflater.from(context), parent, false).also {
                // Giving the binding the adapter's lifecycle owner lets the layout observe
                // lifecycle-aware data.
                it.lifecycleOwner = lifecycleOwner
            }
        )
    }

    class ViewHolder(binding: ListItemDrugCardBinding) : BindingViewHolder(binding) {

        private val drug = Drug()
        private val governmentInfo = DrugGovernmentInfo()

        protected override fun onBind(cursor: Cursor, id: Long, position: Int) {
            drug.readCursor(cursor)
            governmentInfo.readCursor(cursor)
            (binding as ListItemDrugCardBinding).apply {
                setDrug(drug)
                // Rows without a registrationCode attribute pass null, so the layout sees no
                // government info rather than stale or empty fields.
                setGovernmentInfo(if (governmentInfo.hasAttribute("registrationCode")) governmentInfo else null)
            }
        }
    }
}
