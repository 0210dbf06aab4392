/*
 * Second login step: collects the user login code and password for the company chosen earlier,
 * requests an API token in LoginTask, and passes the token to the hosting activity through
 * Callback.onAuthenticated. It needs LoginViewModel to hold a company login code already, and pops
 * back when it does not. SSO settings in the view model enable a button to SSO login. A pending
 * reauthorization action shows a message explaining why login is needed again. changeCompany
 * clears the company-related state before returning to company entry.
 */
package eu.renrinex.android.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.api.leeo.v2.ApiToken;
import eu.renrinex.android.databinding.FragmentLoginCredentialsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.DeviceTimeErrorHandler;
import eu.renrinex.android.viewmodel.DeviceTimeViewModel;
import eu.renrinex.android.viewmodel.LoginViewModel;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginCredentialsFragment extends BaseFragment {

    /**
     * LoginTask.onPostExecute reads this to re-enable the login button.
     */
    private FragmentLoginCredentialsBinding binding;

    private LoginViewModel getViewModel() {
        return getActivityViewModelProvider().get(LoginViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String companyCode = getViewModel().getCompanyLoginCode().getValue();
        // Without a company code this screen cannot log in, so it pops back to the previous
        // destination.
        if (Str.isEmpty(companyCode)) {
            // This should not happen, so log an error and try to recover by popping back
            Log.e("CredLogin", "ViewModel has no companyLoginCode");
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_credentials, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        binding.deviceTimeErrorCard.setHandler(new DeviceTimeErrorHandler(this));
        binding.deviceTimeErrorCard.setViewModel(getFragmentViewModelProvider().get(DeviceTimeViewModel.class));

        LoginViewModel vm = getViewModel();
        // With no SSO settings, no click listener is attached to the SSO button.
        if (vm.getSsoSettings().getValue() != null) {
            binding.ssoLogin.setOnClickListener((v) -> {
                v.setEnabled(false);
                NavHostFragment.findNavController(this).navigate(
                    LoginCredentialsFragmentDirections.loginWithSso()
                );
            });
        }
        // A pending reauthorization action swaps in a message telling the user why they must log
        // in again.
        if (vm.getActionForReauthorization().getValue() != null) {
            binding.message.setText(R.string.login_reauthorize_message);
            binding.message.setVisibility(View.VISIBLE);
        }

        // The hosting activity must implement this fragment's Callback, or the cast fails on
        // click.
        binding.forgotPassword.setOnClickListener(v -> ((Callback)requireActivity()).onRecoverPassword(this));
        binding.changeCompany.setOnClickListener((v) -> changeCompany());
        // Disabled until LoginTask finishes or validation fails, so a second token request cannot
        // start.
        binding.login.setOnClickListener((v) -> {
            v.setEnabled(false);
            startLogin();
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update validity state
        getFragmentViewModelProvider().get(DeviceTimeViewModel.class).refresh();
    }

    /**
     * LoginCompanyNameFragment.onCreate forwards straight to credentials login whenever a company
     * code exists. The code therefore has to be null before navigating, or the user would be sent
     * back here. The user code and SSO settings are cleared with it because they belong to the old
     * company.
     */
    private void changeCompany() {
        getViewModel().setCompanyLoginCode(null);
        getViewModel().setCompanyName(null);
        getViewModel().setUserLoginCode(null);
        getViewModel().setSsoSettings(null);
        NavHostFragment.findNavController(this).navigate(
            LoginCredentialsFragmentDirections.changeCompany()
        );
    }

    /**
     * The user code comes from the view model; the password is read directly from the text field.
     * Both must be non-blank, or the button is re-enabled and an error toast is shown.
     */
    private void startLogin() {
        LoginViewModel vm = getViewModel();

        String userLoginCode = vm.getUserLoginCode().getValue();
        String password = binding.password.getText().toString();
        boolean rememberMe = vm.getRememberMe().get();

        if (!Str.isBlank(userLoginCode) && !Str.isBlank(password)) {
            startLoginTask(userLoginCode, password, rememberMe);
        } else {
            binding.login.setEnabled(true);
            LeeOToastBuilder.showError(getContext(), R.string.login_enter_credentials, 2000, null);
        }
    }

    private void startLoginTask(final String username, final String password, final boolean shouldRemember) {
        String customerName = getViewModel().getCompanyLoginCode().getValue();
        // Checked again because the code can be cleared after onCreate. In that case a generic
        // error is shown and the screen pops back instead of starting a task.
        if (Str.isEmpty(customerName)) {
            // This should not happen, so log an error and try to recover by popping back
            Log.e("CredLogin", "ViewModel has no companyLoginCode");
            LeeOToastBuilder.showError(getContext(), R.string.generic_error);
            NavHostFragment.findNavController(this).popBackStack();
        } else {
            new LoginTask(this, customerName, username, password, shouldRemember).execute();
        }
    }


    /**
     * Keeps a direct reference to the fragment and owns its own progress dialog, which
     * onPostExecute dismisses on every path.
     */
    private static class LoginTask extends SimpleAsyncTask {
        private final LoginCredentialsFragment mFragment;
        private final String mCompanyName;
        private final String mUsername;
        private final String mPassword;
        /**
         * The remember-me choice, passed to onAuthenticated as fixedTokenExpiration.
         */
        private final boolean mSave;
        private ProgressDialog mLoginDialog;

        public LoginTask(final LoginCredentialsFragment fragment, String companyName, String username, String password, boolean save) {
            mFragment = fragment;
            // The company and user codes are trimmed; the password is kept exactly as typed.
            mCompanyName = companyName.trim();
            mUsername = username.trim();
            mPassword = password;
            mSave = save;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoginDialog = ProgressDialog.show(mFragment.getContext(), null, mFragment.getText(R.string.login_progress_message), true);
        }

        @Override
        protected Object doInBackground(final Object... args) {
            try {
                TrafficStats.setThreadStatsTag(3);
                // requireContext throws if the fragment is detached. The catch below handles that
                // like any other failure.
                return ApiToken.create(mFragment.requireContext(), mCompanyName, mUsername, mPassword);
            } catch (Exception e) {
                Log.e("LoginCredFrag#LoginTask", "Creating API token failed", e);
                setCaughtException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(final Object result) {
            // On success the activity receives the trimmed codes, the token and the remember flag.
            // The activity must implement Callback, and an IllegalArgumentException it throws is
            // swallowed.
            if (result instanceof ApiToken) {
                ApiToken token = (ApiToken)result;
                FragmentActivity activity = mFragment.getActivity();
                if (activity != null) {
                    try {
                        ((LoginCredentialsFragment.Callback)activity).onAuthenticated(mFragment, mCompanyName, mUsername, token, mSave);
                    } catch (IllegalArgumentException e) {
                        // Ignore
                    }
                }

            } else {
                final Exception caughtException = getCaughtException();
                Context ctx = mFragment.getContext();
                if (ctx != null) {
                    // Status 404 or 503 both show the maintenance message.
                    if (caughtException instanceof ApiException && Obj.equalsAny(((ApiException)caughtException).getStatusCode(), 404, 503)) {
                        LeeOToastBuilder.showError(ctx, R.string.leeo_down_for_maintenance, 2000, null);
                    } else if (caughtException instanceof ApiException  && ((ApiException) caughtException).getStatusCode() == 401) {
                        CharSequence message = null;
                        try {
                            JSONObject jResponse = new JSONObject(((ApiException) caughtException).getResponse());
                            JSONObject jAuth = jResponse.has("authentication") ? jResponse.getJSONObject("authentication") : null;
                            if (jAuth != null && jAuth.has("errors")) {
                                jAuth = jAuth.getJSONObject("errors");
                            }
                            JSONArray jUserErrors = jAuth != null && jAuth.has("user") ? jAuth.getJSONArray("user") : null;
                            if (jUserErrors != null && jUserErrors.length() > 0) {
                                message = jUserErrors.getString(0);
                                if ("invalid_credentials".equals(message)) {
                                    message = null;
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("LoginCredFrag#LoginTask", "Cannot parse response body");
                        }
                        if (message == null) {
                            message = ctx.getText(R.string.login_invalid_credentials);
                        }

                        LeeOToastBuilder.showError(ctx, message, 2000, null);

                    } else {
                        // Any other failure shows a long error toast with a hint to contact
                        // support.
                        new LeeOToastBuilder(ctx, R.color.danger)
                            .setText(R.string.login_failed)
                            .setSecondaryText(R.string.contactSupportIfProblemPersists)
                            .showLong();
                    }
                }
            }

            if (mLoginDialog != null) {
                try {
                    // dismiss can throw IllegalArgumentException when the dialog's window is no
                    // longer attached. That case is ignored.
                    mLoginDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // Ignore
                }
                mLoginDialog = null;
            }
            // Re-enabled after both success and failure, so the user can try again.
            mFragment.binding.login.setEnabled(true);
        }
    }

    /**
     * The hosting activity implements this to take the new token and to handle the forgot-password
     * link.
     */
    public interface Callback {
        void onAuthenticated(LoginCredentialsFragment fragment, String companyLoginCode, String userLoginCode, ApiToken apiToken, boolean fixedTokenExpiration);
        void onRecoverPassword(LoginCredentialsFragment fragment);
    }

}
