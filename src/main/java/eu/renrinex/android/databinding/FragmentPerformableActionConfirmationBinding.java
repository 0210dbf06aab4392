/*
 * Holds the typed views and bindable inputs for the action confirmation screen. A concrete
 * subclass passes in the confirm button, the content holder and the summary holder, and fills the
 * pig selection and action view model fields through its setters. The static inflate methods build
 * an instance from the confirmation layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

public abstract class FragmentPerformableActionConfirmationBinding extends ViewDataBinding {

  public final MaterialButton confirm;


  public final LinearLayout contentHolder;


  public final FrameLayout performableActionSummaryHolder;

  /**
   * Current pig selection; only the subclass setter assigns it, and the subclass reads it on each
   * rebind.
   */
  protected PigSelection mPigSelection;

  /**
   * Current action view model; its data and action are read during a rebind.
   */
  protected PerformableActionViewModel mActionViewModel;

  protected FragmentPerformableActionConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton confirm, LinearLayout contentHolder,
      FrameLayout performableActionSummaryHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.contentHolder = contentHolder;
    this.performableActionSummaryHolder = performableActionSummaryHolder;
  }

  public abstract void setPigSelection(PigSelection pigSelection);

  public abstract void setActionViewModel(PerformableActionViewModel actionViewModel);

  /**
   * Convenience overload that passes a null binding component to the four-argument inflate.
   */
  public static FragmentPerformableActionConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPerformableActionConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates the confirmation layout and returns the binding instance that matches it.
    return ViewDataBinding.<FragmentPerformableActionConfirmationBinding>inflateInternal(inflater, R.layout.fragment_performable_action_confirmation, root, attachToRoot, bindingComponent);
  }
}
