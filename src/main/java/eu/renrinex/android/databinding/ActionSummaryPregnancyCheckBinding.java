/*
 * Declares the abstract binding for the pregnancy check summary layout, with inflate factories
 * that build the concrete binding from action_summary_pregnancy_check and a setData hook for a
 * PregnancyCheckData value held in mData; unlike the other bindings here it extends
 * VariableSettersBinding instead of ViewDataBinding directly.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionSummaryPregnancyCheckBinding extends VariableSettersBinding {

    @NonNull
    public static ActionSummaryPregnancyCheckBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the four-argument overload with a null binding component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ActionSummaryPregnancyCheckBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout resource decides which concrete binding inflateInternal returns, and the cast
        // expects this type.
        return (ActionSummaryPregnancyCheckBinding)ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.action_summary_pregnancy_check, root, attachToRoot, bindingComponent);
    }

    public abstract void setData(@Nullable eu.renrinex.android.performable_action.data.PregnancyCheckData Data);

    // variables
    @Nullable
    protected eu.renrinex.android.performable_action.data.PregnancyCheckData mData;

    /**
     * localFieldCount is passed through unchanged to the VariableSettersBinding constructor.
     */
    protected ActionSummaryPregnancyCheckBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}
