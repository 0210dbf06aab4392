/*
 * Binding for the peripheral list dialog, exposing its add-device button and the binding of an
 * included list_activity layout. Instances come from the static inflate methods.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class DialogPeripheralListBinding extends ViewDataBinding {
    @NonNull
    public final Button addNewDevice;

    /**
     * Binding of the included list layout, not a plain view. DialogPeripheralListBindingImpl
     * invalidates it and runs it together with this binding.
     */
    @NonNull
    public final ListActivityBinding listBinding;

    protected DialogPeripheralListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button addNewDevice, ListActivityBinding listBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addNewDevice = addNewDevice;
        this.listBinding = listBinding;
    }

    @NonNull
    public static DialogPeripheralListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates R.layout.dialog_peripheral_list and returns its binding, with component passed
     * through.
     */
    @NonNull
    public static DialogPeripheralListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPeripheralListBinding>inflateInternal(inflater, R.layout.dialog_peripheral_list, root, attachToRoot, component);
    }
}
