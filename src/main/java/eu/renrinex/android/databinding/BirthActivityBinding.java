/*
 * Declares the views and the summary view-model variable shared by BirthActivityBindingImpl and
 * BirthActivityBindingLandImpl, which find the views, pass them to this constructor and implement
 * setSummaryViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel;

public abstract class BirthActivityBinding extends VariableSettersBinding {
  public final TextView instruction;

  /**
   * Binding of the included summary layout, held so the subclasses can pass it the view model.
   */
  public final PartialFarrowingSummaryBinding pigSummary;

  public final LinearLayout summaryBackground;

  public final MaterialCardView summaryCard;

  /**
   * Last value given to setSummaryViewModel; it is null until the setter is called.
   */
  protected FarrowingSummaryViewModel mSummaryViewModel;

  protected BirthActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView instruction, PartialFarrowingSummaryBinding pigSummary,
      LinearLayout summaryBackground, MaterialCardView summaryCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instruction = instruction;
    this.pigSummary = pigSummary;
    this.summaryBackground = summaryBackground;
    this.summaryCard = summaryCard;
  }

  public abstract void setSummaryViewModel(FarrowingSummaryViewModel summaryViewModel);
}
