/*
 * Holds final references to the header labels and action buttons of the pig group dashboard
 * actions layout, so screens can attach listeners or change labels without looking views up by id.
 * A concrete subclass resolves each view from the inflated layout and passes it to the protected
 * constructor, which stores each one once. Nothing here binds data; this type only exposes views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PigGroupDashboardActionsBinding extends VariableSettersBinding {
  /**
   * Like every view field here, it is annotated non-null and assigned exactly once, in the
   * constructor.
   */
  @NonNull
  public final TextView adHocInstruction;

  @NonNull
  public final Button groupWeight;

  @NonNull
  public final TextView headerEntity;

  @NonNull
  public final TextView headerHealth;

  @NonNull
  public final TextView headerRegistration;

  @NonNull
  public final Button health;

  @NonNull
  public final Button manage;

  @NonNull
  public final Button notes;

  @NonNull
  public final Button precautionaryTreatments;

  @NonNull
  public final Button rename;

  @NonNull
  public final Button save;

  @NonNull
  public final Button sendPigs;

  @NonNull
  public final Button singleAdministration;

  @NonNull
  public final Button survey;

  /**
   * Takes views a subclass has already resolved. _localFieldCount goes to VariableSettersBinding
   * unchanged, and PigGroupDashboardActionsBindingImpl passes 0 because its layout observes no
   * fields.
   */
  protected PigGroupDashboardActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adHocInstruction, Button groupWeight, TextView headerEntity, TextView headerHealth,
      TextView headerRegistration, Button health, Button manage, Button notes,
      Button precautionaryTreatments, Button rename, Button save, Button sendPigs,
      Button singleAdministration, Button survey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adHocInstruction = adHocInstruction;
    this.groupWeight = groupWeight;
    this.headerEntity = headerEntity;
    this.headerHealth = headerHealth;
    this.headerRegistration = headerRegistration;
    this.health = health;
    this.manage = manage;
    this.notes = notes;
    this.precautionaryTreatments = precautionaryTreatments;
    this.rename = rename;
    this.save = save;
    this.sendPigs = sendPigs;
    this.singleAdministration = singleAdministration;
    this.survey = survey;
  }
}
