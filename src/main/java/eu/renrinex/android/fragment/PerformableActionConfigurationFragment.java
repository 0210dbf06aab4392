/*
 * Shows the configuration step for the action held in the activity-scoped
 * PerformableActionViewModel, using one of two layouts. When the action reports a navigation graph
 * id of 0, a plain container is inflated and filled with a fragment the action creates. Otherwise
 * a navigation host is inflated and the action's graph is set on its controller. onCreateView and
 * onViewCreated test the same value, so the inflated layout and the setup steps always match.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

import nl.elvevex.android.shared.util.ErrorReporting;

public class PerformableActionConfigurationFragment extends BaseFragment {
    protected PerformableAction getAction() {
        return getActivityViewModelProvider().get(PerformableActionViewModel.class).getAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero means the action has no graph. onViewCreated repeats this check and expects the
        // container or host id from whichever layout was picked here.
        if (getAction().getConfigurationNavigationGraph() == 0) {
            return inflater.inflate(R.layout.fragment_activity, container, false);
        } else {
            return inflater.inflate(R.layout.navigation_host, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PerformableAction action = getAction();

        if (action.getConfigurationNavigationGraph() == 0) {
            // A fragment already in the container, such as one restored by the fragment manager,
            // is kept rather than replaced with a new one.
            if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
                Fragment fragment = action.createConfigurationFragment();
                // With neither a graph nor a fragment, the error is logged and the container is
                // left empty.
                if (fragment == null) {
                    ErrorReporting.logException(
                            new IllegalStateException("PerformableAction has no configuration graph nor a fragment").fillInStackTrace(),
                            true
                    );
                    return;
                }
                replaceFragment(R.id.fragment_container, fragment);
            }
        } else {
            NavController navController = Navigation.findNavController(view.findViewById(R.id.navigation_host));
            // A current destination means the graph is already set, for example from restored
            // state. Setting it again would reset navigation to the graph's start.
            if (navController.getCurrentDestination() == null) {
                navController.setGraph(action.getConfigurationNavigationGraph());
            }
        }
    }
}
