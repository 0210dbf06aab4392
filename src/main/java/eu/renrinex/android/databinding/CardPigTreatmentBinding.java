/*
 * Abstract base for the treatment card binding. It holds the five TextViews that the subclass
 * constructor hands over, plus the bindable item view model. It routes variables given by id to
 * setViewModel. Its static inflate methods inflate card_pig_treatment and return the binding
 * created for that layout.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.list.TreatmentListItemViewModel;

/**
 * Binding for one treatment card in the treatment list: name, description, progress, duration
 * and step count, all filled from the item view model.
 */
public abstract class CardPigTreatmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView stepCount;

  @NonNull
  public final TextView treatmentDuration;

  @Bindable
  protected TreatmentListItemViewModel mViewModel;

  /**
   * The subclass passes the views it located in the inflated layout; each field is final and set
   * only here.
   */
  protected CardPigTreatmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView name, TextView progress, TextView stepCount,
      TextView treatmentDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.name = name;
    this.progress = progress;
    this.stepCount = stepCount;
    this.treatmentDuration = treatmentDuration;
  }

  public abstract void setViewModel(@Nullable TreatmentListItemViewModel viewModel);

  /**
   * The Impl keeps only the typed setters; variables set by id (BR) are dispatched to them here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Id 142 is the only variable this card accepts; every other id returns false without touching
    // the view model.
    if (142 == variableId) {
      setViewModel((TreatmentListItemViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @NonNull
  public static CardPigTreatmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardPigTreatmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and casts the resulting binding to this type.
    return ViewDataBinding.<CardPigTreatmentBinding>inflateInternal(inflater, R.layout.card_pig_treatment, root, attachToRoot, component);
  }
}
