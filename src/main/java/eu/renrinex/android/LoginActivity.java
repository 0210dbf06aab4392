/*
 * Hosts the login screens, which report back through the three fragment callbacks, and both
 * authentication callbacks end in one private handler. A LoginViewModel, fetched from the activity
 * on each use, carries the company code, the user code and the queued action to re-authorize
 * between the screens and across recreation. The handler first wipes local data if the server asks
 * for it, then stores the user and token and applies the device's session token. Finally it either
 * moves the queued actions to the new token and returns, or makes the token current and goes home.
 */
package eu.renrinex.android;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings;
import eu.renrinex.android.api.leeo.v2.ApiToken;
import eu.renrinex.android.api.leeo.v2.ApiUser;
import eu.renrinex.android.databinding.LoginActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.fragment.LoginCompanyNameFragment;
import eu.renrinex.android.fragment.LoginCredentialsFragment;
import eu.renrinex.android.fragment.LoginWithSSOFragment;
import eu.renrinex.android.helper.FileManager;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.viewmodel.LoginViewModel;

import nl.elvevex.android.shared.database.Filter;

/**
 * Logging in: the company code, then credentials or single sign-on (login_navigation). The token
 * the server hands out is stored with its user and becomes the session's, after which the home
 * route is followed. Started with API_ACTION_ID, it logs the user of that queued action in again
 * instead: the new token takes over the actions of the rejected one, and the result is OK.
 */
