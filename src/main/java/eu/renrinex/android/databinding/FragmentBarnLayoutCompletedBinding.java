/*
 * Declares the button fields and view model slot of the completed-screen binding, plus static
 * inflate methods that build it from the fragment_barn_layout_completed layout.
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

public abstract class FragmentBarnLayoutCompletedBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton finish;
    @NonNull
    public final MaterialButton importPigs;
    @NonNull
    public final MaterialButton receiveTransport;
    @NonNull
    public final MaterialButton restart;
    /**
     * Holds the view model passed to setViewModel, which a concrete subclass implements.
     */
    @Bindable
    protected CurrentBarnLayoutViewModel mViewModel;

    protected FragmentBarnLayoutCompletedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialButton finish, MaterialButton importPigs,
        MaterialButton receiveTransport, MaterialButton restart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finish = finish;
        this.importPigs = importPigs;
        this.receiveTransport = receiveTransport;
        this.restart = restart;
    }

    public abstract void setViewModel(@Nullable CurrentBarnLayoutViewModel viewModel);

    @NonNull
    public static FragmentBarnLayoutCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentBarnLayoutCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaches it only when attachToRoot is
        // true, and returns the binding created for that layout.
        return ViewDataBinding.<FragmentBarnLayoutCompletedBinding>inflateInternal(inflater, R.layout.fragment_barn_layout_completed, root, attachToRoot, component);
    }
}
