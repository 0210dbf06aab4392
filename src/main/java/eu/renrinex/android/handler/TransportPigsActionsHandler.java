/*
 * Deletes the transport pigs whose pigId is among the keys chosen in a selection tracker, then
 * reloads the list and dismisses the popup. Unlike the tailboard removal, the reload runs after
 * every click, even when no row matched. The clicked view stays disabled until these steps finish.
 */
package eu.renrinex.android.handler;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.entity.Transport;

import nl.elvevex.android.shared.database.Filter;

public class TransportPigsActionsHandler {
    private final Transport transport;
    private final SelectionTracker tracker;
    private final Runnable listReloader;
    private final PopupWindow window;

    public TransportPigsActionsHandler(Transport transport, SelectionTracker tracker, Runnable listReloader, PopupWindow window) {
        this.transport = transport;
        this.tracker = tracker;
        this.listReloader = listReloader;
        this.window = window;
    }

    public Selection getSelection() {
        return tracker.getSelection();
    }

    public void onRemoveSelectionClick(View view) {
        view.setEnabled(false);
        transport.transportPigs(true).where(new Filter("transportPigs", "pigId").in(tracker.getSelection())).deleteAll();
        listReloader.run();
        window.dismiss();
        view.setEnabled(true);
    }
}
