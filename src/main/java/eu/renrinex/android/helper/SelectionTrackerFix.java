package eu.renrinex.android.helper;

import android.util.Log;

import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

import nl.elvevex.android.shared.util.ErrorReporting;

/**
 * Uses reflection to unregister the adapter data observer of a selection tracker from its adapter.
 */
abstract public class SelectionTrackerFix {
    /**
     * Filled on first use and kept for all later calls; left null while the lookup fails, so it is
     * retried on each call.
     */
    private static Method getAdapterDataObserverMethod;

    /**
     * Does nothing when the observer cannot be obtained by reflection or is not registered.
     */
    public static void decouple(SelectionTracker selectionTracker, RecyclerView.Adapter adapter) {
        RecyclerView.AdapterDataObserver observer = tryGetAdapterDataObserver(selectionTracker);

        // Catch the IllegalStateException that gets thrown when the observer is not registered
        // to the adapter
        if (observer != null) {
            try {
                adapter.unregisterAdapterDataObserver(observer);
            } catch (IllegalStateException e) {
                // Observer was not registered, nothing to decouple
            }
        }
    }

    private static RecyclerView.AdapterDataObserver tryGetAdapterDataObserver(SelectionTracker selectionTracker) {
        if (getAdapterDataObserverMethod == null) {
            // Cache the method for performance
            try {
                // Looks up a non-public SelectionTracker method by name, so any library change can
                // make it missing; that case is only logged.
                getAdapterDataObserverMethod = SelectionTracker.class.getDeclaredMethod("getAdapterDataObserver");
            } catch (NoSuchMethodException e) {
                ErrorReporting.logException(e, false);
                Log.e("SelectionTrackerFix", "Could not get method", e);
                return null;
            }
        }

        // Needed on every call since the method is not public.
        getAdapterDataObserverMethod.setAccessible(true);
        try {
            return (RecyclerView.AdapterDataObserver)getAdapterDataObserverMethod.invoke(selectionTracker);
        } catch (Exception e) {
            ErrorReporting.logException(e, false);
            Log.e("SelectionTrackerFix", "Could not get observer", e);
            return null;
        }
    }
}
