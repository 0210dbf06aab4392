/*
 * Holds typed references to the views of one sow-card cycle screen and declares the three values
 * that feed them: a SowCardCycle entity, a flag for showing insemination boars and a current cycle
 * number. A concrete subclass passes every view into the protected constructor and implements the
 * three abstract setters. Callers then reach views through the public final fields and push data
 * through the setters. The views form five sections (insemination, life, litter, weaning,
 * adoptions), each with a MaterialCardView and a title TextView, and most count and duration
 * TextViews have a companion ...Unit TextView.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.entity.SowCardCycle;

/**
 * Abstract because it only holds view references and the bindable state; the binding logic belongs
 * to whichever subclass implements setEntity, setShowInseminationBoars and setCurrentCycle.
 */
public abstract class FragmentSowCardCycleBinding extends ViewDataBinding {
  /**
   * Each MaterialCardView field pairs by name with a ...Title TextView for the same section:
   * adoptions, insemination, life, litter and weaning.
   */
  @NonNull
  public final MaterialCardView adoptionsCard;

  @NonNull
  public final TextView adoptionsTitle;

  @NonNull
  public final TextView averageBirthWeight;

  @NonNull
  public final TextView averageSlaughterAge;

  @NonNull
  public final TextView averageSlaughterAgeUnit;

  @NonNull
  public final TextView averageSlaughterWeight;

  @NonNull
  public final TextView averageWeaningWeight;

  @NonNull
  public final TextView bornOn;

  @NonNull
  public final TextView gestationDuration;

  @NonNull
  public final TextView gestationDurationUnit;

  /**
   * Counts like this one have a separate ...Unit TextView, so the number and its unit label are
   * distinct views and setting one leaves the other unchanged.
   */
  @NonNull
  public final TextView incomingAdoptionCount;

  @NonNull
  public final TextView incomingAdoptionCountUnit;

  @NonNull
  public final TextView inseminatedOn;

  @NonNull
  public final TextView inseminationBoar;

  @NonNull
  public final TextView inseminationBreed;

  @NonNull
  public final MaterialCardView inseminationCard;

  @NonNull
  public final TextView inseminationCount;

  @NonNull
  public final TextView inseminationTitle;

  @NonNull
  public final MaterialCardView lifeCard;

  @NonNull
  public final TextView lifeTitle;

  @NonNull
  public final MaterialCardView litterCard;

  @NonNull
  public final TextView litterTitle;

  @NonNull
  public final TextView livebornCount;

  @NonNull
  public final TextView livebornCountUnit;

  @NonNull
  public final TextView mummifiedCount;

  @NonNull
  public final TextView mummifiedCountUnit;

  @NonNull
  public final TextView outgoingAdoptionCount;

  @NonNull
  public final TextView outgoingAdoptionCountUnit;

  /**
   * The only field that is neither a TextView nor a card, so scrolling of the cycle details goes
   * through this reference.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView slaughteredCount;

  @NonNull
  public final TextView slaughteredCountUnit;

  @NonNull
  public final TextView sowFarrowingWeight;

  @NonNull
  public final TextView sowInseminationWeight;

  @NonNull
  public final TextView sowWeaningWeight;

  @NonNull
  public final TextView stillbornCount;

  @NonNull
  public final TextView stillbornCountUnit;

  @NonNull
  public final TextView unweanedDropoutCount;

  @NonNull
  public final TextView unweanedDropoutCountUnit;

  @NonNull
  public final TextView weanedCount;

  @NonNull
  public final TextView weanedCountUnit;

  @NonNull
  public final TextView weanedDropoutCount;

  @NonNull
  public final TextView weanedDropoutCountUnit;

  @NonNull
  public final TextView weanedOn;

  @NonNull
  public final MaterialCardView weaningCard;

  @NonNull
  public final TextView weaningDuration;

  @NonNull
  public final TextView weaningDurationUnit;

  @NonNull
  public final TextView weaningTitle;

  @Bindable
  protected SowCardCycle mEntity;

  /**
   * Primitive, so it is false until setShowInseminationBoars is called.
   */
  @Bindable
  protected boolean mShowInseminationBoars;

  /**
   * An int, so it starts at 0 and can never be null, unlike mEntity.
   */
  @Bindable
  protected int mCurrentCycle;

