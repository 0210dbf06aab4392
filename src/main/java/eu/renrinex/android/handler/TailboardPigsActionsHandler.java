/*
 * Removes pigs from a transport's tailboard list through a popup menu, either only the rows chosen
 * in the list or all of them. Both clicks disable the view, delete, dismiss the popup and
 * re-enable the view. The removal callback runs only when the delete reports at least one row, so
 * an empty tailboard or a selection that matches nothing triggers no callback.
 */
package eu.renrinex.android.handler;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.entity.Transport;

import nl.elvevex.android.shared.database.Filter;

public class TailboardPigsActionsHandler {
    private final Transport transport;
    private final SelectionTracker tracker;
    private final Runnable pigsRemovedCallback;
    private final PopupWindow window;

    public TailboardPigsActionsHandler(Transport transport, SelectionTracker tracker, Runnable pigsRemovedCallback, PopupWindow window) {
        this.transport = transport;
        this.tracker = tracker;
        this.pigsRemovedCallback = pigsRemovedCallback;
        this.window = window;
    }

    public Selection getSelection() {
        return tracker.getSelection();
    }

    public void onRemoveSelectionClick(View view) {
        view.setEnabled(false);
        // The filter matches the pigId column of transportPigs against the keys in the tracker's
        // selection.
        if (transport.tailboardPigs().where(new Filter("transportPigs", "pigId").in(tracker.getSelection())).deleteAll() > 0) {
            pigsRemovedCallback.run();
        }
        window.dismiss();
        view.setEnabled(true);
    }

    public void onClearTailboardClick(View view) {
        view.setEnabled(false);
        if (transport.tailboardPigs().deleteAll() > 0) {
            pigsRemovedCallback.run();
        }
        window.dismiss();
        view.setEnabled(true);
    }
}
