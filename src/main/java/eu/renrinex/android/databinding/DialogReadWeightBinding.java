/*
 * Declares the binding type for the dialog_read_weight layout. It has public fields for the
 * cancel, clear and next buttons, the manual input container and the included read-weight binding,
 * plus protected slots for two handlers and three view models. Its abstract setters are
 * implemented by a concrete subclass to store those values and schedule a rebind, and the static
 * inflate methods build it from R.layout.dialog_read_weight.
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

public abstract class DialogReadWeightBinding extends VariableSettersBinding {
    /**
     * The five variables are written only through the abstract setters and are read by the
     * subclass when it applies bindings.
     */
    protected eu.renrinex.android.viewmodel.ReadWeightViewModel mReadWeightModel;
    protected eu.renrinex.android.viewmodel.WeighingMethodViewModel mViewModel;
    protected eu.renrinex.android.viewmodel.ManualWeightViewModel mManualWeightModel;
    protected eu.renrinex.android.handler.ValidateWeightHandler mValidationHandler;
    protected eu.renrinex.android.handler.ReadWeightHandler mHandler;
    @NonNull
    public final com.google.android.material.button.MaterialButton cancel;
    @NonNull
    public final com.google.android.material.button.MaterialButton clear;
    @NonNull
    public final android.widget.LinearLayout manualInputs;
    @NonNull
    public final com.google.android.material.button.MaterialButton next;
    @NonNull
    public final eu.renrinex.android.databinding.PartialReadWeightBinding readWeight;

    protected DialogReadWeightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton cancel
        , com.google.android.material.button.MaterialButton clear
        , android.widget.LinearLayout manualInputs
        , com.google.android.material.button.MaterialButton next
        , eu.renrinex.android.databinding.PartialReadWeightBinding readWeight
    ) {
        // _localFieldCount is passed straight to the base class as the number of observable slots
        // the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.clear = clear;
        this.manualInputs = manualInputs;
        this.next = next;
        this.readWeight = readWeight;
    }
    public abstract void setReadWeightModel(@Nullable eu.renrinex.android.viewmodel.ReadWeightViewModel viewModel);
    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeighingMethodViewModel viewModel);
    public abstract void setManualWeightModel(@Nullable eu.renrinex.android.viewmodel.ManualWeightViewModel manualWeightModel);
    public abstract void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler validationHandler);
    public abstract void setHandler(@Nullable eu.renrinex.android.handler.ReadWeightHandler handler);
    @NonNull
    public static DialogReadWeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and its result discarded; the four-argument overload
        // then receives null as the binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static DialogReadWeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the inflated layout maps to a subclass of this type; otherwise it
        // fails with ClassCastException.
        return (DialogReadWeightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_read_weight, root, attachToRoot, bindingComponent);
    }
}
