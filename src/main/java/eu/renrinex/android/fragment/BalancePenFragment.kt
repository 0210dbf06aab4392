/*
 * Shows one pen during a balancing pass, where the user can confirm its pig count, open activities
 * that add or remove pigs, or move on when the pen is the last one in its room. The pen is looked
 * up from the PEN_ID argument and given to the PenViewModel, which the layout binds to. That view
 * model is reloaded on resume so counts changed in the add and remove screens appear. Confirming a
 * pen hands it to the activity-scoped BalanceViewModel, which this fragment shares with its
 * siblings, to move to the next pen.
 */
package eu.renrinex.android.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import eu.renrinex.android.activity.BalanceAddPigsActivity
import eu.renrinex.android.activity.BalanceRemovePigsActivity
import eu.renrinex.android.databinding.FragmentBalancePenBinding
import eu.renrinex.android.entity.Barn
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room
import eu.renrinex.android.model.Model
import eu.renrinex.android.synchronization.ApiActions
import eu.renrinex.android.viewmodel.BalanceViewModel
import eu.renrinex.android.viewmodel.PenViewModel
import nl.elvevex.android.shared.util.Arr

class BalancePenFragment : BaseFragment() {
    private val viewModel: BalanceViewModel by activityViewModels()
    private val penViewModel: PenViewModel by viewModels()
    /**
     * Queried from Model on every read; the cast throws if no pen has the argument's id.
     */
    private val pen: Pen
        get() = Model.pens.find(requireLongArgument("nl.leeo.extra.PEN_ID")) as Pen

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentBalancePenBinding.inflate(inflater, group, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Read once so the binding and every click listener use the same instance instead of
        // querying again.
        val pen = pen
        penViewModel.setEntity(pen)
        binding.setPenViewModel(penViewModel)
        val room = pen.room()
        // Ids sorted by pen name, so the last id is the pen that comes last in the room.
        val pens = room.pens().orderByName().pluckLong("pens", "_id")
        // On the last pen of a room, point to the next room, the next barn or the end
        if (pens.isNotEmpty() && pen.id() == pens[pens.size - 1]) {
            val barn = room.barn()
            val rooms = barn.rooms().orderByName().pluckLong("rooms", "_id")
            val roomIndex = Arr.indexOf(room.id(), rooms)
            // With rooms [5, 8, 9], room 9 has index 2, which equals size - 1, so the barn level
            // is checked next; for room 8, index 1 leads to nextRoom = rooms[2].
            if (roomIndex == rooms.size - 1) {
                val barns = barn.customerLocation().barns().orderByName().pluckLong("barns", "_id")
                val barnIndex = Arr.indexOf(barn.id(), barns)
                if (barnIndex == barns.size - 1) {
                    // Set only for the last pen of the last room in the last barn of the customer
                    // location.
                    binding.setFinalPen(true)
                } else {
                    binding.nextBarn = Model.barns.find(barns[barnIndex + 1])
                }
            } else {
                binding.nextRoom = Model.rooms.find(rooms[roomIndex + 1])
            }
        }
        // Marks the pen balanced, sends the balance action for it, then asks the shared view model
        // to advance.
        binding.markPigCountCorrect.setOnClickListener { v: View? ->
            penViewModel.markBalanced()
            ApiActions.balancePen(context, pen)
            viewModel.onMoveToNextPen(pen)
        }
        binding.addPigs.setOnClickListener { v: View? ->
            val intent = Intent(context, BalanceAddPigsActivity::class.java)
            intent.putExtra("nl.leeo.extra.PEN_ID", pen.id())
            startActivity(intent)
        }
        binding.removePigs.setOnClickListener { v: View? ->
            val intent = Intent(context, BalanceRemovePigsActivity::class.java)
            intent.putExtra("nl.leeo.extra.PEN_ID", pen.id())
            startActivity(intent)
        }
        binding.goToNextRoom.setOnClickListener { v: View? ->
            goToRoom(
                binding.nextRoom
            )
        }
        binding.goToNextBarn.setOnClickListener { v: View? ->
            goToBarn(
                binding.nextBarn
            )
        }
        binding.finish.setOnClickListener { v: View? -> requireActivity().finish() }
        return binding.root
    }

    /**
     * Navigates only for a non-null, persisted room; otherwise the click does nothing.
     */
    private fun goToRoom(room: Room?) {
        if (room != null && room.isPersisted()) {
            findNavController().navigate(
                BalancePenPagerFragmentDirections.nextRoom(
                    room.id()
                )
            )
        }
    }

    private fun goToBarn(barn: Barn?) {
        if (barn != null && barn.isPersisted()) {
            findNavController().navigate(
                BalancePenPagerFragmentDirections.nextBarn(
                    barn.id()
                )
            )
        }
    }

    /**
     * Picks up pig counts changed in the add or remove activity after returning to this fragment.
     */
    override fun onResume() {
        super.onResume()
        penViewModel.reload()
    }
}
