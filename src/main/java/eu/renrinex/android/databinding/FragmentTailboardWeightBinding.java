/*
 * Holds typed references to the sixteen views of the fragment_tailboard_weight layout and the
 * three bindable variables that layout reads: a tailboard view model, a manual weight view model
 * and a weight validation handler. The view fields are assigned once in the constructor and never
 * change. The variable setters are left abstract for a subclass that also records which views need
 * refreshing. The inflate overloads hand the layout resource to ViewDataBinding.inflateInternal,
 * which creates the concrete binding and returns it under this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;

public abstract class FragmentTailboardWeightBinding extends ViewDataBinding {
  @NonNull
  public final TextView averageWeight;

  @NonNull
  public final TextView averageWeightLabel;

  @NonNull
  public final MaterialCardView completeCard;

  @NonNull
  public final TextView completeDescription;

  @NonNull
  public final TextView completeHeader;

  @NonNull
  public final ImageView completeIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialCardView nextTailboardCard;

  @NonNull
  public final TextView nextTailboardDescription;

  @NonNull
  public final TextView nextTailboardHeader;

  @NonNull
  public final ImageView nextTailboardIcon;

  @NonNull
  public final TextView tailboardCount;

  @NonNull
  public final TextView tailboardCountLabel;

  @NonNull
  public final EditText tailboardWeight;

  @NonNull
  public final TextView uom;

  /**
   * Bindable variables stay null until a setter is called; the subclass reads them when it binds,
   * so each may be null at that point.
   */
  @Bindable
  protected TailboardViewModel mTailboardViewModel;

  @Bindable
  protected ManualWeightViewModel mWeightViewModel;

  @Bindable
  protected ValidateWeightHandler mValidationHandler;

  /**
   * The view arguments map to the final fields by position, so callers must pass them in exactly
   * this order. _localFieldCount is handed to ViewDataBinding as the number of observable sources
   * the subclass watches.
   */
  protected FragmentTailboardWeightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView averageWeight, TextView averageWeightLabel, MaterialCardView completeCard,
      TextView completeDescription, TextView completeHeader, ImageView completeIcon,
      TextView errorMessage, TextView header, MaterialCardView nextTailboardCard,
      TextView nextTailboardDescription, TextView nextTailboardHeader, ImageView nextTailboardIcon,
      TextView tailboardCount, TextView tailboardCountLabel, EditText tailboardWeight,
      TextView uom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageWeight = averageWeight;
    this.averageWeightLabel = averageWeightLabel;
    this.completeCard = completeCard;
    this.completeDescription = completeDescription;
    this.completeHeader = completeHeader;
    this.completeIcon = completeIcon;
    this.errorMessage = errorMessage;
    this.header = header;
    this.nextTailboardCard = nextTailboardCard;
    this.nextTailboardDescription = nextTailboardDescription;
    this.nextTailboardHeader = nextTailboardHeader;
    this.nextTailboardIcon = nextTailboardIcon;
    this.tailboardCount = tailboardCount;
    this.tailboardCountLabel = tailboardCountLabel;
    this.tailboardWeight = tailboardWeight;
    this.uom = uom;
  }

  /**
   * Setters accept null; a null model leaves the views it drives without values.
   */
  public abstract void setTailboardViewModel(@Nullable TailboardViewModel tailboardViewModel);

  public abstract void setWeightViewModel(@Nullable ManualWeightViewModel weightViewModel);

  public abstract void setValidationHandler(@Nullable ValidateWeightHandler validationHandler);

  public static FragmentTailboardWeightBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so inflation uses whatever default component
    // ViewDataBinding falls back to.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentTailboardWeightBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true the inflated view is added to root at
    // once.
    return ViewDataBinding.<FragmentTailboardWeightBinding>inflateInternal(inflater, R.layout.fragment_tailboard_weight, root, attachToRoot, component);
  }
}
