/*
 * Shows one room during a balance walk through a location's barns, with a RoomViewModel for the
 * room whose id comes from the fragment arguments. When the view is created, it checks whether the
 * room is the last one by name in its barn, and if so whether another barn follows or this is the
 * final room. Confirming the pig count stamps the room's pens with the current balanceAt, queues
 * an API action per pen, and tells the activity-shared BalanceViewModel to move on. Other buttons
 * open the pen list, the clear activity or the next barn, or finish the activity, and onResume
 * refreshes the room's data.
 */
package eu.renrinex.android.fragment

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import eu.renrinex.android.activity.BalanceRemovePigsActivity
import eu.renrinex.android.databinding.FragmentBalanceRoomBinding
import eu.renrinex.android.entity.Barn
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room
import eu.renrinex.android.model.Model
import eu.renrinex.android.model.PenModel
import eu.renrinex.android.synchronization.ApiActions
import eu.renrinex.android.viewmodel.BalanceViewModel
import eu.renrinex.android.viewmodel.RoomViewModel
import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.util.Arr
import nl.elvevex.android.shared.util.DateHelper
import nl.elvevex.android.shared.util.DbHelper

class BalanceRoomFragment : BaseFragment() {
    private val viewModel: BalanceViewModel by activityViewModels()
    private val roomViewModel: RoomViewModel by viewModels()

    private lateinit var binding: FragmentBalanceRoomBinding

    /**
     * Looked up again on every read, so each access gets a fresh Room from Model; the cast throws
     * if the lookup yields no Room.
     */
    private val room: Room
        get() = Model.rooms.find(requireLongArgument("nl.leeo.extra.ROOM_ID")) as Room

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBalanceRoomBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        val room = this.room
        roomViewModel.setEntity(room)
        binding.setRoomViewModel(roomViewModel)

        // When this is the last room of the barn, point to the next barn or mark it as the final room
        val barn = room.barn()
        val rooms = barn.rooms().orderByName()
        val roomIds = rooms.pluckLong("rooms", "_id")
        // For rooms named A, B and C in that order, room C has index 2, which equals size - 1, so
        // the barn check below runs.
        val roomIndex = Arr.indexOf(room.id(), roomIds)
        if (roomIndex == roomIds.size - 1) {
            val barns = barn.customerLocation().barns().orderByName()
            val barnIds = barns.pluckLong("barns", "_id")
            val barnIndex = Arr.indexOf(barn.id(), barnIds)
            // The same rule applies at barn level: the last barn by name of the customer location
            // is the final room of the whole walk.
            if (barnIndex == barnIds.size - 1) {
                binding.setFinalRoom(true)
            } else {
                // nextBarn stays null unless this is the last room of a barn that is not the last
                // barn, so goToNextBarn does nothing in that case.
                binding.nextBarn = Model.barns.find(barnIds[barnIndex + 1]) as Barn
            }
        }

        binding.markPigCountCorrect.setOnClickListener { v ->
            val values = ContentValues()
            DbHelper.putDateInValues(values, "balanceAt", DateHelper.now())
            // The pens are updated before createApiActions reads them, so each queued action is
            // built from the new balanceAt.
            room.pens().update(values)
            createApiActions(room.pens())
            viewModel.onMoveToNextRoom(room)
        }

        binding.editRoom.setOnClickListener { v -> goToRoom(room) }
        binding.clearRoom.setOnClickListener { v ->
            startActivity(Intent(context, BalanceRemovePigsActivity::class.java)
                .putExtra("nl.leeo.extra.ROOM_ID", room.id().toLong())
                .putExtra("nl.leeo.extra.ACTION_TYPE", "clear")
            )
        }
        binding.goToNextBarn.setOnClickListener { v -> goToBarn(binding.nextBarn) }
        binding.finish.setOnClickListener { v -> requireActivity().finish() }

        return binding.root
    }

    /**
     * One Pen instance is reused and refilled by readCursor for each row, so an action is queued
     * per pen; the finally block closes the cursor and then the session even if a call throws.
     */
    private fun createApiActions(pens: PenModel) {
        val session = DbManager.startSession()
        val cursor = pens.all(session)
        val pen = Pen()
        try {
            while (cursor.moveToNext()) {
                pen.readCursor(cursor)
                ApiActions.balancePen(context, pen)
            }
        } finally {
            cursor.close()
            session.close()
        }
    }

    /**
     * Navigation happens only for a persisted, non-null room; otherwise the click does nothing.
     */
    private fun goToRoom(room: Room?) {
        if (null != room && room.isPersisted) {
            val navController = NavHostFragment.findNavController(this)
            navController.navigate(BalanceRoomPagerFragmentDirections.penList(room.id().toLong()))
        }
    }

    private fun goToBarn(barn: Barn?) {
        if (null != barn && barn.isPersisted) {
            val navController = NavHostFragment.findNavController(this)
            navController.navigate(BalanceRoomPagerFragmentDirections.nextBarn(barn.id().toLong()))
        }
    }

    /**
     * Runs again after returning from BalanceRemovePigsActivity or the pen list, so any changes
     * made there show up here.
     */
    override fun onResume() {
        super.onResume()
        roomViewModel.reload()
        binding.setRecentlyBalanced(room.recentlyBalanced())
    }
}
