/*
 * Declares the views and variables of a transport summary layout. The constructor passes the
 * binding component, root and local field count to VariableSettersBinding and stores eight views
 * supplied by a subclass. Subclasses implement the three setters, which fill the protected
 * variable fields.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

public abstract class PartialTransportSummaryBinding extends VariableSettersBinding {
  // variables
  protected InstructionViewModel mInstructionViewModel;

  /**
   * Protected so a subclass's bind pass can read it; nothing in this class reads these variables.
   */
  protected boolean mIsTransporter;

  protected TransportSummaryViewModel mViewModel;

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout farrowingSummary;

  @NonNull
  public final TextView femaleCount;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView maleCount;

  @NonNull
  public final TextView sickCount;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView transportName;

  /**
   * _localFieldCount goes straight to the superclass; each view argument is stored exactly as
   * passed.
   */
  protected PartialTransportSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout farrowingSummary, TextView femaleCount, Guideline guideline,
      TextView instruction, TextView maleCount, TextView sickCount, TextView totalCount,
      TextView transportName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.farrowingSummary = farrowingSummary;
    this.femaleCount = femaleCount;
    this.guideline = guideline;
    this.instruction = instruction;
    this.maleCount = maleCount;
    this.sickCount = sickCount;
    this.totalCount = totalCount;
    this.transportName = transportName;
  }

  /**
   * The two view-model setters take nullable values, while the transporter flag is a primitive and
   * cannot be null.
   */
  public abstract void setInstructionViewModel(
      @Nullable InstructionViewModel InstructionViewModel);

  public abstract void setIsTransporter(boolean IsTransporter);

  public abstract void setViewModel(@Nullable TransportSummaryViewModel ViewModel);
}
