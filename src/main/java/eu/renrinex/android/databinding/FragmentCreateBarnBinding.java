/*
 * Declares the binding for the create barn layout. It holds five view references fixed at
 * construction and three protected variables whose abstract setters a subclass implements. The
 * static inflate methods inflate R.layout.fragment_create_barn through
 * ViewDataBinding.inflateInternal and cast the result to this type. The four-argument form accepts
 * an optional binding component, and the three-argument form passes null for it.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class FragmentCreateBarnBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText barnName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton barnNameDecrease;

  @NonNull
  public final android.widget.TextView barnNameHeader;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton barnNameIncrease;

  @NonNull
  public final com.google.android.material.button.MaterialButton nextButton;

  protected BarnLayoutWizardViewModel.BarnLayout mBarnLayout;

  protected InstructionViewModel mInstructionViewModel;

  protected BarnLayoutWizardViewModel mViewModel;

  /**
   * _localFieldCount goes to the superclass, where it sets how many observable slots the concrete
   * binding can register. The views are assigned once and never change.
   */
  protected FragmentCreateBarnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatEditText barnName,
      androidx.appcompat.widget.AppCompatImageButton barnNameDecrease,
      android.widget.TextView barnNameHeader,
      androidx.appcompat.widget.AppCompatImageButton barnNameIncrease,
      com.google.android.material.button.MaterialButton nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barnName = barnName;
    this.barnNameDecrease = barnNameDecrease;
    this.barnNameHeader = barnNameHeader;
    this.barnNameIncrease = barnNameIncrease;
    this.nextButton = nextButton;
  }

  /**
   * The subclass decides how setting the layout, instruction model or view model marks views for
   * rebinding.
   */
  public abstract void setBarnLayout(@Nullable BarnLayoutWizardViewModel.BarnLayout BarnLayout);

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel);

  public abstract void setViewModel(@Nullable BarnLayoutWizardViewModel ViewModel);

  @NonNull
  public static FragmentCreateBarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentCreateBarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast holds only if the binding created for fragment_create_barn is a subtype of this
    // class. When attachToRoot is true, the inflated view is added to root.
    return (FragmentCreateBarnBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_barn, root, attachToRoot, component);
  }
}
