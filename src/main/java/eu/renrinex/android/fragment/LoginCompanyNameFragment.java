/*
 * First login step: takes the company login code typed into the shared LoginViewModel, fetches
 * that company's authentication settings in a GetAuthenticationSettings task, and navigates to SSO
 * login or credentials login. The confirm button disables itself and calls
 * getAuthenticationSettings. The task shows a progress dialog, calls
 * ApiAuthenticationSettings.show, and hands the result to onAuthenticationSettingsReceived or
 * onAuthenticationSettingsFailed. The view model carries the code, the company name and any SSO
 * settings on to the later login screens. If a code is already set when the fragment is created,
 * the fragment goes straight to credentials login.
 */
package eu.renrinex.android.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.SignUpActivity;
import eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings;
import eu.renrinex.android.databinding.FragmentLoginCustomerBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.DeviceTimeErrorHandler;
import eu.renrinex.android.viewmodel.DeviceTimeViewModel;
import eu.renrinex.android.viewmodel.LoginViewModel;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.Str;

public class LoginCompanyNameFragment extends BaseFragment {

    /**
     * Assigned in onCreateView. The settings callbacks read it to re-enable the confirm button.
     */
    private FragmentLoginCustomerBinding binding;
    /**
     * Null before the first fetch and after dismissAuthenticationProgress, so a null check tells
     * whether a dialog may still be showing.
     */
    private ProgressDialog mSsoSettingDialog;

