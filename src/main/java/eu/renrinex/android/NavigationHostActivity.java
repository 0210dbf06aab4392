/*
 * Hosts a NavHostFragment built from the subclass's navigation graph id and optional
 * start-destination arguments. getNavController finds the controller through the fragment
 * container id, so it works only after the fragment has been attached.
 */
package eu.renrinex.android;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public abstract class NavigationHostActivity extends SingleFragmentActivity<NavHostFragment> {

    protected abstract int getNavigationGraphId();

    /**
     * A null default means the start destination receives no arguments.
     */
    protected Bundle getStartDestinationArgs() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected NavHostFragment createFragment() {
        return NavHostFragment.create(getNavigationGraphId(), getStartDestinationArgs());
    }

    public NavController getNavController() {
        return androidx.navigation.Navigation.findNavController(this, getFragmentId());
    }
}
