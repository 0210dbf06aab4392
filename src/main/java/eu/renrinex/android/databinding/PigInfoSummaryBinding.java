/*
 * Abstract binding for the pig_info_summary layout. It has no view fields and holds a
 * PigInfoViewModel variable that subclasses set through setViewModel. The inflate overloads create
 * it: the three-argument form passes a null binding component to the four-argument form. That form
 * inflates R.layout.pig_info_summary through inflateInternal and casts the result to this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class PigInfoSummaryBinding extends ViewDataBinding {
    protected PigInfoViewModel mViewModel;


    /**
     * No view references are passed in. Only the component, the root and the local field count
     * reach ViewDataBinding.
     */
    protected PigInfoSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);

    @NonNull
    public static PigInfoSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static PigInfoSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast only succeeds when the inflated layout is a data-binding layout whose generated
        // class extends this one.
        return (PigInfoSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pig_info_summary, root, attachToRoot, bindingComponent);
    }

}
