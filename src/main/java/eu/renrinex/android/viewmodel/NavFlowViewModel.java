/*
 * Keeps the navigation Flow for subclasses in a plain field, so changes to it cannot be observed
 * the way LiveData can.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.ViewModel;

import eu.renrinex.android.helper.NavFlowHelper.Flow;

public abstract class NavFlowViewModel extends ViewModel implements INavFlowViewModel {
    private Flow flow;

    @Override
    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }
}