public class LoginActivity extends BaseActivity implements LoginCompanyNameFragment.Callback,
        LoginCredentialsFragment.Callback, LoginWithSSOFragment.Callback {

    private LoginViewModel getLoginViewModel() {
        return getViewModel(LoginViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLogoBackground();

        // The action is put in the view model before the graph starts, so the company screen
        // forwards straight to the credentials of its user.
        final LoginViewModel viewModel = getLoginViewModel();
        // The null check keeps an action already held by the view model, as after recreation, from
        // being looked up and set again; an intent without the extra starts a normal login.
        if (getIntent().hasExtra("nl.leeo.extra.API_ACTION_ID") && viewModel.getActionForReauthorization().getValue() == null) {
            final ApiAction action = Model.apiActions.find(getLongExtra("nl.leeo.extra.API_ACTION_ID"));
            // A missing action, or one without a token or a user, falls back to a normal login.
            final User user = action == null || action.apiToken() == null ? null : action.apiToken().user();
            if (user != null) {
                viewModel.setActionForReauthorization(action);
                viewModel.setCompanyLoginCode(user.companyLoginCode());
                viewModel.setUserLoginCode(user.userName());
            }
        }

        final LoginActivityBinding binding = setContentDataBinding(R.layout.login_activity);
        binding.setLifecycleOwner(this);
        // The connection live data is observed through the binding, which needs the lifecycle
        // owner set above.
        binding.setIsConnected(new InternetConnectionLiveData(this));
        binding.noInternetConnection.setText(R.string.no_internet_connection);
        binding.noBluetoothAdapter.setText(R.string.no_bluetooth_adapter);
        // The readers need Bluetooth, so a device without it is told before logging in.
        binding.noBluetoothAdapter.setVisibility(BluetoothAdapter.getDefaultAdapter() == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAuthenticated(LoginCredentialsFragment fragment, String companyLoginCode, String userLoginCode, ApiToken apiToken, boolean fixedTokenExpiration) {
        // Credential logins pass their user code on, so the stored user name is updated.
        onAuthenticated(companyLoginCode, userLoginCode, apiToken);
    }

    @Override
    public void onAuthenticated(LoginWithSSOFragment fragment, String companyLoginCode, ApiAuthenticationSettings settings, ApiToken token) {
        // Single sign-on has no user code, so null keeps the user name already stored, as
        // saveToken sets it only when given one.
        onAuthenticated(companyLoginCode, null, token);
    }

    private void onAuthenticated(String companyLoginCode, String userLoginCode, ApiToken apiToken) {
        // The server asks for a wipe when the device was handed to another farm.
        if (apiToken.device != null && apiToken.device.clearData) {
            Model.deleteAll(!App.isDemoBuild());
            FileManager.clearAllData(this);
            SyncState.clear(this);
            Session.get().clearSession(this);
        }

        // Saved after any wipe above, so the new user and token survive it.
        final eu.renrinex.android.entity.ApiToken token = saveToken(companyLoginCode, userLoginCode, apiToken);
        // The session token is applied only when the device part of the response carries one.
        if (apiToken.device != null && apiToken.device.sessionToken != null) {
            Session.get().setSessionToken(this, apiToken.device.sessionToken);
        }

        // Set in onCreate only for an action that had a token with a user.
        final ApiAction action = getLoginViewModel().getActionForReauthorization().getValue();
        if (action != null) {
            final eu.renrinex.android.entity.ApiToken rejectedToken = action.apiToken();
            final ContentValues values = new ContentValues();
            values.put("apiTokenId", token.id());
            // Every pending or unconfirmed action of the rejected token, not just the one that
            // failed, now points to the new token, so all of them are sent with it on the next
            // sync.
            Model.apiActions.pendingOrUnconfirmed().where(new Filter("apiActions", "apiTokenId").is(rejectedToken.id())).update(values);
            // The session switches only when it was using the rejected token; a session on another
            // token stays as it is.
            if (rejectedToken.equals(Session.get().currentToken(this))) {
                Session.get().setCurrentToken(this, token);
            }
            // Synchronizing sends the reassigned actions again, and the OK result tells the
            // starting activity that logging in again succeeded.
            startSynchronization();
            setResult(RESULT_OK);
            finish();
        } else {
            // A normal login makes the new token the session's before routing home.
            Session.get().setCurrentToken(this, token);
            navigateHome();
        }
    }

    /**
     * The user is matched on its sync id, so logging in again updates the stored one.
     */
    private eu.renrinex.android.entity.ApiToken saveToken(String companyLoginCode, String userLoginCode, ApiToken apiToken) {
        // Stays null when the response has no user, which saves a token without a user.
        Long userId = null;
        final ApiUser apiUser = apiToken.user;
        if (apiUser != null) {
            User user = Model.users.findBy("syncId", apiUser.id);
            if (user == null) {
                user = new User();
                user.syncId(apiUser.id);
            }
            // Each login overwrites these profile fields from the response, with syncVersion taken
            // from the user's update time.
            user.companyLoginCode(companyLoginCode)
                    .firstName(apiUser.firstName)
                    .lastName(apiUser.lastName)
                    .emailAddress(apiUser.email)
                    .authorizationContext(apiUser.authorizationContext)
                    .unitOfMeasurement(apiUser.unitOfMeasurement)
                    .timeZoneId(apiUser.timeZoneId)
                    .role(apiUser.role)
                    .syncVersion(apiUser.updatedAt);
            if (userLoginCode != null) {
                user.userName(userLoginCode);
            }
            user.save();
            // The id is read after save, once the row is stored.
            userId = user.id();
        }

        // A new token row is saved on each login; stored tokens are not looked up or reused here.
        final eu.renrinex.android.entity.ApiToken token = new eu.renrinex.android.entity.ApiToken()
                .userId(userId)
                .accessToken(apiToken.token)
                .refreshToken(apiToken.refreshToken)
                .expiresAt(apiToken.expiresAt);
        token.syncId(apiToken.id);
        token.save();
        return token;
    }

    @Override
    public void onRecoverPassword(LoginCompanyNameFragment fragment) {
        // Both login screens send password recovery to a support request.
        startActivity(new Intent(this, SupportTicketActivity.class));
    }

    @Override
    public void onRecoverPassword(LoginCredentialsFragment fragment) {
        startActivity(new Intent(this, SupportTicketActivity.class));
    }

    /**
     * This screen is where a user is created, so it must open without a current user.
     */
    @Override
    protected boolean requiresCurrentUser() {
        return false;
    }

    @Override
    protected boolean hasMenu() {
        return false;
    }

    @Override
    protected boolean hideSoftInputOnCreate() {
        return false;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
