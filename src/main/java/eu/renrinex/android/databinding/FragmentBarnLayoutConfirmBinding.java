/*
 * Declares the confirm-screen binding's single confirm button, its CurrentBarnLayoutViewModel slot
 * and static inflate methods for the fragment_barn_layout_confirm layout.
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

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel;

public abstract class FragmentBarnLayoutConfirmBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton confirm;
    /**
     * Holds the view model given to the abstract setViewModel, which a concrete subclass
     * implements.
     */
    @Bindable
    protected CurrentBarnLayoutViewModel mViewModel;

    protected FragmentBarnLayoutConfirmBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialButton confirm) {
        // _localFieldCount tells the base class how many observed fields a subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
    }

    public abstract void setViewModel(@Nullable CurrentBarnLayoutViewModel viewModel);

    @NonNull
    public static FragmentBarnLayoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentBarnLayoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the confirm layout into root, attaching it only when
        // attachToRoot is true, and returns the binding made for it.
        return ViewDataBinding.<FragmentBarnLayoutConfirmBinding>inflateInternal(inflater, R.layout.fragment_barn_layout_confirm, root, attachToRoot, component);
    }
}
