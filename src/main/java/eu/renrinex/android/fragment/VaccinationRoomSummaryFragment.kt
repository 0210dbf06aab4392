/*
 * Shows the summary screen after one room has been vaccinated and sends each card tap to the
 * matching screen: the pen lists, the misplaced pigs list, the next room, room selection or
 * finishing. It binds the activity-scoped VaccinationViewModel, so it shares the current room with
 * the other vaccination screens. The next room is worked out once, when the view is created, and
 * kept in a field so that the layout and the next card's click handler use the same room.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.databinding.FragmentVaccinationRoomSummaryBinding
import eu.renrinex.android.entity.Room
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.VaccinationViewModel
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.Arr

class VaccinationRoomSummaryFragment : BaseFragment() {
    private val viewModel: VaccinationViewModel by activityViewModels()

    /**
     * Holds the result of nextRoom() from view creation; null means no room follows, and the next
     * card then falls back to room selection.
     */
    private var nextRoom: Room? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentVaccinationRoomSummaryBinding.inflate(inflater, container, false)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@VaccinationRoomSummaryFragment.viewModel)

            // The also block stores the computed room in the field while passing it to the layout,
            // so later taps do not query the barn again.
            setNextRoom(this@VaccinationRoomSummaryFragment.nextRoom().also { room ->
                this@VaccinationRoomSummaryFragment.nextRoom = room
            })

            successCard.setOnClickListener {
                navigate(VaccinationRoomSummaryFragmentDirections.showPens("Vaccinated"))
            }
            missedCard.setOnClickListener {
                navigate(VaccinationRoomSummaryFragmentDirections.showPens("Missing"))
            }
            misplacedPigsCard.setOnClickListener {
                navigate(VaccinationRoomSummaryFragmentDirections.showPigs("Misplaced", null))
            }
            nextCard.setOnClickListener {
                val room = this@VaccinationRoomSummaryFragment.nextRoom
                // The current room changes only when a next room exists.
                if (room != null) {
                    // The shared view model's current room is updated before navigating, so the
                    // following screen sees the new room.
                    this@VaccinationRoomSummaryFragment.viewModel.setCurrentRoom(room)
                    navigate(VaccinationRoomSummaryFragmentDirections.nextRoom())
                } else {
                    navigate(VaccinationRoomSummaryFragmentDirections.selectRoom())
                }
            }
            openRoomListCard.setOnClickListener {
                navigate(VaccinationRoomSummaryFragmentDirections.selectRoom())
            }
            FinishCard.setOnClickListener {
                navigate(VaccinationRoomSummaryFragmentDirections.finish())
            }
        }

        return binding.root
    }

    // The named room following the current one in the same barn, ordered by name
    fun nextRoom(): Room? {
        val currentRoom = viewModel.currentRoom.value ?: return null
        // Only rooms with a non-null name are included, and their ids come back sorted by name.
        val roomIds = currentRoom.barn().rooms().orderByName().where(Filter("rooms", "name").not().nil()).pluckLong("rooms", "_id")

        val index = Arr.indexOf(currentRoom.id(), roomIds)
        // Example: ids [4, 7, 9] with current room 7 give index 1, which is below 2, so room 9 is
        // returned; current room 9 gives index 2, which is not below 2, so the result is null.
        if (index < roomIds.size - 1) {
            return Model.rooms.find(roomIds[index + 1])
        }
        return null
    }
}
