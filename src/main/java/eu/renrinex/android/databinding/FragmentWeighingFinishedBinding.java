/*
 * Abstract binding for the fragment_weighing_finished layout. It exposes the layout's cards,
 * headers, label and value texts, icons, two PatchedLineChart views and a fragment container as
 * final non-null fields. It also declares five bindable variables, four view models and a
 * feed-registration flag, each with an abstract setter. Views arrive already located through the
 * constructor, so this class performs no lookup of its own. Instances come from the static inflate
 * methods, which inflate the layout resource through ViewDataBinding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigCollectionGrowthViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;
import eu.renrinex.android.viewmodel.WeightViewModel;

public abstract class FragmentWeighingFinishedBinding extends VariableSettersBinding {
  @NonNull
  public final TextView averageGrowthLabel;

  @NonNull
  public final TextView averageGrowthValue;

  @NonNull
  public final TextView averageWeightAge;

  @NonNull
  public final TextView averageWeightLabel;

  @NonNull
  public final TextView averageWeightValue;

  @NonNull
  public final TextView birthWeight;

  @NonNull
  public final TextView birthWeightHeader;

  @NonNull
  public final MaterialCardView chartCard;

  @NonNull
  public final MaterialCardView feedRegistrationCard;

  @NonNull
  public final TextView feedRegistrationDescription;

  @NonNull
  public final TextView feedRegistrationHeader;

  @NonNull
  public final ImageView feedRegistrationIcon;

  @NonNull
  public final MaterialCardView finishCard;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView finishHeader;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final MaterialCardView growthCard;

  @NonNull
  public final TextView growthHeader;

  @NonNull
  public final TextView highestGrowthLabel;

  @NonNull
  public final TextView highestGrowthValue;

  @NonNull
  public final TextView highestWeightLabel;

  @NonNull
  public final TextView highestWeightValue;

  @NonNull
  public final TextView lastNormalWeight;

  @NonNull
  public final TextView lifetimeGrowthHeader;

  @NonNull
  public final TextView lifetimeGrowthWeight;

  @NonNull
  public final TextView lowestGrowthLabel;

  @NonNull
  public final TextView lowestGrowthValue;

  @NonNull
  public final TextView lowestWeightLabel;

  @NonNull
  public final TextView lowestWeightValue;

  @NonNull
  public final PatchedLineChart pigWeightsChart;

  /**
   * This is a FragmentContainerView, so a child fragment is hosted at this point of the layout
   * rather than plain views.
   */
  @NonNull
  public final FragmentContainerView scanTagFragmentHolder;

  @NonNull
  public final TextView weaningWeight;

  @NonNull
  public final TextView weaningWeightHeader;

  @NonNull
  public final MaterialCardView weightsCard;

  /**
   * The two charts share the PatchedLineChart type, so code that draws into one must pick
   * pigWeightsChart or weightsChart by name, because the type does not tell them apart.
   */
  @NonNull
  public final PatchedLineChart weightsChart;

  @NonNull
  public final TextView weightsHeader;

  /**
   * The bindable state is kept in protected fields so that the implementing subclass can store
   * values in them from its setters.
   */
  @Bindable
  protected PigCollectionGrowthViewModel mGrowthViewModel;

  @Bindable
  protected WeightViewModel mIndividualWeightViewModel;

  @Bindable
  protected WeightCollectionViewModel mCollectionWeightViewModel;

  /**
   * Because this is a primitive, unlike the view-model variables it can never be null, and it
   * starts out false.
   */
  @Bindable
  protected boolean mShowFeedRegistration;

  @Bindable
  protected WeighingViewModel mViewModel;

  /**
   * Many parameters share the TextView type, so callers must keep this exact order, which follows
   * the field names alphabetically. Swapping two of them still compiles but puts one view into
   * another's field, for example a header into a value.
   */
  protected FragmentWeighingFinishedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView averageGrowthLabel, TextView averageGrowthValue,
      TextView averageWeightAge, TextView averageWeightLabel, TextView averageWeightValue,
      TextView birthWeight, TextView birthWeightHeader, MaterialCardView chartCard,
      MaterialCardView feedRegistrationCard, TextView feedRegistrationDescription,
      TextView feedRegistrationHeader, ImageView feedRegistrationIcon,
      MaterialCardView finishCard, TextView finishDescription, TextView finishHeader,
      ImageView finishIcon, MaterialCardView growthCard, TextView growthHeader,
      TextView highestGrowthLabel, TextView highestGrowthValue, TextView highestWeightLabel,
      TextView highestWeightValue, TextView lastNormalWeight, TextView lifetimeGrowthHeader,
      TextView lifetimeGrowthWeight, TextView lowestGrowthLabel, TextView lowestGrowthValue,
      TextView lowestWeightLabel, TextView lowestWeightValue,
      PatchedLineChart pigWeightsChart, FragmentContainerView scanTagFragmentHolder,
      TextView weaningWeight, TextView weaningWeightHeader, MaterialCardView weightsCard,
      PatchedLineChart weightsChart, TextView weightsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageGrowthLabel = averageGrowthLabel;
    this.averageGrowthValue = averageGrowthValue;
    this.averageWeightAge = averageWeightAge;
    this.averageWeightLabel = averageWeightLabel;
    this.averageWeightValue = averageWeightValue;
    this.birthWeight = birthWeight;
    this.birthWeightHeader = birthWeightHeader;
    this.chartCard = chartCard;
    this.feedRegistrationCard = feedRegistrationCard;
    this.feedRegistrationDescription = feedRegistrationDescription;
    this.feedRegistrationHeader = feedRegistrationHeader;
    this.feedRegistrationIcon = feedRegistrationIcon;
    this.finishCard = finishCard;
    this.finishDescription = finishDescription;
    this.finishHeader = finishHeader;
    this.finishIcon = finishIcon;
    this.growthCard = growthCard;
    this.growthHeader = growthHeader;
    this.highestGrowthLabel = highestGrowthLabel;
    this.highestGrowthValue = highestGrowthValue;
    this.highestWeightLabel = highestWeightLabel;
    this.highestWeightValue = highestWeightValue;
    this.lastNormalWeight = lastNormalWeight;
    this.lifetimeGrowthHeader = lifetimeGrowthHeader;
    this.lifetimeGrowthWeight = lifetimeGrowthWeight;
    this.lowestGrowthLabel = lowestGrowthLabel;
    this.lowestGrowthValue = lowestGrowthValue;
    this.lowestWeightLabel = lowestWeightLabel;
    this.lowestWeightValue = lowestWeightValue;
    this.pigWeightsChart = pigWeightsChart;
    this.scanTagFragmentHolder = scanTagFragmentHolder;
    this.weaningWeight = weaningWeight;
    this.weaningWeightHeader = weaningWeightHeader;
    this.weightsCard = weightsCard;
    this.weightsChart = weightsChart;
    this.weightsHeader = weightsHeader;
  }

  /**
   * Marked nullable, so passing null to clear a view model is allowed by the contract of every
   * view-model setter here.
   */
  public abstract void setGrowthViewModel(@Nullable PigCollectionGrowthViewModel growthViewModel);

  public abstract void setIndividualWeightViewModel(
      @Nullable WeightViewModel individualWeightViewModel);

  public abstract void setCollectionWeightViewModel(
      @Nullable WeightCollectionViewModel collectionWeightViewModel);

  public abstract void setShowFeedRegistration(boolean showFeedRegistration);

  public abstract void setViewModel(@Nullable WeighingViewModel viewModel);

  @NonNull
  public static FragmentWeighingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component, which the four-argument overload forwards
    // unchanged.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentWeighingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates fragment_weighing_finished, so the result's fields refer to that layout's
    // views; attachToRoot follows the usual LayoutInflater rule for root.
    return ViewDataBinding.<FragmentWeighingFinishedBinding>inflateInternal(inflater, R.layout.fragment_weighing_finished, root, attachToRoot, component);
  }
}
