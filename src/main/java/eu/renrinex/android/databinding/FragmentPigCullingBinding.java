/*
 * Holds the typed views for the pig culling form: the cull reason header and spinner, the
 * culled-on date view and the weigh-pig checkbox. It also stores a culling view model that a
 * subclass sets. Unlike the other bindings, it extends VariableSettersBinding instead of
 * ViewDataBinding directly. The static inflate methods build an instance from the culling layout
 * resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigCullingViewModel;
import eu.renrinex.android.widget.DateView;

public abstract class FragmentPigCullingBinding extends VariableSettersBinding {

  public final TextView cullReasonHeader;

  /**
   * Spinner for choosing the cull reason.
   */
  public final Spinner cullReasonSpinner;

  /**
   * Date view for the culling date.
   */
  public final DateView culledOn;


  public final MaterialCheckBox weighPigCheckbox;

  /**
   * Culling view model; only the subclass setter assigns it.
   */
  protected PigCullingViewModel mViewModel;

  protected FragmentPigCullingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cullReasonHeader, Spinner cullReasonSpinner, DateView culledOn,
      MaterialCheckBox weighPigCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cullReasonHeader = cullReasonHeader;
    this.cullReasonSpinner = cullReasonSpinner;
    this.culledOn = culledOn;
    this.weighPigCheckbox = weighPigCheckbox;
  }

  public abstract void setViewModel(PigCullingViewModel viewModel);

  public static FragmentPigCullingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument inflate with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPigCullingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // Inflates the culling layout and returns the binding instance that matches it.
    return ViewDataBinding.<FragmentPigCullingBinding>inflateInternal(inflater, R.layout.fragment_pig_culling, root, attachToRoot, bindingComponent);
  }
}
