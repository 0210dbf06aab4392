/*
 * Binds cursor rows to vaccination room list items by extending CursorRecyclerViewAdapter. Each
 * ViewHolder gets a VaccinationListItemViewModel with the adapter's fixed type. Each bind has that
 * view model read the current cursor row, passing "pens" as the second argument.
 */
package eu.renrinex.android.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup

import eu.renrinex.android.databinding.ListItemVaccinationRoomBinding
import eu.renrinex.android.viewmodel.list.VaccinationListItemViewModel

class VaccinationPenAdapter(context: Context, private val type: VaccinationListItemViewModel.Type, cursor: Cursor?) :
        CursorRecyclerViewAdapter(context, cursor) {
    /**
     * Created on first use, so the inflater is built when the first view holder is made.
     */
    val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val binding = ListItemVaccinationRoomBinding.inflate(inflater, parent, false)
        // Gives the binding the lifecycleOwner from the adapter so bound expressions are observed
        // with it.
        binding.lifecycleOwner = lifecycleOwner
        return ViewHolder(binding, type)
    }

    class ViewHolder(binding: ListItemVaccinationRoomBinding, private val type: VaccinationListItemViewModel.Type) : CursorRecyclerViewAdapter.BindingViewHolder(binding) {
        /**
         * The type is set once here and stays the same for this holder's whole life.
         */
        private val viewModel = VaccinationListItemViewModel().also {
            it.type = type
        }

        init {
            binding.setViewModel(viewModel)
        }

        override fun onBind(cursor: Cursor, id: Long, position: Int) {
            viewModel.readCursor(cursor, "pens")
        }
    }
}
