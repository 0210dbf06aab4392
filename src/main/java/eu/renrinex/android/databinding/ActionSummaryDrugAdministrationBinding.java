package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;

/**
 * This class holds all data-related widgets for layout: action_summary_drug_administration
 *
 * @see {@link Bindable} variables.
 * @see {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * @see {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)}.
 */
public abstract class ActionSummaryDrugAdministrationBinding extends VariableSettersBinding {

    // variables
    @Bindable
    protected DrugAdministrationData mData;

    /**
     * _localFieldCount is the number of fields the subclass observes. It is passed on unchanged.
     */
    protected ActionSummaryDrugAdministrationBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates the layout in {@code eu.renrinex.android.demo.R.layout.action_summary_drug_administration} and binds the layout.
     *
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param viewGroup The view group to which the inflated view should be added.
     * @param attachToParent Whether the inflated view should be attached to the parent. If false, the view group is only used to create the LayoutParams.
     * @return Returns the binding.
     */
    @NonNull
    public static ActionSummaryDrugAdministrationBinding inflate(@NonNull android.view.LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent) {
        // The returned component is discarded, and null is passed as the component in the call
        // below.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    /**
     * Inflates the layout in {@code eu.renrinex.android.demo.R.layout.action_summary_drug_administration} and binds the layout.
     *
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param viewGroup The view group to which the inflated view should be added.
     * @param attachToParent Whether the inflated view should be attached to the parent. If false, the view group is only used to create the LayoutParams.
     * @param bindingComponent The data binding component to use while binding the layout, may be null.
     * @return Returns the binding.
     */
    @NonNull
    public static ActionSummaryDrugAdministrationBinding inflate(@NonNull android.view.LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only while action_summary_drug_administration is bound by a subclass of
        // this type.
        return (ActionSummaryDrugAdministrationBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.action_summary_drug_administration, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Setter for the variable {@code data}.
     *
     * @param data The new value.
     */
    public abstract void setData(@Nullable DrugAdministrationData data);
}
