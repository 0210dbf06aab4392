/*
 * Handles taps on entries of a performable action list. An entry that reports an error is
 * explained in a dialog whose OK button only dismisses it, and any other entry is handed to the
 * Callback to open. No screen is reached for an entry with an error.
 */
package eu.renrinex.android.handler;

import android.content.Context;
import android.view.View;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class PerformActionHandler {
    private Context context;
    private Callback callback;
    private PerformableActionViewModel actionViewModel;
    private PigSelectionViewModel selectionViewModel;

    public PerformActionHandler(Context context, PerformableActionViewModel actionViewModel, PigSelectionViewModel selectionViewModel, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.actionViewModel = actionViewModel;
        this.selectionViewModel = selectionViewModel;
    }


    /**
     * A new dialog is built per tap with the danger colour and the fixed action-disabled title;
     * only the message changes from one action to the next.
     */
    private LeeODialogBuilder getBasicBuilder(final CharSequence message) {
        return new LeeODialogBuilder(this.context, R.color.danger)
                .setTitle(R.string.performAction_actionDisabled)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null, (d, w) -> d.dismiss());
    }


    /**
     * The error text is resolved from the clicked view's resources, and the callback is never
     * called for such an entry.
     */
    public void onClickAction(View view, PerformableActionListViewModel.ActionInfo action) {
        if (action.hasError()) {
            getBasicBuilder(action.getError(view.getResources())).show();
        } else {
            callback.goToPerformableAction(action);
        }
    }

    public interface Callback {
        void goToPerformableAction(PerformableActionListViewModel.ActionInfo action);
    }

}
