/*
 * Declares the survey screen's header card and text views along with two bindable view models, one
 * for the survey and one for the instructions. The implementation provides the two setters that
 * store each model.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

public abstract class ActivityPerformSurveyBinding extends VariableSettersBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView surveyFormName;

  @NonNull
  public final TextView surveyable;

  /**
   * The last value passed to setViewModel, which may be null.
   */
  @Bindable
  protected PerformSurveyViewModel mViewModel;

  /**
   * Bound separately from the survey view model, so each one has its own setter and either can be
   * replaced without touching the other.
   */
  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  protected ActivityPerformSurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header, MaterialCardView headerCard, TextView instruction, TextView surveyFormName,
      TextView surveyable) {
    // The views arrive already located, and each is stored once in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.headerCard = headerCard;
    this.instruction = instruction;
    this.surveyFormName = surveyFormName;
    this.surveyable = surveyable;
  }

  public abstract void setViewModel(@Nullable PerformSurveyViewModel viewModel);

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);
}
