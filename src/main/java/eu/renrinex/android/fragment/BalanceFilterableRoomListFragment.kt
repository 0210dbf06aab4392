/*
 * Builds the inner BalanceRoomListFragment from this fragment's arguments. The customer location
 * id is added when neither barn key is present, so the room list is limited to that location.
 */
package eu.renrinex.android.fragment

import android.os.Bundle

open class BalanceFilterableRoomListFragment : FilterableRoomListFragment() {
    override fun createFragment(): RoomListFragment {
        return BalanceRoomListFragment().also {
            val args = arguments

            val customerLocationId = customerLocationId
            // Reuses the same bundle, so adding the location id also changes this fragment's
            // arguments.
            val filteredArgs = if (args == null) Bundle() else args
            // Only limit to the customer location when no barn was given
            if (customerLocationId != null && !filteredArgs.containsKey("nl.leeo.extra.BARN_ID") && !filteredArgs.containsKey("BarnId")) {
                filteredArgs.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId)
            }

            it.arguments = filteredArgs
        }
    }
}
