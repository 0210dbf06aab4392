/*
 * Base for info cards: keeps the hosting FragmentActivity and hands out view models scoped to it.
 */
package eu.renrinex.android.infocard;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

abstract public class AbsInfoCard implements InfoCard {
    private final FragmentActivity activity;

    public AbsInfoCard(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    protected ViewModelProvider getViewModelProvider() {
        return new ViewModelProvider(this.getActivity());
    }

    /**
     * Returns the activity-scoped instance of class c and creates it on first request, so repeated
     * calls with the same class yield the same object.
     */
    public <T extends ViewModel> T getViewModel(Class<T> c) {
        return getViewModelProvider().get(c);
    }
}
