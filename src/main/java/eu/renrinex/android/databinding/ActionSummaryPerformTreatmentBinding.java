/*
 * Declares the abstract binding for the treatment summary layout, with inflate factories that
 * build the concrete binding from action_summary_perform_treatment and a setData hook for a
 * TreatmentData value held in mData.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionSummaryPerformTreatmentBinding extends ViewDataBinding {

    @NonNull
    public static ActionSummaryPerformTreatmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with a null binding component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ActionSummaryPerformTreatmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActionSummaryPerformTreatmentBinding)ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.action_summary_perform_treatment, root, attachToRoot, bindingComponent);
    }

    public abstract void setData(@Nullable eu.renrinex.android.performable_action.data.TreatmentData Data);

    // variables
    @Nullable
    protected eu.renrinex.android.performable_action.data.TreatmentData mData;

    /**
     * localFieldCount is the number of observable listener slots the concrete binding reserves;
     * the treatment implementation passes 1.
     */
    protected ActionSummaryPerformTreatmentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}
