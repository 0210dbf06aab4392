/*
 * Declares the bindable handler for the pig-selection filter pop-up and inflates its layout.
 * Subclasses store the handler through setHandler. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with pop_up_pig_selection_filter; the shorter overload passes a
 * null component.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.FilterSelectedPigsHandler;

public abstract class PopUpPigSelectionFilterBinding extends VariableSettersBinding {

    @Bindable
    protected FilterSelectedPigsHandler mHandler;

    /**
     * _localFieldCount is the number of observable slots the concrete binding tracks.
     */
    protected PopUpPigSelectionFilterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setHandler(@Nullable FilterSelectedPigsHandler Handler);

    @NonNull
    public static PopUpPigSelectionFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component returned here is not kept; the call below passes null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static PopUpPigSelectionFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PopUpPigSelectionFilterBinding)ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.pop_up_pig_selection_filter, root, attachToRoot, component);
    }
}
