/*
 * Abstract binding for the farrowing finished layout. It holds the views for a finish card, a
 * finalize card with a checkbox, a weights card with litter weight figures, a sow card with birth
 * counts, and a scan tag fragment holder. It also keeps three view model fields: a weight
 * collection, a reproduction info and a birth view model. Callers obtain it through the static
 * inflate methods, then assign view models with the three abstract setters, which a concrete
 * subclass implements.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.ReproductionInfoViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

public abstract class FragmentFarrowingFinishedBinding extends ViewDataBinding {
  @NonNull
  public final CardView finalizeCard;

  @NonNull
  public final MaterialCheckBox finalizeCheckbox;

  @NonNull
  public final TextView finalizeDescription;

  @NonNull
  public final TextView finalizeHeader;

  @NonNull
  public final MaterialCardView finishCard;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView finishHeader;

  @NonNull
  public final ImageView finishIcon;

  /**
   * Each litter weight figure is a label view paired with a value view, for the average, the
   * highest and the lowest weight.
   */
  @NonNull
  public final TextView litterAverageWeightLabel;

  @NonNull
  public final TextView litterAverageWeightValue;

  @NonNull
  public final TextView litterHighestWeightLabel;

  @NonNull
  public final TextView litterHighestWeightValue;

  @NonNull
  public final TextView litterLowestWeightLabel;

  @NonNull
  public final TextView litterLowestWeightValue;

  /**
   * A container view that can host a fragment; this binding only exposes it.
   */
  @NonNull
  public final FragmentContainerView scanTagFragmentHolder;

  /**
   * The sow card repeats the label and value pairing for average litter birth weight and for the
   * offspring, stillborn and mummified counts.
   */
  @NonNull
  public final TextView sowAverageLitterBirthWeight;

  @NonNull
  public final TextView sowAverageLitterBirthWeightValue;

  @NonNull
  public final MaterialCardView sowCardCard;

  @NonNull
  public final TextView sowCardHeader;

  @NonNull
  public final TextView sowMummifiedCount;

  @NonNull
  public final TextView sowMummifiedCountValue;

  @NonNull
  public final TextView sowOffspringCount;

  @NonNull
  public final TextView sowOffspringCountValue;

  @NonNull
  public final TextView sowStillbornCount;

  @NonNull
  public final TextView sowStillbornCountValue;

  @NonNull
  public final TextView weightCount;

  @NonNull
  public final MaterialCardView weightsCard;

  @NonNull
  public final TextView weightsHeader;

  @Bindable
  protected WeightCollectionViewModel mWeightViewModel;

  /**
   * All three view model fields start as null by Java default, so any binding that reads them has
   * to cope with null until a setter is called.
   */
  @Bindable
  protected ReproductionInfoViewModel mSowCardViewModel;

  @Bindable
  protected BirthViewModel mViewModel;

  /**
   * Takes the views already located by the subclass in declaration order and stores them as given,
   * with no null checks.
   */
  protected FragmentFarrowingFinishedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView finalizeCard, MaterialCheckBox finalizeCheckbox,
      TextView finalizeDescription, TextView finalizeHeader, MaterialCardView finishCard,
      TextView finishDescription, TextView finishHeader, ImageView finishIcon,
      TextView litterAverageWeightLabel, TextView litterAverageWeightValue,
      TextView litterHighestWeightLabel, TextView litterHighestWeightValue,
      TextView litterLowestWeightLabel, TextView litterLowestWeightValue,
      FragmentContainerView scanTagFragmentHolder, TextView sowAverageLitterBirthWeight,
      TextView sowAverageLitterBirthWeightValue, MaterialCardView sowCardCard,
      TextView sowCardHeader, TextView sowMummifiedCount, TextView sowMummifiedCountValue,
      TextView sowOffspringCount, TextView sowOffspringCountValue, TextView sowStillbornCount,
      TextView sowStillbornCountValue, TextView weightCount, MaterialCardView weightsCard,
      TextView weightsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finalizeCard = finalizeCard;
    this.finalizeCheckbox = finalizeCheckbox;
    this.finalizeDescription = finalizeDescription;
    this.finalizeHeader = finalizeHeader;
    this.finishCard = finishCard;
    this.finishDescription = finishDescription;
    this.finishHeader = finishHeader;
    this.finishIcon = finishIcon;
    this.litterAverageWeightLabel = litterAverageWeightLabel;
    this.litterAverageWeightValue = litterAverageWeightValue;
    this.litterHighestWeightLabel = litterHighestWeightLabel;
    this.litterHighestWeightValue = litterHighestWeightValue;
    this.litterLowestWeightLabel = litterLowestWeightLabel;
    this.litterLowestWeightValue = litterLowestWeightValue;
    this.scanTagFragmentHolder = scanTagFragmentHolder;
    this.sowAverageLitterBirthWeight = sowAverageLitterBirthWeight;
    this.sowAverageLitterBirthWeightValue = sowAverageLitterBirthWeightValue;
    this.sowCardCard = sowCardCard;
    this.sowCardHeader = sowCardHeader;
    this.sowMummifiedCount = sowMummifiedCount;
    this.sowMummifiedCountValue = sowMummifiedCountValue;
    this.sowOffspringCount = sowOffspringCount;
    this.sowOffspringCountValue = sowOffspringCountValue;
    this.sowStillbornCount = sowStillbornCount;
    this.sowStillbornCountValue = sowStillbornCountValue;
    this.weightCount = weightCount;
    this.weightsCard = weightsCard;
    this.weightsHeader = weightsHeader;
  }

  /**
   * Each of the three setters is declared here and implemented in a subclass; all of them accept
   * null.
   */
  public abstract void setWeightViewModel(@Nullable WeightCollectionViewModel weightViewModel);

  public abstract void setSowCardViewModel(@Nullable ReproductionInfoViewModel sowCardViewModel);

  public abstract void setViewModel(@Nullable BirthViewModel viewModel);

  @NonNull
  public static FragmentFarrowingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Discards getDefaultComponent's result and inflates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentFarrowingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_farrowing_finished and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.<FragmentFarrowingFinishedBinding>inflateInternal(inflater, R.layout.fragment_farrowing_finished, root, attachToRoot, component);
  }
}
