package eu.renrinex.android.recyclerview

import androidx.recyclerview.selection.ItemDetailsLookup

/**
 * Lets a selection lookup ask a ViewHolder for the position and key of the row it shows.
 */
object ItemDetailProviders {

    interface ItemDetailsProvider<K> {
        /**
         * Null while the holder has not been bound yet.
         */
        val itemDetails: ItemDetailsLookup.ItemDetails<K>?
    }

    /**
     * Shorthand for providers whose selection key is a Long.
     */
    interface LongItemDetailProvider : ItemDetailsProvider<Long>

    /**
     * Fixed details captured when the holder is bound, so they must be rebuilt on every bind.
     */
    class SimpleItemDetails<K>(private val position: Int, private val key: K?) : ItemDetailsLookup.ItemDetails<K>() {
        /**
         * This is the position at bind time. It stays right only because the details are rebuilt
         * on every bind.
         */
        override fun getPosition(): Int = position

        override fun getSelectionKey(): K? = key
    }
}
