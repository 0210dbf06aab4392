/*
 * Declares typed handles for the views of the drug-administration perform screen and five bindable
 * variables, whose setters are left abstract for a concrete subclass to implement. The inflate
 * overloads load R.layout.fragment_perform_drug_administration through
 * ViewDataBinding.inflateInternal and cast the result to this type. The constructor only stores
 * the views it is handed. The m-prefixed fields hold the current variable values: the setters
 * write them and the binding pass reads them.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.performable_action.data.TreatmentData;

public abstract class FragmentPerformDrugAdministrationBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  /**
   * Binding of the included drug-administration layout, which is nested inside this one rather
   * than held as a plain view.
   */
  @NonNull
  public final FragmentDrugAdministrationBinding drugAdministration;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialCheckBox weighPig;

  @Bindable
  protected DrugAdministrationData mData;

  @Bindable
  protected TreatmentData mTreatmentData;

  @Bindable
  protected TreatmentStep mTreatmentStep;

  /**
   * This is a primitive, so unlike the other variables it has no null state and starts false.
   */
  @Bindable
  protected boolean mDrugUnmodifiable;

  @Bindable
  protected Treatment mTreatment;

  protected FragmentPerformDrugAdministrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, FragmentDrugAdministrationBinding drugAdministration,
      MaterialButton next, MaterialCheckBox weighPig) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.drugAdministration = drugAdministration;
    this.next = next;
    this.weighPig = weighPig;
  }

  public abstract void setData(@Nullable DrugAdministrationData data);

  @NonNull
  public static FragmentPerformDrugAdministrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null binding component, so both overloads share the single inflation path below.
    return FragmentPerformDrugAdministrationBinding.inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPerformDrugAdministrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds only if the layout resource yields a binding of this class; otherwise it
    // throws ClassCastException.
    return (FragmentPerformDrugAdministrationBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_perform_drug_administration, root, attachToRoot, bindingComponent);
  }

  public abstract void setTreatmentData(@Nullable TreatmentData treatmentData);

  public abstract void setTreatmentStep(@Nullable TreatmentStep treatmentStep);

  public abstract void setDrugUnmodifiable(boolean drugUnmodifiable);

  public abstract void setTreatment(@Nullable Treatment treatment);
}
