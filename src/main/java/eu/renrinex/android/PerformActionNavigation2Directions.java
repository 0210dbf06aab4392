package eu.renrinex.android;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

/**
 * Global actions of the perform-action graph (perform_action_navigation2), usable from any of its
 * screens.
 */
public abstract class PerformActionNavigation2Directions {
    /**
     * Back to the action list, dropping every screen above it.
     */
    @NonNull
    public static NavDirections home() {
        // Only the action id is used; the graph defines how the back stack is popped.
        return new ActionOnlyNavDirections(R.id.home);
    }

    @NonNull
    public static ShowPigs showPigs() {
        return new ShowPigs();
    }

    /**
     * Opens the list of the selected pigs and the unsuccessful tags; it carries no arguments, the
     * list reads the shared view models.
     */
    public static class ShowPigs implements NavDirections {
        /**
         * Created only through showPigs().
         */
        private ShowPigs() {
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new empty Bundle on every call, since the list takes no arguments.
            return new Bundle();
        }

        @Override
        public int getActionId() {
            return R.id.showPigs;
        }
    }
}
