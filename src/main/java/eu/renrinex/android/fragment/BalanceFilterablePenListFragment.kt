/*
 * Builds the inner BalancePenListFragment and hands it this fragment's arguments. The customer
 * location id is added only when no barn or room id is present under any of the checked keys.
 */
package eu.renrinex.android.fragment

import android.os.Bundle

open class BalanceFilterablePenListFragment : FilterablePenListFragment() {
    override fun createFragment(): PenListFragment {
        return BalancePenListFragment().also {
            val args = arguments

            val customerLocationId = customerLocationId
            // The existing bundle is reused, not copied, so the location id put below also appears
            // in this fragment's own arguments.
            val filteredArgs = if (args == null) Bundle() else args
            // Only limit to the customer location when no barn or room was given
            if (customerLocationId != null && !filteredArgs.containsKey("nl.leeo.extra.BARN_ID") && !filteredArgs.containsKey(
                    "nl.leeo.extra.ROOM_ID"
                ) && !filteredArgs.containsKey("BarnId") && !filteredArgs.containsKey("RoomId")
            ) {
                // For example, with no barn or room keys and customer location 12, the pen list is
                // limited to location 12.
                filteredArgs.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId)
            }

            it.arguments = filteredArgs
        }
    }
}
