/*
 * Declares the pig transport dialog binding. It holds the locate and remove buttons as final view
 * handles and two bound inputs, a PigInfoViewModel and an isTailboard flag. The concrete binding
 * implements the abstract setters by storing the value, marking a dirty bit and requesting a
 * rebind. Static inflate methods create the binding for R.layout.dialog_transport_pig.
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

public abstract class DialogTransportPigBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton locate;
    @NonNull
    public final MaterialButton remove;
    /**
     * Set through setIsTailboard; the binding reads it when bit 0x2 or 0x8 is set.
     */
    protected boolean mIsTailboard;
    /**
     * The concrete binding reads its ear tag LiveData and also passes it to the included pig
     * passport. A null value makes the ear tag count as missing, which hides the locate button.
     */
    protected eu.renrinex.android.viewmodel.PigInfoViewModel mViewModel;

    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel);

    /**
     * Decides which of the two remove labels the concrete binding shows on the remove button.
     */
    public abstract void setIsTailboard(boolean IsTailboard);

    protected DialogTransportPigBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull MaterialButton locate
        , @NonNull MaterialButton remove
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locate = locate;
        this.remove = remove;
    }

    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    @Nullable
    public static DialogTransportPigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Nullable
    public static DialogTransportPigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<DialogTransportPigBinding>inflateInternal(inflater, R.layout.dialog_transport_pig, root, attachToRoot, bindingComponent);
    }
}
