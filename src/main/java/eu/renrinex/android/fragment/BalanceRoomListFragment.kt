/*
 * Lists rooms for balancing and adds a needsBalancing column to each row. A subquery groups pens
 * by roomId, keeping pens whose balanceAt is null or before DateHelper.ago(3, 6). It is then
 * left-joined onto the base room query, and COALESCE turns rooms without such pens into 0.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import eu.renrinex.android.adapter.BalanceRoomCursorRecyclerAdapter
import eu.renrinex.android.model.Model
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable
import nl.elvevex.android.shared.util.DateHelper

class BalanceRoomListFragment : RoomListFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The adapter is set only if none exists yet, and this happens before super.onCreate so
        // the base class uses it.
        if (adapter == null) {
            setBaseAdapter(BalanceRoomCursorRecyclerAdapter(requireActivity(), null))
        }
        super.onCreate(savedInstanceState)
    }

    override fun getQueryable(savedInstanceState: Bundle?): Queryable {
        val pensNeedingBalance = Model.pens.select("roomId", "1 needsBalancing")
                .groupBy("roomId")
                .where(Filter("balanceAt").before(DateHelper.ago(3, 6)).or(Filter("balanceAt").isNull()))

        return super.getQueryable(savedInstanceState)
                .leftJoin(pensNeedingBalance, "pensToBalance", "roomId", "rooms", "_id")
                .select("COALESCE(pensToBalance.needsBalancing, 0) needsBalancing")
    }
}