    /**
     * Looked up through getActivityViewModelProvider on every call instead of being cached.
     * LoginCredentialsFragment reads the values written here through the same provider.
     */
    private LoginViewModel getViewModel() {
        return getActivityViewModelProvider().get(LoginViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A company code already in the view model means this screen is skipped, and the settings
        // are not fetched again.
        String companyCode = getViewModel().getCompanyLoginCode().getValue();
        if (companyCode != null) {
            try {
                // navigate throws IllegalArgumentException when the action is not valid from the
                // current destination. That case is swallowed so creation still completes.
                NavHostFragment.findNavController(this).navigate(
                    LoginCompanyNameFragmentDirections.loginWithCredentials()
                );
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_customer, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        // The device-time error card gets a fragment-scoped DeviceTimeViewModel, which onResume
        // refreshes.
        binding.deviceTimeErrorCard.setHandler(new DeviceTimeErrorHandler(this));
        binding.deviceTimeErrorCard.setViewModel(getFragmentViewModelProvider().get(DeviceTimeViewModel.class));

        binding.signUp.setOnClickListener(v -> startActivity(new Intent(getContext(), SignUpActivity.class)));
        // The hosting activity must implement Callback, or this cast fails on click.
        binding.forgotPassword.setOnClickListener(v -> ((Callback)requireActivity()).onRecoverPassword(this));

        // Disabling the button blocks a second request while one is running. The blank-input and
        // failure paths re-enable it; success navigates away instead.
        binding.confirm.setOnClickListener(v -> {
            v.setEnabled(false);
            getAuthenticationSettings();
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onPostExecute returns early once the fragment is no longer added, so it cannot dismiss
        // the dialog then. This is the only place that dismisses it in that case.
        if (mSsoSettingDialog != null) {
            mSsoSettingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update validity state
        getFragmentViewModelProvider().get(DeviceTimeViewModel.class).refresh();
    }

    /**
     * A blank code re-enables the button and shows an error toast without starting a task.
     * Otherwise the untrimmed value is passed on, and the task trims it.
     */
    private void getAuthenticationSettings() {
        String customerName = getViewModel().getCompanyLoginCode().getValue();
        if (Str.isBlank(customerName)) {
            binding.confirm.setEnabled(true);
            LeeOToastBuilder.showError(getContext(), R.string.login_enterCompanyName, 2000, null);
        } else {
            new GetAuthenticationSettings(this, customerName).execute();
        }
    }

    /**
     * Stores the trimmed code and the company name the server returned, then picks a destination.
     * A type of null or "credentials" clears the SSO settings and goes to credentials login. Any
     * other type keeps the settings.
     */
    private void onAuthenticationSettingsReceived(String companyName, ApiAuthenticationSettings settings) {
        LoginViewModel vm = getViewModel();

        vm.setCompanyLoginCode(companyName);
        vm.setCompanyName(settings.companyName);
        if (settings.type == null || "credentials".equals(settings.type)) {
            vm.setSsoSettings(null);
            NavHostFragment.findNavController(this).navigate(
                LoginCompanyNameFragmentDirections.loginWithCredentials()
            );
        } else {
            vm.setSsoSettings(settings);
            // forceUsage sends the user straight to SSO login. Without it, the user goes to
            // credentials login, where the non-null SSO settings enable an SSO button.
            if (settings.forceUsage) {
                NavHostFragment.findNavController(this).navigate(
                    LoginCompanyNameFragmentDirections.loginWithSso()
                );
            } else {
                NavHostFragment.findNavController(this).navigate(
                    LoginCompanyNameFragmentDirections.loginWithCredentials()
                );
            }
        }
    }

    /**
     * Only an ApiException carries a status to test: 503 gives the maintenance message and 404
     * gives company-not-found. Any other exception, including null, gives the generic failure
     * toast.
     */
    private void onAuthenticationSettingsFailed(Exception e) {
        binding.confirm.setEnabled(true);
        if (e instanceof ApiException && ((ApiException)e).getStatusCode() == 503) {
            LeeOToastBuilder.showError(requireContext(), R.string.leeo_down_for_maintenance, 2000, null);
        } else if (e instanceof ApiException && ((ApiException)e).getStatusCode() == 404) {
            LeeOToastBuilder.showError(requireContext(), R.string.login_companyNotFound, 2000, null);
        } else {
            LeeOToastBuilder.showError(requireContext(), R.string.login_gettingCompanyFailed, 2000, null);
        }
    }

    private void showAuthenticationProgress() {
        // The final true makes the dialog indeterminate. It is kept in a field so it can be
        // dismissed later.
        mSsoSettingDialog = ProgressDialog.show(getContext(), null, getText(R.string.login_settingCompany), true);
    }

    private void dismissAuthenticationProgress() {
        if (mSsoSettingDialog != null) {
            mSsoSettingDialog.dismiss();
            // Nulling the field keeps a later call, or onDestroy, from dismissing the same dialog
            // twice.
            mSsoSettingDialog = null;
        }
    }


    /**
     * Holds the fragment only through a weak reference, so an unfinished task does not keep it
     * reachable. Each callback re-checks the reference before touching the fragment.
     */
    private static final class GetAuthenticationSettings extends SimpleAsyncTask {

        private final WeakReference mFragment;
        private final String mCompanyName;

        public GetAuthenticationSettings(final LoginCompanyNameFragment mFragment, String companyName) {
            this.mFragment = new WeakReference(mFragment);
            // Trimmed once, so the API lookup and the code stored in the view model match; for
            // example " abc " becomes "abc".
            this.mCompanyName = companyName.trim();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            LoginCompanyNameFragment fragment = (LoginCompanyNameFragment)mFragment.get();
            if (fragment != null) { fragment.showAuthenticationProgress(); }
        }

        @Override
        protected Object doInBackground(Object... args) {
            try {
                // Tags socket traffic from this thread for network usage statistics.
                TrafficStats.setThreadStatsTag(3);
                return ApiAuthenticationSettings.show(mCompanyName);
            } catch (Exception e) {
                Log.e("Login#AuthSetting", "Getting SSO Setting failed", e);
                setCaughtException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            LoginCompanyNameFragment fragment = (LoginCompanyNameFragment)mFragment.get();
            // The fragment is gone or detached, so there is no dialog or UI left to update.
            if (fragment == null || !fragment.isAdded()) { return; }

            fragment.dismissAuthenticationProgress();

            // A null result goes to the failure path.
            if (result instanceof ApiAuthenticationSettings) {
                fragment.onAuthenticationSettingsReceived(mCompanyName, (ApiAuthenticationSettings) result);
            } else {
                fragment.onAuthenticationSettingsFailed(getCaughtException());
            }
        }

    }

    /**
     * The hosting activity implements this so it can handle the forgot-password link.
     */
    public interface Callback {
        void onRecoverPassword(LoginCompanyNameFragment fragment);
    }

}
