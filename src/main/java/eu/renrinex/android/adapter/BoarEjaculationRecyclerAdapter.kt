/*
 * Binds ejaculate rows to list items. Each holder fills its own boar ejaculate, AI boar and breed
 * objects from the current cursor row, then passes them to the generated binding setters.
 */
package eu.renrinex.android.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup

import eu.renrinex.android.databinding.BoarEjaculationListItemBinding
import eu.renrinex.android.entity.AiBoar
import eu.renrinex.android.entity.BoarEjaculate
import eu.renrinex.android.entity.Breed

class BoarEjaculationRecyclerAdapter(context: Context?, cursor: Cursor?) : CursorRecyclerViewAdapter(context, cursor) {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the adapter's context rather than the parent's, and does not attach to the
        // parent, since the RecyclerView adds the view itself.
        return ViewHolder(BoarEjaculationListItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class ViewHolder(binding: BoarEjaculationListItemBinding) : BindingViewHolder(binding, binding.root) {

        /**
         * These objects are created once per holder and overwritten on every bind, so the binding
         * receives the same instances holding new data rather than fresh objects per row.
         */
        private val boarEjaculate = BoarEjaculate()
        private val aiBoar = AiBoar()
        private val breed = Breed()

        override fun onBind(cursor: Cursor, id: Long, position: Int) {
            (binding as BoarEjaculationListItemBinding).apply {
                boarEjaculate.readCursor(cursor)
                aiBoar.readCursor(cursor)
                this@ViewHolder.breed.readCursor(cursor)
                setBoarEjaculation(boarEjaculate)
                setAiBoar(aiBoar)
                setAiBreed(this@ViewHolder.breed)
            }
        }
    }
}
