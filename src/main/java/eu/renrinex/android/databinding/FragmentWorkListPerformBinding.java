/*
 * Abstract binding for a work-list layout. It exposes a pig-card include, six buttons, and a
 * progress text with its container as final fields, and it has no bindable variables or setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWorkListPerformBinding extends VariableSettersBinding {
  /**
   * This is an included layout's binding rather than a view, so the card's own views are reached
   * through its fields.
   */
  @NonNull
  public final PartialPigCardBinding passportCard;

  @NonNull
  public final Button pigDashboard;

  @NonNull
  public final Button pigLocate;

  @NonNull
  public final Button postpone;

  @NonNull
  public final Button start;

  @NonNull
  public final Button workListNextAction;

  @NonNull
  public final Button workListPreviousAction;

  @NonNull
  public final TextView workListProgress;

  @NonNull
  public final LinearLayout workListProgressContainer;

  /**
   * Views arrive already located, and six parameters share the Button type, so their order must
   * match the field list exactly or buttons get swapped without any error.
   */
  protected FragmentWorkListPerformBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PartialPigCardBinding passportCard, Button pigDashboard,
      Button pigLocate, Button postpone, Button start, Button workListNextAction,
      Button workListPreviousAction, TextView workListProgress,
      LinearLayout workListProgressContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passportCard = passportCard;
    this.pigDashboard = pigDashboard;
    this.pigLocate = pigLocate;
    this.postpone = postpone;
    this.start = start;
    this.workListNextAction = workListNextAction;
    this.workListPreviousAction = workListPreviousAction;
    this.workListProgress = workListProgress;
    this.workListProgressContainer = workListProgressContainer;
  }
}
