/*
 * Declares the binding contract for the small pig card: one nullable PigInfoViewModel variable,
 * assigned through setViewModel and held in mViewModel for the implementing binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class InfoPigCardSmallBinding extends ViewDataBinding {
    protected InfoPigCardSmallBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable PigInfoViewModel ViewModel);
    @Nullable
    protected PigInfoViewModel mViewModel;
}
