/*
 * Declares the views callers reach directly and a bindable ReportDeathData field, and leaves
 * setData to a concrete subclass. The three-argument inflate passes DataBindingUtil's default
 * component to the four-argument one, which inflates the death-condition layout through
 * inflateInternal.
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
import eu.renrinex.android.performable_action.data.ReportDeathData;

/**
 * Binding for choosing a death cause: the card that holds the cause list, the weigh-pig option
 * and the next button.
 */
public abstract class FragmentSelectDeathConditionBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialCheckBox weighPig;

  @NonNull
  public final CardView weighPigCard;

  @Bindable
  protected ReportDeathData mData;

  protected FragmentSelectDeathConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, MaterialButton next, MaterialCheckBox weighPig,
      CardView weighPigCard) {
    // Every view field is final and assigned here, so the fields are fixed once the object is
    // built.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.next = next;
    this.weighPig = weighPig;
    this.weighPigCard = weighPigCard;
  }

  /**
   * Accepts null, and each concrete binding decides how the data reaches its views.
   */
  public abstract void setData(@Nullable ReportDeathData data);

  @NonNull
  public static FragmentSelectDeathConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectDeathConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot decide whether the view is attached; the component is
    // passed through unchanged.
    return ViewDataBinding.<FragmentSelectDeathConditionBinding>inflateInternal(inflater, R.layout.fragment_select_death_condition, root, attachToRoot, component);
  }
}
