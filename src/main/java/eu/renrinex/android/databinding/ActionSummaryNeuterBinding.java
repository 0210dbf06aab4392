/*
 * Declares the abstract binding for the neuter summary layout, with inflate factories that build
 * the concrete binding from action_summary_neuter and a setData hook for a NeuterData value held
 * in mData.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionSummaryNeuterBinding extends ViewDataBinding {

    @NonNull
    public static ActionSummaryNeuterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with a null binding component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ActionSummaryNeuterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActionSummaryNeuterBinding)ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.action_summary_neuter, root, attachToRoot, bindingComponent);
    }

    public abstract void setData(@Nullable eu.renrinex.android.performable_action.data.NeuterData Data);

    // variables
    @Nullable
    protected eu.renrinex.android.performable_action.data.NeuterData mData;

    /**
     * localFieldCount is the number of observable listener slots the concrete binding reserves;
     * the neuter implementation passes 4.
     */
    protected ActionSummaryNeuterBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}
