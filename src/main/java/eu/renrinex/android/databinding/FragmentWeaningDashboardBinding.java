/*
 * Typed handle for the fragment_weaning_dashboard layout. It exposes the text views of a litter
 * weight section (lowest, highest, average) and a sow card section (cycle, maternity duration and
 * loss, incoming and outgoing adoptions). It also exposes a weights card, a next button and a
 * nested binding for the pen header card. Three view models are bound through abstract setters
 * that store them in the @Bindable fields. Instances come from the static inflate methods, which
 * pass the layout id to the data binding library.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.WeaningInfoViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

public abstract class FragmentWeaningDashboardBinding extends VariableSettersBinding {
  /**
   * The lowest, highest and average litter weights each have a label view and a value view, held
   * as separate fields.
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

  @NonNull
  public final MaterialButton next;

  /**
   * penCard is itself a binding object rather than a view, so its own views and variables are
   * reached through it.
   */
  @NonNull
  public final CardPenHeaderBinding penCard;

  /**
   * sowCardCard and weightsCard are the card containers; their header text views are kept as
   * separate fields.
   */
  @NonNull
  public final MaterialCardView sowCardCard;

  @NonNull
  public final TextView sowCardHeader;

  @NonNull
  public final TextView sowCurrentCycle;

  @NonNull
  public final TextView sowCurrentCycleValue;

  @NonNull
  public final TextView sowIncomingAdoptions;

  @NonNull
  public final TextView sowIncomingAdoptionsValue;

  @NonNull
  public final TextView sowMaternityDuration;

  @NonNull
  public final TextView sowMaternityDurationValue;

  @NonNull
  public final TextView sowMaternityLoss;

  @NonNull
  public final TextView sowMaternityLossValue;

  @NonNull
  public final TextView sowOutgoingAdoptions;

  @NonNull
  public final TextView sowOutgoingAdoptionsValue;

  @NonNull
  public final TextView weightCount;

  @NonNull
  public final MaterialCardView weightsCard;

  @NonNull
  public final TextView weightsHeader;

  @Bindable
  protected PenViewModel mPenViewModel;

  @Bindable
  protected WeightCollectionViewModel mWeightViewModel;

  @Bindable
  protected WeaningInfoViewModel mSowCardViewModel;

  /**
   * Every view reference is assigned once here and stays final, so the set of views cannot change
   * after inflation. The argument order must match the implementing constructor's call.
   */
  protected FragmentWeaningDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView litterAverageWeightLabel, TextView litterAverageWeightValue,
      TextView litterHighestWeightLabel, TextView litterHighestWeightValue,
      TextView litterLowestWeightLabel, TextView litterLowestWeightValue, MaterialButton next,
      CardPenHeaderBinding penCard, MaterialCardView sowCardCard, TextView sowCardHeader,
      TextView sowCurrentCycle, TextView sowCurrentCycleValue, TextView sowIncomingAdoptions,
      TextView sowIncomingAdoptionsValue, TextView sowMaternityDuration,
      TextView sowMaternityDurationValue, TextView sowMaternityLoss,
      TextView sowMaternityLossValue, TextView sowOutgoingAdoptions,
      TextView sowOutgoingAdoptionsValue, TextView weightCount, MaterialCardView weightsCard,
      TextView weightsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.litterAverageWeightLabel = litterAverageWeightLabel;
    this.litterAverageWeightValue = litterAverageWeightValue;
    this.litterHighestWeightLabel = litterHighestWeightLabel;
    this.litterHighestWeightValue = litterHighestWeightValue;
    this.litterLowestWeightLabel = litterLowestWeightLabel;
    this.litterLowestWeightValue = litterLowestWeightValue;
    this.next = next;
    this.penCard = penCard;
    this.sowCardCard = sowCardCard;
    this.sowCardHeader = sowCardHeader;
    this.sowCurrentCycle = sowCurrentCycle;
    this.sowCurrentCycleValue = sowCurrentCycleValue;
    this.sowIncomingAdoptions = sowIncomingAdoptions;
    this.sowIncomingAdoptionsValue = sowIncomingAdoptionsValue;
    this.sowMaternityDuration = sowMaternityDuration;
    this.sowMaternityDurationValue = sowMaternityDurationValue;
    this.sowMaternityLoss = sowMaternityLoss;
    this.sowMaternityLossValue = sowMaternityLossValue;
    this.sowOutgoingAdoptions = sowOutgoingAdoptions;
    this.sowOutgoingAdoptionsValue = sowOutgoingAdoptionsValue;
    this.weightCount = weightCount;
    this.weightsCard = weightsCard;
    this.weightsHeader = weightsHeader;
  }

  /**
   * Each setter takes a nullable model, so null may be passed to clear it.
   */
  public abstract void setPenViewModel(@Nullable PenViewModel penViewModel);

  public abstract void setWeightViewModel(@Nullable WeightCollectionViewModel weightViewModel);

  public abstract void setSowCardViewModel(@Nullable WeaningInfoViewModel sowCardViewModel);

  /**
   * Uses the default binding component by passing null on to the four-argument overload.
   */
  @NonNull
  public static FragmentWeaningDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * attachToRoot decides whether the inflated hierarchy is added to root, and root may be null.
   */
  @NonNull
  public static FragmentWeaningDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weaning_dashboard, root, attachToRoot, component);
  }
}
