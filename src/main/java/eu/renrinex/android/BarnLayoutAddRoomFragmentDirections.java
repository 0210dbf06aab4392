/*
 * Supplies the two exits of the add-room step as argument-free navigation actions: pen
 * configuration or finishing the room.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutAddRoomFragmentDirections {
    public static NavDirections configurePens() {
        return new ActionOnlyNavDirections(R.id.configurePens);
    }

    public static NavDirections finishRoom() {
        return new ActionOnlyNavDirections(R.id.finishRoom);
    }
}
