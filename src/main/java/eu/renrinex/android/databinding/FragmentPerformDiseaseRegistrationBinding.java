/*
 * Declares the view handles and the DiseaseData variable for the disease registration screen, and
 * inflates fragment_perform_disease_registration into a binding of this type. There is no included
 * binding; a FragmentContainerView sits in the layout instead. The subclass supplies every final
 * view through the constructor and implements setData, and the inflate overloads delegate to
 * inflateInternal.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.DiseaseData;

public abstract class FragmentPerformDiseaseRegistrationBinding extends ViewDataBinding {
  public final CardView cardView;

  /**
   * A container view reached by id only; the subclass binds no value to it.
   */
  public final FragmentContainerView diseaseListFragment;

  public final MaterialButton next;

  /**
   * A checkbox that the subclass binds two-way to data.startTreatment().
   */
  public final MaterialCheckBox startTreatment;

  public final CardView startTreatmentCard;

  /**
   * The bound variable, null until setData is called; while it is null, the subclass shows the
   * checkbox unchecked.
   */
  protected DiseaseData mData;

  protected FragmentPerformDiseaseRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, FragmentContainerView diseaseListFragment,
      MaterialButton next, MaterialCheckBox startTreatment, CardView startTreatmentCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.diseaseListFragment = diseaseListFragment;
    this.next = next;
    this.startTreatment = startTreatment;
    this.startTreatmentCard = startTreatmentCard;
  }

  public abstract void setData(DiseaseData data);

  /**
   * Passes a null component to the four-argument overload.
   */
  public static FragmentPerformDiseaseRegistrationBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPerformDiseaseRegistrationBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<FragmentPerformDiseaseRegistrationBinding>inflateInternal(inflater, R.layout.fragment_perform_disease_registration, root, attachToRoot, component);
  }
}
