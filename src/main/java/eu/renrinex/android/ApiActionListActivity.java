/*
 * Lists the registrations still waiting to be sent. It keeps a database session open from onResume
 * to onPause so the adapter's cursor can read through it. Tapping a row opens a details dialog,
 * and this activity carries out the dialog's cancel and reauthorize choices through its callback
 * methods. The list reloads after a cancel and after each finished sync while the screen is
 * resumed.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import eu.renrinex.android.adapter.ApiActionAdapter;
import eu.renrinex.android.databinding.ActivityApiActionListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.ApiActionDialogFragment;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.SyncState;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

/**
 * The registrations still waiting to be sent, failed ones marked. A tapped one shows its details,
 * from where it can be canceled or, after a rejected login, sent again under a new login.
 */
public class ApiActionListActivity extends BaseActivity implements ApiActionDialogFragment.Callback {
    /**
     * Request code for the login screen that reauthorizeAction starts.
     */
    private static final int REQUEST_REAUTHORIZE = 1001;

    private ApiActionAdapter mAdapter;
    /**
     * Open while the list shows, because the adapter's cursor reads through it.
     */
    private DbSession mDbSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        // A quantity of 2 selects the plural form of the entity name as the title.
        setTitle(getResources().getQuantityText(R.plurals.dbEntity_ApiAction, 2));
        setLogoBackground();

        final ActivityApiActionListBinding binding = setContentDataBinding(R.layout.activity_api_action_list);
        binding.setLifecycleOwner(this);
        binding.createTicket.setText(R.string.contactSupport);
        binding.createTicket.setOnClickListener(v -> startActivity(new Intent(getContext(), SupportTicketActivity.class)));

        // The adapter is created once here, but it gets its data only in reload, which onResume
        // calls.
        mAdapter = new ApiActionAdapter(this);
        final ListView list = findViewById(android.R.id.list);
        final TextView empty = findViewById(android.R.id.empty);
        empty.setText(R.string.nothing_found);
        list.setEmptyView(empty);
        list.setAdapter(mAdapter);
        // The row id the adapter reports is passed on as the registration's id for the dialog.
        list.setOnItemClickListener((parent, view, position, id) -> showAction(id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cursor is detached before the session closes, so the list never reads through a
        // closed session.
        mAdapter.changeCursor(null);
        if (mDbSession != null) {
            mDbSession.close();
            mDbSession = null;
        }
    }

    private void reload() {
        if (mDbSession == null) {
            // The session is reused across reloads and replaced only after onPause has closed it.
            mDbSession = DbManager.startSession();
        }
        mAdapter.loadData(mDbSession);
    }

    private void showAction(long apiActionId) {
        final Bundle arguments = new Bundle();
        // The same extra key carries the id to the login screen in reauthorizeAction.
        arguments.putLong("nl.leeo.extra.API_ACTION_ID", apiActionId);
        final ApiActionDialogFragment dialog = new ApiActionDialogFragment();
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), "ApiAction");
    }

    @Override
    public void cancelAction(ApiActionDialogFragment fragment, ApiAction action) {
        // With a null action the dialog is still dismissed and the list still reloads.
        if (action != null) {
            ApiActions.cancel(action);
        }
        fragment.dismiss();
        reload();
    }

    @Override
    public void reauthorizeAction(ApiActionDialogFragment fragment, ApiAction apiAction) {
        fragment.dismiss();
        if (apiAction != null) {
            // The registration's id goes with the login, so it can be sent again under the new
            // login.
            startActivityForResult(new Intent(getContext(), LoginActivity.class)
                    .putExtra("nl.leeo.extra.API_ACTION_ID", apiAction.id()), REQUEST_REAUTHORIZE);
        }
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState) {
        super.onSynchronizationFinished(syncState);
        // A null session means the screen is paused, so the list reloads on the next resume
        // instead.
        if (mDbSession != null) {
            reload();
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        // Overrides the base class's landscape-only default, so this list may be shown in
        // portrait.
        return true;
    }
}
