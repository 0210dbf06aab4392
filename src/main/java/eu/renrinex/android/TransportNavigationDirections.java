package eu.renrinex.android;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

/**
 * Global actions of the transport graph (transport_navigation), usable from any of its screens.
 */
public abstract class TransportNavigationDirections {
    @NonNull
    public static ShowTailboardPigs showTailboardPigs() {
        return new ShowTailboardPigs();
    }

    /**
     * Opens the pig list on the tailboard's pigs rather than the loaded ones.
     */
    public static class ShowTailboardPigs implements NavDirections {
        /**
         * Private, so instances only come from showTailboardPigs().
         */
        private ShowTailboardPigs() {
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle on each call, so a caller that changes the returned arguments does not
            // affect later navigations.
            Bundle __result = new Bundle();
            // TransportPigListFragmentArgs reads this key.
            __result.putBoolean("tailboard", true);
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.showTailboardPigs;
        }
    }
}
