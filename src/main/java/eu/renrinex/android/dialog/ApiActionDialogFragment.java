/*
 * Shows one queued API action in a dialog without a system title bar. The dialog lists the
 * action's type, status, queue time, owning user, JSON payload and last error, and forwards
 * reauthorize and cancel clicks to the host activity through Callback. The action is looked up
 * again by id from the fragment arguments on every getAction call. onCreateView only builds the
 * fixed views and listeners; updateView, run from onResume, fills in the current values and closes
 * the dialog if the action can no longer be found.
 */
package eu.renrinex.android.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.view.SetDividerVisibilityListener;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class ApiActionDialogFragment extends DialogFragment {
    /**
     * The host activity must implement this interface, because reauthorizeAction and cancelAction
     * cast getActivity() to it without an instanceof check.
     */
    public interface Callback {
        void cancelAction(ApiActionDialogFragment fragment, ApiAction action);
        void reauthorizeAction(ApiActionDialogFragment fragment, ApiAction apiAction);
    }

    /**
     * Reads the id from the arguments each time instead of caching the action, so callers always
     * get what Model.apiActions.find returns now; updateView treats a null result as a deleted
     * action.
     */
    public ApiAction getAction() {
        Bundle arguments = getArguments();
        if ((arguments == null) || !arguments.containsKey("nl.leeo.extra.API_ACTION_ID")) {
            throw new IllegalStateException("API_ACTION_ID is not defined");
        }

        return Model.apiActions.find(arguments.getLong("nl.leeo.extra.API_ACTION_ID"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout supplies its own title view, so the window title is removed; the feature has
        // to be requested here, before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_api_action, container, false);

        ((TextView) view.findViewById(R.id.title)).setText(getResources().getQuantityText(R.plurals.dbEntity_ApiAction, 1));

        ((TextView) view.findViewById(R.id.actionType)).setTypeface(Roboto.thin());
        ((TextView) view.findViewById(R.id.user_label)).setText(getResources().getQuantityText(R.plurals.dbEntity_User, 1));

        final Button showDataButton = view.findViewById(R.id.showData);
        // The listener looks the views up through getView() rather than the inflated view, and it
        // only reveals anything while the fragment still has a view.
        showDataButton.setOnClickListener(v -> {
            final View decorView = getView();
            if (decorView != null) {
                v.setVisibility(View.GONE);
                decorView.findViewById(R.id.data_label).setVisibility(View.VISIBLE);
                decorView.findViewById(R.id.data).setVisibility(View.VISIBLE);

                final TextView errorMessageView = decorView.findViewById(R.id.errorMessage);
                // The error text is built by updateView and is empty when the action has no last
                // error status or message, so in that case its label stays hidden too.
                if (errorMessageView.length() > 0) {
                    decorView.findViewById(R.id.errorMessage_label).setVisibility(View.VISIBLE);
                    errorMessageView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The payload and error sections are collapsed only when the layout shows the button, so
        // that revealing them is left to the user; if the button starts hidden, those sections
        // keep the visibility the layout gives them.
        if (showDataButton.getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.data_label).setVisibility(View.GONE);
            view.findViewById(R.id.data).setVisibility(View.GONE);

            view.findViewById(R.id.errorMessage_label).setVisibility(View.GONE);
            view.findViewById(R.id.errorMessage).setVisibility(View.GONE);
        }

        final Button reauthorizeButton = view.findViewById(R.id.reauthorize_action);
        // The third drawable slot places the icon after the button text.
        reauthorizeButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.sign_in)
                        .setColorResource(R.color.primary)
                        .build(),
                null
        );
        reauthorizeButton.setOnClickListener(v -> reauthorizeAction());

        final Button cancelButton = view.findViewById(R.id.cancel_action);
        cancelButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.trash)
                        .setColorResource(R.color.danger)
                        .build(),
                null
        );
        cancelButton.setOnClickListener(v -> cancelAction());

        // The dismiss button only closes the dialog and does not touch the action.
        view.<Button>findViewById(R.id.dismiss).setOnClickListener(v -> ApiActionDialogFragment.this.dismiss());

        // Toggle the divider's visibility depending on the scroll view
        new SetDividerVisibilityListener(
                view.<ScrollView>findViewById(R.id.scroll_view),
                view.findViewById(R.id.divider)
        ).attach();

        return view;
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        final View decorView = getView();
        // No view exists before onCreateView or after the view is destroyed, so there is nothing
        // to fill.
        if (decorView == null) {
            return;
        }

        final ApiAction action = getAction();
        if (action == null) {
            // The action has been removed from the model, so there is nothing left to show.
            dismiss();
            return;
        }

        final TextView actionType = decorView.findViewById(R.id.actionType);
        final TextView status = decorView.findViewById(R.id.status);
        final TextView queuedAt = decorView.findViewById(R.id.queuedAt);
        final TextView userName = decorView.findViewById(R.id.user_name);
        final TextView data = decorView.findViewById(R.id.data);
        final TextView errorMessage = decorView.findViewById(R.id.errorMessage);

        actionType.setText(ApiActions.getDescription(getActivity(), action.type()));

        // Any status other than these four cases leaves the status text as the layout defines it.
        switch (action.status()) {
            case "unconfirmed":
                status.setText(R.string.apiAction_unconfirmed);
                break;
            case "pending":
                // A pending action with a recorded error is shown in the danger colour; a 401
                // status is reported as needing authorization, and any other error as failed.
                if ((action.lastErrorStatus() != null) || (action.lastErrorMessage() != null)) {
                    status.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.danger));

                    if (Obj.equals(action.lastErrorStatus(), 401)) {
                        status.setText(R.string.apiAction_authorization_required);
                    } else {
                        status.setText(R.string.apiAction_failed);
                    }
                } else {
                    status.setText(R.string.apiAction_pending);
                }
                break;
            case "canceled":
                status.setText(R.string.canceled);
                break;
            case "sent":
                status.setText(R.string.apiAction_sent);
                break;
        }

        queuedAt.setText(DateFormatter.formatDateTime(getActivity(), action.queuedAt(), true));

        final ApiToken token = action.apiToken();
        // With no token there is no user, and the name is then set to null unless the current user
        // compares equal to null.
        final User user = (token == null) ? null : token.user();
        if (Obj.equals(user, Session.get().currentUser(getActivity()))) {
            userName.setText(R.string.you);
        } else {
            userName.setText((user == null) ? null : user.fullName(getActivity()));
        }

        try {
            if (action.data() != null) {
                // Pretty-prints the JSON payload with an indent of two spaces; if serialising
                // throws, a malformed-data message is shown instead.
                data.setText(action.data().toString(2));
            } else {
                data.setText(null);
            }
        } catch (JSONException e) {
            data.setText(R.string.apiAction_data_malformed);
        }

        // Joins the formatted status code and the message with a newline, for example status 500
        // with message "Timeout" gives the formatted status line followed by "Timeout". A message
        // on its own is shown without the leading newline, and neither gives an empty text.
        final StringBuilder errorMessageBuilder = new StringBuilder();
        if (action.lastErrorStatus() != null) {
            errorMessageBuilder.append(getString(R.string.apiAction_statusCode_format, action.lastErrorStatus()));
        }
        if (!Str.isEmpty(action.lastErrorMessage())) {
            if (action.lastErrorStatus() != null) {
                errorMessageBuilder.append("\n");
            }

            errorMessageBuilder.append(action.lastErrorMessage());
        }

        errorMessage.setText(errorMessageBuilder);

        final Button reauthorizeButton = decorView.findViewById(R.id.reauthorize_action);
        // Reauthorizing is offered only when the last error status equals 401.
        if (Obj.equals(action.lastErrorStatus(), 401)) {
            reauthorizeButton.setVisibility(View.VISIBLE);
        } else {
            reauthorizeButton.setVisibility(View.GONE);
        }

        final Button cancelButton = decorView.findViewById(R.id.cancel_action);
        // The cancel button tests the message for null, not for emptiness, so an empty but
        // non-null message still shows it.
        if ((action.lastErrorStatus() != null) || (action.lastErrorMessage() != null)) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes the dialog reflect changes to the action made while it
        // was in the background, such as after a reauthorization.
        updateView();
    }

    private void reauthorizeAction() {
        final ApiActionDialogFragment.Callback activity = (ApiActionDialogFragment.Callback) getActivity();
        if (activity != null) {
            // getAction may return null here if the action was removed after the dialog was shown;
            // the callback receives that null as it is.
            activity.reauthorizeAction(this, getAction());
        }
    }

    private void cancelAction() {
        final ApiActionDialogFragment.Callback activity = (ApiActionDialogFragment.Callback) getActivity();
        if (activity != null) {
            activity.cancelAction(this, getAction());
        }
    }
}
