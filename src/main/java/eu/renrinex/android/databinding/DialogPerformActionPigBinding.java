/*
 * Binding for the pig action dialog, holding its exclude and locate buttons and a slot for a
 * PigInfoViewModel. Callers obtain instances through the static inflate methods.
 * DialogPerformActionPigBindingImpl below stores the model and drives the bound values.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class DialogPerformActionPigBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton exclude;

    @NonNull
    public final MaterialButton locate;

    /**
     * Written by DialogPerformActionPigBindingImpl.setViewModel and read there on each binding
     * pass. It is null until a model is set.
     */
    protected PigInfoViewModel mViewModel;

    /**
     * DialogPerformActionPigBindingImpl passes 1 here, for the single LiveData it observes.
     */
    protected DialogPerformActionPigBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton exclude, MaterialButton locate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclude = exclude;
        this.locate = locate;
    }

    public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);

    @NonNull
    public static DialogPerformActionPigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates R.layout.dialog_perform_action_pig and returns its binding, with component passed
     * through.
     */
    @NonNull
    public static DialogPerformActionPigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPerformActionPigBinding>inflateInternal(inflater, R.layout.dialog_perform_action_pig, root, attachToRoot, component);
    }
}
