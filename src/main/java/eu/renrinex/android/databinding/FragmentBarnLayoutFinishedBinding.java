/*
 * Declares the binding for the barn-layout finished screen. It holds seven views as final fields
 * and three bindable variables: an existing barn count, the wizard view model and one of its barn
 * layouts. Their setters are left to a concrete subclass, and the static inflate methods build the
 * layout and return it as this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

public abstract class FragmentBarnLayoutFinishedBinding extends VariableSettersBinding {

    @NonNull
    public final MaterialButton addBarn;

    @NonNull
    public final TextView barnName;

    @NonNull
    public final TextView barnRoomTypes;

    @NonNull
    public final TextView barnRooms;

    @NonNull
    public final MaterialButton finish;

    @NonNull
    public final MaterialButton finishEarly;

    @NonNull
    public final MaterialButton nextBarn;

    /**
     * A primitive int, so it reads 0 until setExistingBarnCount is called.
     */
    @Bindable
    protected int mExistingBarnCount;

    @Bindable
    protected BarnLayoutWizardViewModel mViewModel;

    @Bindable
    protected BarnLayoutWizardViewModel.BarnLayout mBarnLayout;

    protected FragmentBarnLayoutFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton addBarn
        , TextView barnName
        , TextView barnRoomTypes
        , TextView barnRooms
        , MaterialButton finish
        , MaterialButton finishEarly
        , MaterialButton nextBarn
    ) {
        // _localFieldCount sizes the observable slots that a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.addBarn = addBarn;
        this.barnName = barnName;
        this.barnRoomTypes = barnRoomTypes;
        this.barnRooms = barnRooms;
        this.finish = finish;
        this.finishEarly = finishEarly;
        this.nextBarn = nextBarn;
    }

    public abstract void setExistingBarnCount(int ExistingBarnCount);

    public abstract void setViewModel(@Nullable BarnLayoutWizardViewModel ViewModel);

    public abstract void setBarnLayout(@Nullable BarnLayoutWizardViewModel.BarnLayout BarnLayout);

    @NonNull
    public static FragmentBarnLayoutFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the overload below with no binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentBarnLayoutFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns its binding; the cast narrows that binding to this type.
        return (FragmentBarnLayoutFinishedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_barn_layout_finished, root, attachToRoot, component);
    }
}
