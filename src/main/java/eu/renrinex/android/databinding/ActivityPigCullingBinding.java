/*
 * Declares the abstract binding for the pig culling screen: it exposes the fragment container, the
 * next button and the side bar, and keeps the PigInfoViewModel whose setter the implementation
 * supplies.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class ActivityPigCullingBinding extends VariableSettersBinding {
    public final FragmentContainerView fragmentContainer;
    public final Button nextButton;
    public final LinearLayout sideBar;
    /**
     * The implementation forwards this to the pig card included in the side bar.
     */
    protected PigInfoViewModel mPigViewModel;

    protected ActivityPigCullingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
        , Button nextButton, LinearLayout sideBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.nextButton = nextButton;
        this.sideBar = sideBar;
    }
    public abstract void setPigViewModel(PigInfoViewModel pigViewModel);
}
