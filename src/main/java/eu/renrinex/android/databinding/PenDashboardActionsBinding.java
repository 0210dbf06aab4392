/*
 * Declares the view references for an action panel: fourteen MaterialButtons and four header
 * TextViews, exposed as final public fields. The concrete subclass finds them in the inflated
 * layout and passes them to the constructor, and nothing here holds state beyond those references.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PenDashboardActionsBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton addNote;

  @NonNull
  public final MaterialButton addPigs;

  @NonNull
  public final MaterialButton birth;

  @NonNull
  public final MaterialButton feedRegistration;

  @NonNull
  public final MaterialButton groupWeight;

  @NonNull
  public final TextView headerEntity;

  @NonNull
  public final TextView headerRegistration;

  @NonNull
  public final TextView headerReproduction;

  @NonNull
  public final TextView headerTransport;

  @NonNull
  public final MaterialButton health;

  @NonNull
  public final MaterialButton insemination;

  @NonNull
  public final MaterialButton moveInbound;

  @NonNull
  public final MaterialButton moveOutbound;

  @NonNull
  public final MaterialButton precautionaryTreatments;

  @NonNull
  public final MaterialButton sendPigs;

  @NonNull
  public final MaterialButton survey;

  @NonNull
  public final MaterialButton wean;

  @NonNull
  public final MaterialButton weighPigs;

  /**
   * The parameters follow the field names in alphabetical order, not their place in the layout.
   * The subclass casts binding slots into this order, for example addNote from slot 15. Adding or
   * reordering a parameter therefore needs the matching change in the subclass call.
   */
  protected PenDashboardActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addNote, MaterialButton addPigs, MaterialButton birth,
      MaterialButton feedRegistration, MaterialButton groupWeight, TextView headerEntity,
      TextView headerRegistration, TextView headerReproduction, TextView headerTransport,
      MaterialButton health, MaterialButton insemination, MaterialButton moveInbound,
      MaterialButton moveOutbound, MaterialButton precautionaryTreatments,
      MaterialButton sendPigs, MaterialButton survey, MaterialButton wean,
      MaterialButton weighPigs) {
    // _localFieldCount is passed through unchanged, and the subclass gives 0 because this panel
    // observes no data.
    super(_bindingComponent, _root, _localFieldCount);
    this.addNote = addNote;
    this.addPigs = addPigs;
    this.birth = birth;
    this.feedRegistration = feedRegistration;
    this.groupWeight = groupWeight;
    this.headerEntity = headerEntity;
    this.headerRegistration = headerRegistration;
    this.headerReproduction = headerReproduction;
    this.headerTransport = headerTransport;
    this.health = health;
    this.insemination = insemination;
    this.moveInbound = moveInbound;
    this.moveOutbound = moveOutbound;
    this.precautionaryTreatments = precautionaryTreatments;
    this.sendPigs = sendPigs;
    this.survey = survey;
    this.wean = wean;
    this.weighPigs = weighPigs;
  }

}
