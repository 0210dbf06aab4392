/*
 * Declares the abstract binding for the prepare-birth screen, which exposes a fragment container
 * and holds a PigInfoViewModel and a PenViewModel, each set through its own abstract setter.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

/**
 * Extends ViewDataBinding directly, unlike the other screen bindings here, which extend
 * VariableSettersBinding.
 */
public abstract class ActivityPrepareBirthBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    protected PigInfoViewModel mPigViewModel;
    protected PenViewModel mPenViewModel;

    protected ActivityPrepareBirthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }
    public abstract void setPigViewModel(PigInfoViewModel pigViewModel);

    public abstract void setPenViewModel(PenViewModel penViewModel);
}
