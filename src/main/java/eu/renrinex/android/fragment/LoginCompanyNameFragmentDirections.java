/*
 * Navigation actions leaving the company-name screen, each a fixed action id wrapped in an
 * ActionOnlyNavDirections with no arguments: SSO login or credentials login.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class LoginCompanyNameFragmentDirections {

    public static NavDirections loginWithSso() {
        return new ActionOnlyNavDirections(R.id.login_with_sso);
    }

    public static NavDirections loginWithCredentials() {
        return new ActionOnlyNavDirections(R.id.login_with_credentials);
    }

}
