/*
 * Hosts the balance navigation graph in a fragment container and turns a barn picked in the barn
 * list into a navigation step. That step either goes to the barn's own destination or jumps
 * straight to its only room.
 */
package eu.renrinex.android

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.navigation.NavController
import eu.renrinex.android.demo.R
import eu.renrinex.android.fragment.BarnListFragment
import eu.renrinex.android.fragment.BarnListFragmentDirections
import eu.renrinex.android.model.Model
import nl.elvevex.android.shared.database.Filter

class BalanceActivity :
    NavigationHostActivity(),
    BarnListFragment.Callback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.balance_pigs_title)
        setLogoBackground()
        setActionBarHomeEnabled()
        setContentView(R.layout.fragment_activity)
    }

    /**
     * Both counts use the barnId filter, and the pen count reaches that filter through an inner
     * join of pens onto rooms. The shortcut needs exactly one room and more than one pen. So one
     * room with 3 pens goes straight to the room, while one room with a single pen, or two rooms,
     * takes the barn route.
     */
    override fun onBarnSelected(sender: BarnListFragment, barnId: Long) {
        val navController: NavController = navController

        // Skip directly to the room selection if only 1 room exists in the selected barn
        if (Model.rooms.where(Filter("barnId").`is`(barnId)).count() == 1
            && Model.pens.innerJoin("rooms", "_id", "pens", "roomId").where(Filter("barnId").`is`(barnId)).count() > 1
        ) {
            // Safe to read one id here because the branch already required exactly one matching
            // room.
            val roomId = Model.rooms.where(Filter("barnId").`is`(barnId)).scalarLong("rooms", "_id")
            val roomDirection = BarnListFragmentDirections.onRoomSelected(roomId)
            navController.navigate(roomDirection)
        } else {
            val barnDirection = BarnListFragmentDirections.onBarnSelected(barnId)
            navController.navigate(barnDirection)
        }
    }

    @IdRes
    override fun getFragmentId(): Int {
        return R.id.fragment_container
    }

    @NavigationRes
    override fun getNavigationGraphId(): Int {
        return R.navigation.balance_navigation
    }

    override fun supportsPortraitOrientation(): Boolean = true
}
