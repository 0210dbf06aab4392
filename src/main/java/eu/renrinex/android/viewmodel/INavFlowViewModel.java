/*
 * Contract for view models that expose a navigation flow and react when it ends.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import eu.renrinex.android.helper.NavFlowHelper;

public interface INavFlowViewModel {
    NavFlowHelper.Flow getFlow();
    void onFlowEnded(Context context);
}