  /**
   * Arguments are positional and in alphabetical order of field name; most share the TextView
   * type, so a caller that swaps two of them still compiles but wires each field to the other
   * view.
   */
  protected FragmentSowCardCycleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView adoptionsCard, TextView adoptionsTitle, TextView averageBirthWeight,
      TextView averageSlaughterAge, TextView averageSlaughterAgeUnit,
      TextView averageSlaughterWeight, TextView averageWeaningWeight, TextView bornOn,
      TextView gestationDuration, TextView gestationDurationUnit, TextView incomingAdoptionCount,
      TextView incomingAdoptionCountUnit, TextView inseminatedOn, TextView inseminationBoar,
      TextView inseminationBreed, MaterialCardView inseminationCard, TextView inseminationCount,
      TextView inseminationTitle, MaterialCardView lifeCard, TextView lifeTitle,
      MaterialCardView litterCard, TextView litterTitle, TextView livebornCount,
      TextView livebornCountUnit, TextView mummifiedCount, TextView mummifiedCountUnit,
      TextView outgoingAdoptionCount, TextView outgoingAdoptionCountUnit, NestedScrollView scrollView,
      TextView slaughteredCount, TextView slaughteredCountUnit, TextView sowFarrowingWeight,
      TextView sowInseminationWeight, TextView sowWeaningWeight, TextView stillbornCount,
      TextView stillbornCountUnit, TextView unweanedDropoutCount,
      TextView unweanedDropoutCountUnit, TextView weanedCount, TextView weanedCountUnit,
      TextView weanedDropoutCount, TextView weanedDropoutCountUnit, TextView weanedOn,
      MaterialCardView weaningCard, TextView weaningDuration, TextView weaningDurationUnit,
      TextView weaningTitle) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve; the fields
    // after it are final, so each view reference is fixed here once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adoptionsCard = adoptionsCard;
    this.adoptionsTitle = adoptionsTitle;
    this.averageBirthWeight = averageBirthWeight;
    this.averageSlaughterAge = averageSlaughterAge;
    this.averageSlaughterAgeUnit = averageSlaughterAgeUnit;
    this.averageSlaughterWeight = averageSlaughterWeight;
    this.averageWeaningWeight = averageWeaningWeight;
    this.bornOn = bornOn;
    this.gestationDuration = gestationDuration;
    this.gestationDurationUnit = gestationDurationUnit;
    this.incomingAdoptionCount = incomingAdoptionCount;
    this.incomingAdoptionCountUnit = incomingAdoptionCountUnit;
    this.inseminatedOn = inseminatedOn;
    this.inseminationBoar = inseminationBoar;
    this.inseminationBreed = inseminationBreed;
    this.inseminationCard = inseminationCard;
    this.inseminationCount = inseminationCount;
    this.inseminationTitle = inseminationTitle;
    this.lifeCard = lifeCard;
    this.lifeTitle = lifeTitle;
    this.litterCard = litterCard;
    this.litterTitle = litterTitle;
    this.livebornCount = livebornCount;
    this.livebornCountUnit = livebornCountUnit;
    this.mummifiedCount = mummifiedCount;
    this.mummifiedCountUnit = mummifiedCountUnit;
    this.outgoingAdoptionCount = outgoingAdoptionCount;
    this.outgoingAdoptionCountUnit = outgoingAdoptionCountUnit;
    this.scrollView = scrollView;
    this.slaughteredCount = slaughteredCount;
    this.slaughteredCountUnit = slaughteredCountUnit;
    this.sowFarrowingWeight = sowFarrowingWeight;
    this.sowInseminationWeight = sowInseminationWeight;
    this.sowWeaningWeight = sowWeaningWeight;
    this.stillbornCount = stillbornCount;
    this.stillbornCountUnit = stillbornCountUnit;
    this.unweanedDropoutCount = unweanedDropoutCount;
    this.unweanedDropoutCountUnit = unweanedDropoutCountUnit;
    this.weanedCount = weanedCount;
    this.weanedCountUnit = weanedCountUnit;
    this.weanedDropoutCount = weanedDropoutCount;
    this.weanedDropoutCountUnit = weanedDropoutCountUnit;
    this.weanedOn = weanedOn;
    this.weaningCard = weaningCard;
    this.weaningDuration = weaningDuration;
    this.weaningDurationUnit = weaningDurationUnit;
    this.weaningTitle = weaningTitle;
  }

  /**
   * Takes a nullable entity, matching the mEntity field that the subclass fills from it.
   */
  public abstract void setEntity(@Nullable SowCardCycle entity);

  public abstract void setShowInseminationBoars(boolean showInseminationBoars);

  public abstract void setCurrentCycle(int currentCycle);
}
