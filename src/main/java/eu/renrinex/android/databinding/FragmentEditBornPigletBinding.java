/*
 * Abstract binding base for the born-piglet edit screen: it holds ten view references, four
 * bindable variables, and static inflate factories. Both inflate overloads end in
 * ViewDataBinding.inflateInternal on fragment_edit_born_piglet and return whichever concrete
 * subclass implements the four setters.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;

/**
 * Declares the views and variables; the subclass setters store values into the protected fields
 * and update the views.
 */
public abstract class FragmentEditBornPigletBinding extends VariableSettersBinding {
  @NonNull
  public final Button anomalies;

  @NonNull
  public final TextView anomaliesLabel;

  @NonNull
  public final TextView currentWeight;

  @NonNull
  public final Button delete;

  @NonNull
  public final RadioButton female;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView selectedAnomalies;

  @NonNull
  public final RadioGroup sex;

  @NonNull
  public final Button weigh;

  /**
   * Set only through the abstract setters below; marked Bindable so that change notifications can
   * refer to them.
   */
  @Bindable
  protected boolean mAnomaliesEnabled;

  @Bindable
  protected Pig mPig;

  @Bindable
  protected boolean mWeighingEnabled;

  @Bindable
  protected Weight mWeight;

  /**
   * Receives views already found in the inflated tree and stores them; _localFieldCount is passed
   * on to size the observable slots.
   */
  protected FragmentEditBornPigletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button anomalies, TextView anomaliesLabel, TextView currentWeight, Button delete,
      RadioButton female, RadioButton male, Button save, TextView selectedAnomalies,
      RadioGroup sex, Button weigh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anomalies = anomalies;
    this.anomaliesLabel = anomaliesLabel;
    this.currentWeight = currentWeight;
    this.delete = delete;
    this.female = female;
    this.male = male;
    this.save = save;
    this.selectedAnomalies = selectedAnomalies;
    this.sex = sex;
    this.weigh = weigh;
  }

  /**
   * Implemented by the concrete binding, which decides how each value affects the views.
   */
  public abstract void setAnomaliesEnabled(boolean anomaliesEnabled);

  public abstract void setPig(Pig pig);

  public abstract void setWeighingEnabled(boolean weighingEnabled);

  public abstract void setWeight(Weight weight);

  /**
   * Both layouts observe no fields (no local field slots), so no field change needs a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static FragmentEditBornPigletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so the binding is created with no custom binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentEditBornPigletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflating this layout returns a binding of this type.
    return (FragmentEditBornPigletBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_born_piglet, root, attachToRoot, component);
  }
}
