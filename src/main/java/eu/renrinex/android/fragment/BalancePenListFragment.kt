/*
 * Sets up a BalancePenCursorRecyclerAdapter before the parent's onCreate runs, unless an adapter
 * is already present.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import eu.renrinex.android.adapter.BalancePenCursorRecyclerAdapter

class BalancePenListFragment : PenListFragment() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (adapter == null) {
            baseAdapter = BalancePenCursorRecyclerAdapter(requireActivity(), null)
        }
        super.onCreate(savedInstanceState)
    }
}
