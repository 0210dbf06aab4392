/*
 * Navigation actions from the credentials screen, each a fixed action id wrapped in
 * ActionOnlyNavDirections: back to company entry or on to SSO login.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class LoginCredentialsFragmentDirections {

    public static NavDirections changeCompany() {
        return new ActionOnlyNavDirections(R.id.change_company);
    }

    public static NavDirections loginWithSso() {
        return new ActionOnlyNavDirections(R.id.login_with_sso);
    }

}
