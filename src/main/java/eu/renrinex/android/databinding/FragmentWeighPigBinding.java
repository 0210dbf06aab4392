/*
 * Abstract data-binding class for the fragment_weigh_pig layout. It exposes the layout's button
 * bar, its cancel and confirm buttons and two included partial-layout bindings as final fields. It
 * also holds six bindable variables, which a concrete subclass applies to those views. Each
 * abstract setter stores one variable; in FragmentWeighPigBindingImpl the setter also marks a
 * dirty bit and requests a rebind. Instances come from the static inflate methods, which inflate
 * the layout resource through ViewDataBinding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ReadWeightHandler;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;
import eu.renrinex.android.viewmodel.WeighingMethodViewModel;

public abstract class FragmentWeighPigBinding extends VariableSettersBinding {
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton confirm;

  /**
   * These are bindings of included layouts, not plain views; the subclass hands variables down to
   * them and runs their pending bindings from its own binding pass.
   */
  @NonNull
  public final PartialManualWeightBinding manualInputs;

  @NonNull
  public final PartialReadWeightBinding readWeight;

  @Bindable
  protected ReadWeightHandler mHandler;

  @Bindable
  protected ManualWeightViewModel mManualWeightModel;

  @Bindable
  protected ValidateWeightHandler mValidationHandler;

  @Bindable
  protected WeighingMethodViewModel mViewModel;

  @Bindable
  protected ReadWeightViewModel mReadWeightModel;

  /**
   * In the subclass this flag goes to setToGoneUnless for the cancel button on every rebind that
   * touches it.
   */
  @Bindable
  protected boolean mCancelable;

  /**
   * Views are passed in, not looked up here, so the caller must supply them already located in the
   * inflated root; _localFieldCount is the number of observed fields the base class tracks.
   */
  protected FragmentWeighPigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonBar, MaterialButton cancel, MaterialButton confirm,
      PartialManualWeightBinding manualInputs, PartialReadWeightBinding readWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBar = buttonBar;
    this.cancel = cancel;
    this.confirm = confirm;
    this.manualInputs = manualInputs;
    this.readWeight = readWeight;
  }

  public abstract void setHandler(@Nullable ReadWeightHandler handler);

  public abstract void setManualWeightModel(@Nullable ManualWeightViewModel manualWeightModel);

  public abstract void setValidationHandler(@Nullable ValidateWeightHandler validationHandler);

  public abstract void setViewModel(@Nullable WeighingMethodViewModel viewModel);

  public abstract void setReadWeightModel(@Nullable ReadWeightViewModel readWeightModel);

  public abstract void setCancelable(boolean cancelable);

  @NonNull
  public static FragmentWeighPigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentWeighPigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates fragment_weigh_pig, so the returned binding's fields refer to that layout's
    // views; attachToRoot follows the usual LayoutInflater rule for root.
    return ViewDataBinding.<FragmentWeighPigBinding>inflateInternal(inflater, R.layout.fragment_weigh_pig, root, attachToRoot, component);
  }
}
