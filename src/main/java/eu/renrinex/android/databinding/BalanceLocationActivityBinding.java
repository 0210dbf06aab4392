/*
 * Abstract binding for the balance location screen, holding the main fragment container, a nested
 * partial balance summary binding, and the summary card with its background layout. It carries
 * three bindable variables: an InstructionViewModel, a BalanceLocationSummaryViewModel and a click
 * listener for the summary. This class declares abstract setters only for the two view models.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel;

public abstract class BalanceLocationActivityBinding extends VariableSettersBinding {
  @NonNull
  public final FragmentContainerView mainFragment;

  @NonNull
  public final PartialBalanceSummaryBinding penSummary;

  @NonNull
  public final LinearLayout summaryBackground;

  @NonNull
  public final MaterialCardView summaryCard;

  /**
   * View model last passed to setInstructionViewModel; it may be null.
   */
  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  @Bindable
  protected BalanceLocationSummaryViewModel mSummaryViewModel;

  /**
   * Bindable summary click listener; no setter for it is declared in this class.
   */
  @Bindable
  protected View.OnClickListener mSummaryHandler;

  /**
   * Stores the given views as they are; the nested penSummary binding is passed in already built.
   */
  protected BalanceLocationActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView mainFragment,
      PartialBalanceSummaryBinding penSummary, LinearLayout summaryBackground,
      MaterialCardView summaryCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFragment = mainFragment;
    this.penSummary = penSummary;
    this.summaryBackground = summaryBackground;
    this.summaryCard = summaryCard;
  }

  /**
   * Implementations store the value for the next bind; null is accepted.
   */
  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  public abstract void setSummaryViewModel(
      @Nullable BalanceLocationSummaryViewModel summaryViewModel);
}
