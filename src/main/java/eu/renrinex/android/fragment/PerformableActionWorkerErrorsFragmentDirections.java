/*
 * Gives the worker errors screen its only navigation target, home, taken from the shared
 * PerformActionNavigation2Directions.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.NavDirections;

import eu.renrinex.android.PerformActionNavigation2Directions;

public abstract class PerformableActionWorkerErrorsFragmentDirections {
    public static NavDirections home() {
        return PerformActionNavigation2Directions.home();
    }
}
