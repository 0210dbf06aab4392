package eu.renrinex.android.helper;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import eu.renrinex.android.viewmodel.INavFlowViewModel;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class NavFlowHelper {
    /**
     * Links each entry without an explicit next to the following one, and the last to the first.
     * The flow becomes a ring unless an entry already has a next. A single entry stays unlinked.
     */
    protected static Flow createFlow(Context context, @NonNull LinkedList<FlowEntry> entries) {
        FlowEntry firstEntry = entries.getFirst();
        if (entries.size() > 1) {
            FlowEntry lastEntry = null;
            for (FlowEntry entry : entries) {
                // Entries with a preset next entry keep it, so callers can branch.
                if (lastEntry != null && !lastEntry.hasNextEntry()) {
                    lastEntry.setNextEntry(entry);
                }
                lastEntry = entry;
            }
            if (!lastEntry.hasNextEntry()) {
                lastEntry.setNextEntry(firstEntry);
            }
        }
        return new Flow(context, entries);
    }

    @SuppressWarnings("unused")
    public static boolean isOnlyStep(Context context, @NonNull ViewModel viewModel, @NonNull NavController navController) {
        //noinspection unchecked
        return isOnlyStep(context, (INavFlowViewModel) viewModel, viewModel, navController);
    }

    @SuppressWarnings("unused")
    public static boolean isOnlyStep(Context context, INavFlowViewModel navFlowViewModel, @NonNull ViewModel viewModel, @NonNull NavController navController) {
        FlowEntry currentEntry = getCurrentFlowEntry(context, navFlowViewModel, viewModel, navController);
        if (!currentEntry.isFirstEntry()) {
            return false;
        }

        if (currentEntry.isLastEntry()) {
            return true;
        }

        FlowEntry nextEntry = currentEntry.getNextEntry();
        // Walks forward past skipped entries. Reaching an entry whose next is a first entry means
        // the flow ends without a visible step.
        while (nextEntry != null && nextEntry.shouldBeSkipped(viewModel)) {
            if (nextEntry.isLastEntry()) {
                return true;
            }
            nextEntry = nextEntry.getNextEntry();
        }
        return nextEntry == null;
    }

    public static void navigateToNextStep(Context context, @NonNull ViewModel viewModel, @NonNull NavController navController) {
        //noinspection unchecked
        navigateToNextStep(context, (INavFlowViewModel) viewModel, viewModel, navController);
    }

    /**
     * Moves to the next non-skipped step, or reports the end of the flow via onFlowEnded.
     */
    public static void navigateToNextStep(Context context, INavFlowViewModel navFlowViewModel, @NonNull ViewModel viewModel, @NonNull NavController navController) {
        FlowEntry currentEntry = getCurrentFlowEntry(context, navFlowViewModel, viewModel, navController);
        FlowEntry nextEntry = currentEntry.getNextEntry();
        if (currentEntry.isLastEntry()) {
            // nextEntry is still set here, and in a ring it is the first entry, so the navigation
            // below restarts the flow.
            navFlowViewModel.onFlowEnded(context);
        } else {
            while (nextEntry != null && nextEntry.shouldBeSkipped(viewModel)) {
                if (nextEntry.isLastEntry()) {
                    // onFlowEnded can fire here while the loop keeps advancing, possibly wrapping
                    // around to the start.
                    navFlowViewModel.onFlowEnded(context);
                }
                nextEntry = nextEntry.getNextEntry();
            }
        }
        if (nextEntry != null) {
            navController.navigate(nextEntry.getActionId());
        }
    }

    public static FlowEntry getCurrentFlowEntry(Context context, INavFlowViewModel navFlowViewModel, @NonNull ViewModel viewModel, @NonNull NavController navController) {
        Flow flow = navFlowViewModel.getFlow();
        if (flow == null) {
            throw new IllegalStateException("startFlow has not been called");
        }
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination == null) {
            throw new IllegalStateException("The navigation controller has no current destination");
        }
        // The current destination id must match an entry's fragmentId, or getEntry throws.
        return flow.getEntry(context, currentDestination.getId());
    }

    public static final class Flow {
        private final FlowEntry firstEntry;
        private final HashMap<Integer, FlowEntry> entries;

        private Flow(Context context, LinkedList<FlowEntry> entries) {
            if (entries.isEmpty()) {
                throw new IllegalArgumentException("Entries must contain at least 1 item");
            }

            firstEntry = entries.getFirst();
            this.entries = new HashMap<>(entries.size());
            for (FlowEntry entry : entries) {
                // Entries are keyed by fragmentId; two entries for the same fragment are rejected.
                if (this.entries.put(entry.fragmentId, entry) != null) {
                    throw new IllegalArgumentException("Duplicate entry for fragmentId " + context.getResources().getResourceName(entry.fragmentId));
                }
            }
        }

        public FlowEntry getFirstEntry() {
            return firstEntry;
        }

        public FlowEntry getEntry(Context context, @IdRes int fragmentId) {
            FlowEntry flowEntry = entries.get(fragmentId);
            if (flowEntry == null) {
                throw new IllegalArgumentException("No entry for fragmentId " + context.getResources().getResourceName(fragmentId));
            }
            return flowEntry;
        }
    }

    protected static final class FlowEntry {
        private final int actionId;
        private final int fragmentId;
        private final boolean firstEntry;
        private final SkipCheck skipCheck;
        private FlowEntry nextEntry;

        public FlowEntry(@IdRes int actionId, @IdRes int fragmentId, boolean isFirstEntry, SkipCheck skipCheck) {
            this.actionId = actionId;
            this.fragmentId = fragmentId;
            this.firstEntry = isFirstEntry;
            this.skipCheck = skipCheck;
        }

        public FlowEntry(@IdRes int actionId, @IdRes int fragmentId, boolean isFirstEntry) {
            this(actionId, fragmentId, isFirstEntry, null);
        }

        public int getActionId() {
            return actionId;
        }

        public FlowEntry getNextEntry() {
            return nextEntry;
        }

        private void setNextEntry(FlowEntry nextEntry) {
            this.nextEntry = nextEntry;
        }

        public boolean isFirstEntry() {
            return firstEntry;
        }

        public boolean isLastEntry() {
            // Last means there is no next entry or the next one starts the flow (wrap-around).
            return nextEntry == null || nextEntry.isFirstEntry();
        }

        public boolean shouldBeSkipped(ViewModel viewModel) {
            return skipCheck != null && skipCheck.shouldBeSkipped(viewModel);
        }

        boolean hasNextEntry() {
            return nextEntry != null;
        }
    }

    protected interface SkipCheck {
        boolean shouldBeSkipped(ViewModel viewModel);
    }
}
