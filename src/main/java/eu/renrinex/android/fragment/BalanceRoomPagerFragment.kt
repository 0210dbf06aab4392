/*
 * Shows one balance page per room in a swipeable pager, limited to the rooms that share a barn
 * with the starting room and ordered by name. The starting room is also the page shown first, and
 * a next-room event from the shared view model advances the pager.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.BalanceViewModel
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable

class BalanceRoomPagerFragment : ViewPagerFragment() {

    companion object {
        private const val EXTRA_ROOM_ID = "nl.leeo.extra.ROOM_ID"

        // Room id as passed through navigation arguments
        private const val NAV_ARGS_ROOM_ID = "RoomId"
    }

    private val viewModel by activityViewModels<BalanceViewModel>()

    /**
     * The key used when this fragment builds child pages is tried first, and the
     * navigation-argument key is the fallback.
     */
    private val roomId: Long
        get() = getLongArgument(EXTRA_ROOM_ID) ?: getLongArgument(NAV_ARGS_ROOM_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a restored pager keeps its page instead of jumping back to
        // the starting room.
        if (savedInstanceState == null) {
            viewPagerViewModel.setCurrentIndexById(roomId)
        }

        viewModel.onMoveToNextRoom.observe(this) {
            if (it.markAsHandled()) {
                viewPagerViewModel.moveToNextEntity()
            }
        }
    }

    override fun getQueryable(): Queryable =
        Model.rooms.let { rooms ->
            val room = rooms.find(roomId)
            // Pages are every room whose barnId equals that of the starting room, sorted by name.
            rooms.orderByName().where(Filter("barnId").`is`(room.barnId()))
        }

    override fun getLabel(id: Long): String? = Model.rooms.find(id)?.name()

    override fun createFragment(id: Long): Fragment =
        BalanceRoomFragment().apply { arguments = Bundle().apply { putLong(EXTRA_ROOM_ID, id) } }
}
