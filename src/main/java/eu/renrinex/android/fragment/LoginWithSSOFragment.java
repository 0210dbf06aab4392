/*
 * Runs single sign-on login in an embedded WebView and turns the token it returns into an API
 * token. onCreateView sets up the WebView, builds the start URL from the SSO settings in the
 * activity-scoped LoginViewModel, and loads it. The WebViewClient watches each navigation for the
 * callback URL prefix and reads the token or error from its query. A non-blank token goes to
 * LoginTask, which creates the ApiToken off the main thread and then calls success or fail.
 * success passes the login code, settings and token to the hosting activity as a Callback; each
 * failure path shows an error toast and pops this fragment off the back stack.
 */
package eu.renrinex.android.fragment;

import android.app.ProgressDialog;
import android.net.TrafficStats;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings;
import eu.renrinex.android.api.leeo.v2.ApiToken;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.databinding.FragmentSsoLoginBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.LoginViewModel;

import java.net.HttpURLConnection;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;

/**
 * Login via SSO.
 * <p>
 *     Requires {@link LoginViewModel#getCompanyLoginCode()} to contain a login code and
 *     {@link LoginViewModel#getSsoSettings()} to contain non-null SSO settings.
 * </p>
 * <p>
 *     {@link Callback#onAuthenticated(LoginWithSSOFragment, String, ApiAuthenticationSettings, ApiToken)}
 *     is invoked upon successful authentication.
 * </p>
 */
public class LoginWithSSOFragment extends BaseFragment {
    /**
     * Set in onCreateView; the progress callback reads the progress bar through it, so it must be
     * assigned before the WebView starts loading.
     */
    private FragmentSsoLoginBinding binding;

