/*
 * Declares the view references and two bindable models for a balance summary: a ConstraintLayout
 * with a guideline, an instruction text, an age text and three pig-count texts. Subclasses
 * implement both setters and decide how model values reach the views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

public abstract class PartialBalanceSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout balanceSummary;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView pigCollectionAge;

  @NonNull
  public final TextView pigCountSick;

  @NonNull
  public final TextView pigCountSow;

  @NonNull
  public final TextView pigCountTotal;

  /**
   * The instruction source; a subclass stores it here and reads its instruction value during a
   * rebind.
   */
  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  /**
   * The pig collection summary whose counts and ages feed the count and age texts.
   */
  @Bindable
  protected PigCollectionSummaryViewModel mViewModel;

  protected PartialBalanceSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout balanceSummary, Guideline guideline,
      TextView instruction, TextView pigCollectionAge, TextView pigCountSick, TextView pigCountSow,
      TextView pigCountTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceSummary = balanceSummary;
    this.guideline = guideline;
    this.instruction = instruction;
    this.pigCollectionAge = pigCollectionAge;
    this.pigCountSick = pigCountSick;
    this.pigCountSow = pigCountSow;
    this.pigCountTotal = pigCountTotal;
  }

  /**
   * Abstract so each subclass can set its own dirty bits and request a rebind when a model is
   * replaced.
   */
  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  public abstract void setViewModel(@Nullable PigCollectionSummaryViewModel viewModel);
}
