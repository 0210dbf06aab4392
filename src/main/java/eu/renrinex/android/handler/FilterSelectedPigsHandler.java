/*
 * Applies the rows chosen in a RecyclerView selection to a shared PigSelection from a popup menu,
 * either dropping those pigs or narrowing the PigSelection to exactly them. Each click handler
 * disables its view, changes the PigSelection, clears the tracker so the list shows no rows
 * chosen, dismisses the popup and then re-enables the view.
 */
package eu.renrinex.android.handler;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.PigSelection;

public class FilterSelectedPigsHandler {
    private final PigSelection pigs;
    private final SelectionTracker tracker;
    private final PopupWindow window;

    public FilterSelectedPigsHandler(PigSelection pigs, SelectionTracker tracker, PopupWindow window) {
        this.pigs = pigs;
        this.tracker = tracker;
        this.window = window;
    }

    public Selection getSelection() {
        return tracker.getSelection();
    }

    public void excludeSelection() {
        pigs.excludePigIds(tracker.getSelection());
        tracker.clearSelection();
    }

    public void onlyUseSelection() {
        // clear() runs first, so everything the PigSelection held before is replaced by just the
        // chosen ids rather than merged with them.
        pigs.clear();
        pigs.addPigIds(tracker.getSelection());
        tracker.clearSelection();
    }

    public void onExcludeSelectionClick(View view) {
        view.setEnabled(false);
        excludeSelection();
        window.dismiss();
        view.setEnabled(true);
    }

    public void onOnlyUseSelectionClick(View view) {
        view.setEnabled(false);
        onlyUseSelection();
        window.dismiss();
        view.setEnabled(true);
    }
}