    /**
     * Taken from the activity's provider, so the login code and SSO settings stored by earlier
     * login screens are visible here.
     */
    private LoginViewModel getViewModel() {
        return getActivityViewModelProvider().get(LoginViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no SSO settings there is no URL to open, so the fragment removes itself from the
        // navigation stack.
        if (getViewModel().getSsoSettings().getValue() == null) {
            Log.e("SSOLoginFragment", "ViewModel has no sso settings");
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sso_login, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        WebView loginWebview = binding.loginWebview;
        WebSettings settings = loginWebview.getSettings();
        // JavaScript and DOM storage are on so the provider's login page can run. Saving passwords
        // and form data is off so the WebView keeps no entered credentials.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // Third-party cookies are accepted for this WebView so that a sign-in that crosses domains
        // can keep its session.
        CookieManager.getInstance().setAcceptThirdPartyCookies(loginWebview, true);
        loginWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                ProgressBar progress = binding.progress;
                // The bar is shown and updated while loading; at 100 the page is done and the bar
                // is hidden.
                if (newProgress < 100) {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }
        });
        loginWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                // Catches the provider's redirect to the callback prefix before the WebView loads
                // it. The callback host is only a marker whose query carries the result, so true
                // is returned on every branch and the page is never fetched.
                if (urlString != null && urlString.startsWith("http://leeo.local/omniauth/callback")) {
                    HttpUrl url = HttpUrl.parse(urlString);

                    // HttpUrl.parse gives null for a string it cannot read as an http or https
                    // URL.
                    if (url == null) {
                        ErrorReporting.logException(new IllegalStateException("WebView URL invalid: " + urlString), true);
                        LeeOToastBuilder.showError(getContext(), R.string.login_failed, 2000, null);
                        fail();

                        return true;
                    }

                    // For example, a callback query of token=abc starts login with "abc", while
                    // error=x&error_description=Denied shows "Denied" and leaves the screen.
                    String token = url.queryParameter("token");
                    String error = url.queryParameter("error");
                    String description = url.queryParameter("error_description");

                    // A token that is absent or blank is handled as a failure.
                    if (!Str.isBlank(token)) {
                        startLogin(token);

                    } else {
                        ErrorReporting.logException(new RuntimeException("Did not receive token from callback url: " + urlString + ", error: " + error), false);

                        // The provider's own error description is shown when present; otherwise
                        // the generic login-failed text is used.
                        if (!Str.isBlank(description)) {
                            LeeOToastBuilder.showError(getContext(), description, 2000, null);

                        } else {
                            LeeOToastBuilder.showError(getContext(), R.string.login_failed, 2000, null);
                        }

                        fail();
                    }

                    return true;

                } else if (urlString != null && urlString.startsWith("http://localhost")) {
                    // Links to localhost are reloaded against the current API host, keeping path
                    // and query. If parsing fails, false is returned and the WebView loads the URL
                    // unchanged.
                    HttpUrl url = HttpUrl.parse(urlString);

                    if (url != null) {
                        view.loadUrl(replaceLocalhost(url).toString());

                        return true;
                    }
                }

                return false;
            }
        });

        // buildUrl has already called fail when it returns null, so nothing is loaded in that
        // case.
        HttpUrl url = buildUrl();

        if (url != null) {
            loginWebview.loadUrl(url.toString());
        }

        return binding.getRoot();
    }

    /**
     * Checks in turn that the settings, their ssoUrl and its parsed form are present, and calls
     * fail on the first missing one. It then adds redirect_to with the callback prefix so the
     * provider returns to the address the WebViewClient watches.
     */
    private HttpUrl buildUrl() {
        ApiAuthenticationSettings settings = getViewModel().getSsoSettings().getValue();

        if (settings == null) {
            Log.e("SSOLoginFragment", "ViewModel has no sso settings");
            fail();

            return null;
        }

        if (settings.ssoUrl == null) {
            ErrorReporting.logException(new IllegalStateException("Settings#ssoUrl must be present"), true);
            fail();

            return null;
        }

        HttpUrl url = HttpUrl.parse(settings.ssoUrl);
        if (url == null) {
            ErrorReporting.logException(new IllegalStateException("Settings#ssoUrl is invalid (" + settings.ssoUrl + ")"), true);
            fail();

            return null;
        }

        HttpUrl.Builder builder;
        // A localhost ssoUrl is pointed at the scheme and host of the current API host, as in
        // shouldOverrideUrlLoading.
        if (settings.ssoUrl.startsWith("http://localhost")) {
            builder = replaceLocalhost(url);
        } else {
            builder = url.newBuilder();
        }

        builder.addQueryParameter("redirect_to", "http://leeo.local/omniauth/callback");

        // A grant_type already in the configured URL is kept instead of a second one being added.
        if (url.queryParameter("grant_type") == null) {
            builder.addQueryParameter("grant_type", "token");
        }

        return builder.build();
    }

    private void fail() {
        fail(R.string.generic_error);
    }

    /**
     * Every error path ends here: a toast with the message, then the back stack is popped to
     * return to the previous login screen.
     */
    private void fail(@StringRes int message) {
        LeeOToastBuilder.showError(getContext(), message);
        NavHostFragment.findNavController(this).popBackStack();
    }

    /**
     * Replace the scheme and host of the given URL with those of the current API host.
     *
     * @param url  The URL to replace localhost in
     * @return URL builder, or null if url is null
     */
    private HttpUrl.Builder replaceLocalhost(HttpUrl url) {
        if (url == null) {
            return null;
        }

        // Only scheme and host are replaced; path and query parameters come from url unchanged.
        HttpUrl.Builder builder = url.newBuilder();
        builder.scheme(LeeOApiV2.getHost().scheme());
        builder.host(LeeOApiV2.getHost().host());

        return builder;
    }

    private void startLogin(String token) {
        new LoginTask(this, token).execute();
    }

    /**
     * If the fragment is no longer attached to an activity, the token is dropped with no further
     * action.
     */
    private void success(ApiToken token) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            LoginViewModel viewModel = getViewModel();
            String companyLoginCode = viewModel.getCompanyLoginCode().getValue();
            ApiAuthenticationSettings settings = viewModel.getSsoSettings().getValue();

            // Both values are checked again because Callback needs them non-null. The hosting
            // activity must implement Callback, or the cast below throws ClassCastException.
            if (companyLoginCode == null || settings == null) {
                Log.e("SSOLoginFragment", "ViewModel did not contain company login code or sso settings");
                fail();

                return;
            }

            ((Callback) activity).onAuthenticated(this, companyLoginCode, settings, token);
        }
    }

    /**
     * Shows a progress dialog, exchanges the SSO token for an ApiToken in the background, and then
     * reports either the token or a message chosen from the caught exception. Any exception in
     * doInBackground is stored with setCaughtException and read again in onPostExecute.
     */
    private static class LoginTask extends SimpleAsyncTask {
        private final LoginWithSSOFragment mFragment;
        private final String mToken;
        private ProgressDialog mLoginDialog;

        public LoginTask(LoginWithSSOFragment fragment, String token) {
            mFragment = fragment;
            mToken = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The final argument makes the dialog indeterminate, since the token request reports
            // no progress.
            mLoginDialog = ProgressDialog.show(mFragment.getContext(), null, mFragment.getText(R.string.login_progress_message), true);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Tags network traffic from this worker thread so it can be told apart in traffic
                // statistics.
                TrafficStats.setThreadStatsTag(3);
                return ApiToken.create(mFragment.requireContext(), mToken);
            } catch (Exception e) {
                Log.e("LoginExtFrag#LoginTask", "Creating API token failed", e);
                setCaughtException(e);
            }

            // A null result tells onPostExecute that creating the token failed.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The dialog is dismissed before branching so it closes on success and on failure
            // alike.
            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
                mLoginDialog = null;
            }

            if (result instanceof ApiToken) {
                mFragment.success((ApiToken) result);

            } else {
                Exception e = getCaughtException();
                int message;
                // HTTP 404 or 503 gives the maintenance message and 401 gives the unknown-SSO-user
                // message. Any other status, a non-API exception or no exception gives login
                // failed.
                if (e instanceof ApiException &&
                        Obj.equalsAny(((ApiException) e).getStatusCode(), HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_UNAVAILABLE)
                ) {
                    message = R.string.leeo_down_for_maintenance;

                } else if (e instanceof ApiException && ((ApiException) e).getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    message = R.string.login_unknown_sso_user;

                } else {
                    message = R.string.login_failed;
                }
                mFragment.fail(message);
            }
        }
    }

    /**
     * Implemented by the activity that hosts this fragment; success casts the activity to it.
     */
    public interface Callback {
        void onAuthenticated(
            LoginWithSSOFragment fragment,
            String companyLoginCode,
            ApiAuthenticationSettings settings,
            ApiToken token
        );
    }
}
