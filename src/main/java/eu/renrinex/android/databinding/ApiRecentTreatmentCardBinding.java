/*
 * Abstract binding for the recent-treatment card layout, holding final references to the card, a
 * guideline and text views for drug, pen, ear tag, registration code, treatment start and end and
 * the withdrawal period. Two bindable variables, a clickable flag and the ApiRecentTreatment to
 * show, are set through abstract setters that a subclass implements. The static inflate methods
 * build an instance from the api_recent_treatment_card layout, either with the default binding
 * component or with one the caller passes.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;

public abstract class ApiRecentTreatmentCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView drugName;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView penName;

  @NonNull
  public final TextView pigEarTag;

  @NonNull
  public final TextView registrationCode;

  @NonNull
  public final TextView treatmentEnd;

  @NonNull
  public final TextView treatmentStart;

  @NonNull
  public final TextView withdrawalPeriod;

  @NonNull
  public final TextView withdrawalPeriodActive;

  @NonNull
  public final TextView withdrawalPeriodLabel;

  @Bindable
  protected boolean mClickable;

  /**
   * Treatment last passed to setTreatment; it may be null.
   */
  @Bindable
  protected ApiRecentTreatment mTreatment;

  /**
   * Each view argument is stored as given, so the caller resolves all eleven views before
   * constructing.
   */
  protected ApiRecentTreatmentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, TextView drugName, Guideline guideline, TextView penName,
      TextView pigEarTag, TextView registrationCode, TextView treatmentEnd,
      TextView treatmentStart, TextView withdrawalPeriod, TextView withdrawalPeriodActive,
      TextView withdrawalPeriodLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.drugName = drugName;
    this.guideline = guideline;
    this.penName = penName;
    this.pigEarTag = pigEarTag;
    this.registrationCode = registrationCode;
    this.treatmentEnd = treatmentEnd;
    this.treatmentStart = treatmentStart;
    this.withdrawalPeriod = withdrawalPeriod;
    this.withdrawalPeriodActive = withdrawalPeriodActive;
    this.withdrawalPeriodLabel = withdrawalPeriodLabel;
  }

  public abstract void setClickable(boolean clickable);

  public abstract void setTreatment(@Nullable ApiRecentTreatment treatment);

  @NonNull
  public static ApiRecentTreatmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ApiRecentTreatmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the card layout and returns its binding; root and attachToRoot act as they do for
    // LayoutInflater.
    return ViewDataBinding.<ApiRecentTreatmentCardBinding>inflateInternal(inflater, eu.renrinex.android.demo.R.layout.api_recent_treatment_card, root, attachToRoot, component);
  }
}
