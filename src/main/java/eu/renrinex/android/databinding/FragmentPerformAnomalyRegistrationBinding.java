/*
 * Declares the typed view handles and the AnomalyData variable for the anomaly registration
 * screen, and inflates its layout into a binding of this type. Both inflate overloads end in
 * inflateInternal with the fragment_perform_anomaly_registration layout. The concrete subclass
 * fills every final view field through the constructor and implements setData.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.AnomalyData;

public abstract class FragmentPerformAnomalyRegistrationBinding extends ViewDataBinding {
  public final CardView cardView;

  /**
   * Holds the binding of the included list_activity layout rather than a plain view, so the
   * subclass can run that layout's bindings along with its own.
   */
  public final ListActivityBinding listCard;

  public final MaterialButton next;

  public final EditText remark;

  public final CardView weighPigCard;

  /**
   * Holds the bound variable, which stays null until setData is called; the subclass reads it on
   * each binding pass and in its text listener.
   */
  protected AnomalyData mData;

  protected FragmentPerformAnomalyRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ListActivityBinding listCard,
      MaterialButton next, EditText remark, CardView weighPigCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.listCard = listCard;
    this.next = next;
    this.remark = remark;
    this.weighPigCard = weighPigCard;
  }

  public abstract void setData(AnomalyData data);

  /**
   * The three-argument form passes a null component to the four-argument overload.
   */
  public static FragmentPerformAnomalyRegistrationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPerformAnomalyRegistrationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentPerformAnomalyRegistrationBinding>inflateInternal(inflater, R.layout.fragment_perform_anomaly_registration, root, attachToRoot, component);
  }
}
