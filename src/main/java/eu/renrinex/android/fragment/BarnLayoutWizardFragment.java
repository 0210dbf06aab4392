/*
 * Gives subclasses getWizardViewModel, which fetches BarnLayoutWizardViewModel from the provider
 * that getActivityViewModelProvider returns.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

public abstract class BarnLayoutWizardFragment extends BaseFragment {
    public BarnLayoutWizardViewModel getWizardViewModel() {
        return getActivityViewModelProvider().get(BarnLayoutWizardViewModel.class);
    }
}
