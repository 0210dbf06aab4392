/*
 * Declares the typed binding for the activities screen. It exposes the screen's action buttons and
 * five section header TextViews as public final fields, so callers can reach each view directly.
 * It has no variables, setters or dirty tracking. The constructor only passes the component, root
 * and field count to ViewDataBinding and stores the views it receives.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract but declares no abstract methods, so instances must come from a subclass that supplies
 * every view to the protected constructor.
 */
public abstract class ActivitiesActivityBinding extends ViewDataBinding {
  /**
   * The NonNull annotations are not enforced here, because the constructor stores whatever it
   * receives without a null check.
   */
  @NonNull
  public final MaterialButton addPigs;

  @NonNull
  public final MaterialButton addWeights;

  @NonNull
  public final MaterialButton adoption;

  @NonNull
  public final MaterialButton birth;

  @NonNull
  public final MaterialButton changeTag;

  @NonNull
  public final MaterialButton correctError;

  @NonNull
  public final MaterialButton events;

  @NonNull
  public final MaterialButton fatThickness;

  @NonNull
  public final MaterialButton feedRegistration;

  /**
   * All fields, including these headers, are declared and assigned in alphabetical order of their
   * names, not grouped by type.
   */
  @NonNull
  public final TextView headerHealth;

  @NonNull
  public final TextView headerManage;

  @NonNull
  public final TextView headerMisc;

  @NonNull
  public final TextView headerReproduction;

  @NonNull
  public final TextView headerTransport;

  @NonNull
  public final MaterialButton incomingTransport;

  @NonNull
  public final MaterialButton insemination;

  @NonNull
  public final MaterialButton linkSlaughterTags;

  @NonNull
  public final MaterialButton neuter;

  @NonNull
  public final MaterialButton outgoingTransport;

  @NonNull
  public final MaterialButton performAction;

  @NonNull
  public final MaterialButton pigDistributions;

  @NonNull
  public final MaterialButton precautionaryTreatments;

  @NonNull
  public final MaterialButton pregnancyCheck;

  @NonNull
  public final MaterialButton registerHeat;

  @NonNull
  public final MaterialButton reportDeath;

  @NonNull
  public final MaterialButton singleAdministration;

  @NonNull
  public final MaterialButton surveyResults;

  @NonNull
  public final MaterialButton wean;

  /**
   * Parameters follow the same alphabetical order as the fields. A subclass that swaps two views
   * of the same type, such as two MaterialButtons, still compiles but binds the wrong field.
   */
  protected ActivitiesActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addPigs, MaterialButton addWeights, MaterialButton adoption,
      MaterialButton birth, MaterialButton changeTag, MaterialButton correctError,
      MaterialButton events, MaterialButton fatThickness, MaterialButton feedRegistration,
      TextView headerHealth, TextView headerManage, TextView headerMisc,
      TextView headerReproduction, TextView headerTransport, MaterialButton incomingTransport,
      MaterialButton insemination, MaterialButton linkSlaughterTags, MaterialButton neuter,
      MaterialButton outgoingTransport, MaterialButton performAction,
      MaterialButton pigDistributions, MaterialButton precautionaryTreatments,
      MaterialButton pregnancyCheck, MaterialButton registerHeat, MaterialButton reportDeath,
      MaterialButton singleAdministration, MaterialButton surveyResults, MaterialButton wean) {
    // The base ViewDataBinding receives the component, root and local field count before any view
    // field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Each reference is stored as given, and because the fields are final, they cannot point to
    // another view after construction.
    this.addPigs = addPigs;
    this.addWeights = addWeights;
    this.adoption = adoption;
    this.birth = birth;
    this.changeTag = changeTag;
    this.correctError = correctError;
    this.events = events;
    this.fatThickness = fatThickness;
    this.feedRegistration = feedRegistration;
    this.headerHealth = headerHealth;
    this.headerManage = headerManage;
    this.headerMisc = headerMisc;
    this.headerReproduction = headerReproduction;
    this.headerTransport = headerTransport;
    this.incomingTransport = incomingTransport;
    this.insemination = insemination;
    this.linkSlaughterTags = linkSlaughterTags;
    this.neuter = neuter;
    this.outgoingTransport = outgoingTransport;
    this.performAction = performAction;
    this.pigDistributions = pigDistributions;
    this.precautionaryTreatments = precautionaryTreatments;
    this.pregnancyCheck = pregnancyCheck;
    this.registerHeat = registerHeat;
    this.reportDeath = reportDeath;
    this.singleAdministration = singleAdministration;
    this.surveyResults = surveyResults;
    this.wean = wean;
  }
}
