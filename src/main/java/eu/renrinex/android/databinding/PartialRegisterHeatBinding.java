/*
 * Exposes the register-heat layout as four typed views plus two bindable inputs, a Pig and a
 * HeatData, and inflates it from R.layout.partial_register_heat. A subclass implements both
 * setters and keeps the views and the HeatData in sync in both directions.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.performable_action.data.HeatData;

public abstract class PartialRegisterHeatBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox markAsBreedingPig;

  @NonNull
  public final CheckBox markIsHeat;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView remarkLabel;

  /**
   * mPig and mData may each be null; the subclass then uses false or null in place of the values
   * it would have read from them.
   */
  @Bindable
  protected Pig mPig;

  @Bindable
  protected HeatData mData;

  protected PartialRegisterHeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox markAsBreedingPig, CheckBox markIsHeat, EditText remark, TextView remarkLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markAsBreedingPig = markAsBreedingPig;
    this.markIsHeat = markIsHeat;
    this.remark = remark;
    this.remarkLabel = remarkLabel;
  }

  public abstract void setPig(@Nullable Pig pig);

  public abstract void setData(@Nullable HeatData data);

  @NonNull
  public static PartialRegisterHeatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with a null binding component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PartialRegisterHeatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the layout's
    // binding cast to this type.
    return ViewDataBinding.<PartialRegisterHeatBinding>inflateInternal(inflater, R.layout.partial_register_heat, root, attachToRoot, component);
  }
}
