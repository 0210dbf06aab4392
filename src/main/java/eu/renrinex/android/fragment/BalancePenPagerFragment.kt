/*
 * Pages through the pens in the same room as the starting pen from the arguments, ordered by name,
 * with one BalancePenFragment per pen id. On first creation the pager opens at that pen;
 * afterwards, next-pen events from the activity-scoped BalanceViewModel advance it.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.BalanceViewModel
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable

class BalancePenPagerFragment : ViewPagerFragment() {
    private val viewModel: BalanceViewModel by activityViewModels()
    /**
     * Tries the prefixed key first, which is the one createFragment writes, and falls back to
     * "PenId".
     */
    private val penId: Long
        get() = getLongArgument("nl.leeo.extra.PEN_ID") ?: getLongArgument("PenId")

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped on recreation so that a restored pager keeps its index instead of jumping back
        // to the starting pen.
        if (savedInstanceState == null) {
            viewPagerViewModel.setCurrentIndexById(penId)
        }

        viewModel.onMoveToNextPen.observe(this) { event ->
            if (!event.hasBeenHandled()) {
                event.content

                viewPagerViewModel.moveToNextEntity()
            }
        }
    }

    override fun getQueryable(): Queryable {
        val pens = Model.pens
        val pen = pens.find(penId)

        // The filter uses the starting pen's roomId, so every page is a pen from that pen's room.
        return pens.orderByName().where(
            Filter("roomId").`is`(pen.roomId())
        )
    }

    override fun getLabel(entityId: Long): String? {
        return Model.pens.find(entityId)?.name()
    }

    override fun createFragment(entityId: Long): Fragment {
        val args = Bundle().apply {
            putLong("nl.leeo.extra.PEN_ID", entityId)
        }

        return BalancePenFragment().apply {
            arguments = args
        }
    }
}
