/*
 * Abstract binding for a layout with a fragment container, plus a bindable instruction view model
 * that subclasses store and apply.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class ActivityChangePigIdentifierBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView mainFragment;
    @Bindable
    protected InstructionViewModel mInstructionViewModel;

    protected ActivityChangePigIdentifierBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView mainFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainFragment = mainFragment;
    }

    /**
     * The concrete binding stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);
}
