/*
 * Declares the view references of the pig dashboard layout and the PigInfoViewModel variable that
 * drives them, as an abstract base for a binding subclass. The subclass finds every view in the
 * inflated root and passes each one into the protected constructor, which only stores it; the card
 * header arrives as its own nested binding rather than a view. Callers then hand a model to
 * setViewModel, which is left abstract for the subclass to implement.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class PigDashboardActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button addNote;

  @NonNull
  public final Button adoption;

  @NonNull
  public final Button birth;

  @NonNull
  public final Button changeTag;

  @NonNull
  public final TextView headerEntity;

  @NonNull
  public final TextView headerRegistration;

  @NonNull
  public final TextView headerReproduction;

  @NonNull
  public final Button health;

  @NonNull
  public final Button insemination;

  @NonNull
  public final Button locate;

  @NonNull
  public final Button markAsBreedingPig;

  @NonNull
  public final Button move;

  /**
   * Nested binding for the included card header, not a plain view; the subclass passes the model
   * on to it and runs its bindings along with its own.
   */
  @NonNull
  public final CardPigHeaderBinding passportCard;

  @NonNull
  public final Button pigCulling;

  @NonNull
  public final Button pigGroups;

  @NonNull
  public final LinearLayout pigHasConflictsContainer;

  @NonNull
  public final Button pregnancyCheck;

  @NonNull
  public final Button registerHeat;

  @NonNull
  public final Button reportDeath;

  @NonNull
  public final Button resolveConflicts;

  @NonNull
  public final Button survey;

  @NonNull
  public final Button weanPig;

  @NonNull
  public final Button weanSow;

  @Bindable
  protected PigInfoViewModel mViewModel;

  /**
   * Receives views that are already located; the first three arguments go to ViewDataBinding and
   * the rest are stored unchanged. Many arguments share the Button type, so a caller that swaps
   * two of them still compiles but wires the wrong button to a field.
   */
  protected PigDashboardActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addNote, Button adoption, Button birth, Button changeTag, TextView headerEntity,
      TextView headerRegistration, TextView headerReproduction, Button health, Button insemination,
      Button locate, Button markAsBreedingPig, Button move, CardPigHeaderBinding passportCard,
      Button pigCulling, Button pigGroups, LinearLayout pigHasConflictsContainer,
      Button pregnancyCheck, Button registerHeat, Button reportDeath, Button resolveConflicts,
      Button survey, Button weanPig, Button weanSow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNote = addNote;
    this.adoption = adoption;
    this.birth = birth;
    this.changeTag = changeTag;
    this.headerEntity = headerEntity;
    this.headerRegistration = headerRegistration;
    this.headerReproduction = headerReproduction;
    this.health = health;
    this.insemination = insemination;
    this.locate = locate;
    this.markAsBreedingPig = markAsBreedingPig;
    this.move = move;
    this.passportCard = passportCard;
    this.pigCulling = pigCulling;
    this.pigGroups = pigGroups;
    this.pigHasConflictsContainer = pigHasConflictsContainer;
    this.pregnancyCheck = pregnancyCheck;
    this.registerHeat = registerHeat;
    this.reportDeath = reportDeath;
    this.resolveConflicts = resolveConflicts;
    this.survey = survey;
    this.weanPig = weanPig;
    this.weanSow = weanSow;
  }

  /**
   * Accepts null; the subclass stores it and schedules a new binding pass.
   */
  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
}
