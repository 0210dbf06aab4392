/*
 * Maps the views of the drug-administration perform layout, pushes the five bindable variables
 * into them and writes the weigh-pig checkbox state back into the treatment data. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. Observables registered with
 * updateRegistration set their bits through onFieldChange. executeBindings takes and clears the
 * flags under the lock, derives texts and visibility only for dirty inputs, applies them to the
 * views and then runs the nested drug-administration binding. That nested binding shares the
 * lifecycle owner, invalidation and pending state with this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.performable_action.data.TreatmentData;

import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.util.Str;

public class FragmentPerformDrugAdministrationBindingImpl extends FragmentPerformDrugAdministrationBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eleven binding slots: the included fragment_drug_administration layout hangs under the view
    // in slot 6, and its binding lands in slot 9.
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(6, 
        new String[] {"fragment_drug_administration"},
        new int[] {9},
        new int[] {R.layout.fragment_drug_administration});
    // The next button has an id but no expressions, so it is found by id and placed in slot 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.next, 10);
  }
  // views
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final CardView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final CardView mboundView7;
  // listeners
  private InverseBindingListener weighPigandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Writes the checked state back into treatmentData.finishTreatment()
      boolean callbackArg_0 = weighPig.isChecked();
      // The field is read when the callback fires, so if treatmentData or its finishTreatment
      // observable is null, the checkbox change is dropped.
      TreatmentData data = mTreatmentData;
      if (data != null) {
        ObservableBoolean dataFinishTreatment = data.finishTreatment();
        if (dataFinishTreatment != null) {
          // Setting the observable notifies its registration in slot 1, which marks bit 0x2 and
          // schedules a rebind that re-applies the checked value.
          dataFinishTreatment.set(callbackArg_0);
        }
      }
    }
  };

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x80, the bit
   * that forces every binding on the next pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentPerformDrugAdministrationBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view tree and fills an 11-slot array with the views and included
    // bindings described by sIncludes and sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentPerformDrugAdministrationBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Four local field slots are reserved, matching the ids 0 to 3 that onFieldChange dispatches
    // on.
    super(bindingComponent, root, 4
        , (CardView) bindings[6]
        , (FragmentDrugAdministrationBinding) bindings[9]
        , (MaterialButton) bindings[10]
        , (MaterialCheckBox) bindings[8]
        );
    this.cardView.setTag(null);
    // Registers the included binding as a child of this one.
    setContainedBinding(this.drugAdministration);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (CardView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView7 = (CardView) bindings[7];
    this.mboundView7.setTag(null);
    this.weighPig.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x80 alone is enough, because every branch in executeBindings tests a mask that includes
      // it.
      mDirtyFlags = 0x80L;
    }
    // The nested binding is invalidated too, so a full rebind also reaches its views.
    drugAdministration.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the nested binding counts as pending here.
    if (drugAdministration.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Each known variable id is routed to its setter; any other id returns false, telling the
      // caller that this layout does not declare it.
      if (32 == variableId) {
        setData((DrugAdministrationData) variable);
      }
      else if (138 == variableId) {
        setTreatmentData((TreatmentData) variable);
      }
      else if (139 == variableId) {
        setTreatmentStep((TreatmentStep) variable);
      }
      else if (38 == variableId) {
        // Unboxing cast: passing null for this id throws NullPointerException.
        setDrugUnmodifiable((boolean) variable);
      }
      else if (137 == variableId) {
        setTreatment((Treatment) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setData(@Nullable DrugAdministrationData Data) {
    // Moves the observation in slot 2 to the new object, so change notifications from it reach
    // onChangeData and not the old one.
    updateRegistration(2, Data);
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }
  public void setTreatmentData(@Nullable TreatmentData TreatmentData) {
    // Moves the observation in slot 3 to the new object, so its notifications reach
    // onChangeTreatmentData.
    updateRegistration(3, TreatmentData);
    this.mTreatmentData = TreatmentData;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(138);
    super.requestRebind();
  }
  public void setTreatmentStep(@Nullable TreatmentStep TreatmentStep) {
    // The step is not registered for observation; only replacing it through this setter triggers a
    // rebind.
    this.mTreatmentStep = TreatmentStep;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(139);
    super.requestRebind();
  }
  public void setDrugUnmodifiable(boolean DrugUnmodifiable) {
    this.mDrugUnmodifiable = DrugUnmodifiable;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }
  public void setTreatment(@Nullable Treatment Treatment) {
    this.mTreatment = Treatment;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(137);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The nested binding receives the same owner, so both bindings observe with the same
    // lifecycle.
    drugAdministration.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // localFieldId is the slot number: 0 is the nested binding, 1 the finishTreatment observable,
    // 2 data and 3 treatmentData; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeDrugAdministration((FragmentDrugAdministrationBinding) object, fieldId);
      case 1 :
        return onChangeTreatmentDataFinishTreatment((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeData((DrugAdministrationData) object, fieldId);
      case 3 :
        return onChangeTreatmentData((TreatmentData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDrugAdministration(FragmentDrugAdministrationBinding DrugAdministration, int fieldId) {
    // Only fieldId 0 marks a bit and returns true; any other field id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTreatmentDataFinishTreatment(ObservableBoolean TreatmentDataFinishTreatment, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeData(DrugAdministrationData Data, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTreatmentData(TreatmentData TreatmentData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  // Dirty bits: 0x1 drugAdministration, 0x2 finishTreatment, 0x4 data, 0x8 treatmentData,
  // 0x10 treatmentStep, 0x20 drugUnmodifiable, 0x40 treatment, 0x80 all; higher bits select branches.
  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so changes arriving during this pass set fresh
    // bits and schedule another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Variables are read once into locals, so the whole pass works on one snapshot.
    DrugAdministrationData data = mData;
    TreatmentData treatmentData = mTreatmentData;
    TreatmentStep treatmentStep = mTreatmentStep;
    boolean drugUnmodifiable = mDrugUnmodifiable;
    Treatment treatment = mTreatment;
    boolean treatmentCardGone = false;
    boolean finishTreatment = false;

    // 0x8a covers treatmentData, finishTreatment and all. Slot 1 is re-registered each time, so a
    // replaced treatmentData stops feeding the old observable.
    if ((dirtyFlags & 0x8aL) != 0) {
        ObservableBoolean dataFinishTreatment = null;
        if (treatmentData != null) {
            dataFinishTreatment = treatmentData.finishTreatment();
        }
        updateRegistration(1, dataFinishTreatment);
        if (dataFinishTreatment != null) {
            finishTreatment = dataFinishTreatment.get();
        }
    }

    boolean treatmentStepNull = false;
    boolean treatmentNull = false;
    AbsQueryable steps = null;
    String stepPositionText = null;
    String treatmentTitle = null;
    boolean treatmentNameEmpty = false;
    boolean treatmentDescriptionEmpty = false;
    String stepDescription = null;
    String treatmentDescription = null;
    // 0xd0 covers treatmentStep, treatment and all; this block builds the position text and sets
    // the branch bits tested later.
    if ((dirtyFlags & 0xd0L) != 0) {
        long stepDirty = dirtyFlags & 0x90L;
        if (stepDirty != 0 && treatmentStep != null) {
            stepDescription = treatmentStep.translatedDescription();
        }
        // A null step yields position 0.
        int position = treatmentStep != null ? treatmentStep.position() : 0;
        treatmentStepNull = treatmentStep == null;
        treatmentNull = treatment == null;
        if (stepDirty != 0) {
          if (treatmentStepNull) {
                // Higher bits record which branch of a null check applies: 0x800 and 0x2000 for a
                // null step, 0x400 and 0x1000 for a present one. Later code tests these bits
                // instead of checking null again.
                dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
          }
          else {
                dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
          }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
          if (treatmentStepNull) {
                // 0x10000 marks a present step and enables the step-count test for hiding the
                // position line.
                dirtyFlags |= 0x20000L;
          }
          else {
                dirtyFlags |= 0x10000L;
          }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
          if (treatmentNull) {
                // 0x100000 marks a present treatment and gates the description check further down.
                dirtyFlags |= 0x200000L;
          }
          else {
                dirtyFlags |= 0x100000L;
          }
        }
        if (treatment != null) {
            steps = treatment.steps();
        }
        int stepsCount = steps != null ? steps.count() : 0;
        // Example: position 2 in a treatment with 3 steps formats treatment_step_position with 2
        // and 3; with no treatment the count is 0.
        stepPositionText = mboundView4.getResources()
                .getString(R.string.treatment_step_position, Integer.valueOf(position), Integer.valueOf(stepsCount));
        long treatmentDirty = dirtyFlags & 0xc0L;
        if (treatmentDirty != 0) {
            if (treatment != null) {
                treatmentTitle = treatment.translatedName();
                treatmentDescription = treatment.translatedDescription();
            }
            treatmentNameEmpty = Str.isEmpty(treatmentTitle);
            treatmentDescriptionEmpty = Str.isEmpty(treatmentDescription);
            if (treatmentDirty != 0) {
              // 0x80000 makes the drug name the title when the treatment name is empty; 0x40000
              // keeps the treatment's own name.
              if (treatmentNameEmpty) {
                    dirtyFlags |= 0x80000L;
              }
              else {
                    dirtyFlags |= 0x40000L;
              }
            }
        }
    }

    // For a present step, the position line is hidden when the treatment has fewer than 2 steps;
    // for example, a count of 1 gives true.
    boolean stepPositionGone = (dirtyFlags & 0x10000L) != 0 && (steps != null ? steps.count() : 0) < 2;

    long treatmentPresentDirty = dirtyFlags & 0x100000L;
    boolean treatmentDescriptionMissing = false;
    if (treatmentPresentDirty != 0) {
        // With a present treatment, a missing description sets 0x8000, which lets the step
        // description decide whether the treatment card is hidden.
        treatmentDescriptionMissing = Str.isEmpty(treatment != null ? treatment.translatedDescription() : null);
        if (treatmentPresentDirty != 0) {
          if (treatmentDescriptionMissing) {
                dirtyFlags |= 0x8000L;
          }
          else {
                dirtyFlags |= 0x4000L;
          }
        }
    }

    boolean lastStep = false;
    // isLastStep is only asked of a present step, marked by bit 0x1000.
    if ((dirtyFlags & 0x1000L) != 0 && treatmentStep != null) {
        lastStep = treatmentStep.isLastStep();
    }
    // For a present step, the step text is hidden when its translated description is empty.
    boolean stepDescriptionGone = (dirtyFlags & 0x400L) != 0 ? Str.isEmpty(stepDescription) : false;

    // Drug name is the fallback title when the treatment has no name
    String drugName = null;
    if ((dirtyFlags & 0x80000L) != 0) {
        Drug drug = null;
        if (treatment != null) {
            drug = treatment.drug();
        }
        if (drug != null) {
            drugName = drug.name();
        }
    }

    // A null step counts as the last step with no description: its text is hidden, and below, the
    // action card is hidden too.
    long stepDirty = dirtyFlags & 0x90L;
    if (stepDirty != 0) {
        if (treatmentStepNull) {
            stepDescriptionGone = true;
            lastStep = true;
        }
        if (stepDirty != 0) {
          // 0x200 marks the last step; 0x100 marks any other step and enables the
          // last-mandatory-step check.
          if (lastStep) {
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x100L;
          }
        }
    } else {
        // When the step is not dirty these values are reset; the view updates that use them are
        // skipped under the same mask.
        lastStep = false;
        stepDescriptionGone = false;
    }

    long stepOrTreatmentDirty = dirtyFlags & 0xd0L;
    if (stepOrTreatmentDirty != 0) {
        if (treatmentStepNull) {
            // A null step always hides the position line, whatever the step count.
            stepPositionGone = true;
        }
    } else {
        stepPositionGone = false;
    }

    long treatmentDirty = dirtyFlags & 0xc0L;
    if (treatmentDirty != 0) {
        if (treatmentNameEmpty) {
            // Example: a treatment with an empty name whose drug has a name shows that drug name
            // as the title; with no drug, the title stays null.
            treatmentTitle = drugName;
        }
    } else {
        treatmentTitle = null;
    }

    boolean actionCardGone = false;
    boolean stepDescriptionMissing = false;
    // 0x8100 covers a step that is not the last (0x100) or a present treatment with no description
    // (0x8000).
    if ((dirtyFlags & 0x8100L) != 0) {
        // For a step that is not the last, the action card is hidden unless that step is the last
        // mandatory one.
        actionCardGone = (dirtyFlags & 0x100L) != 0
                ? !(treatmentStep != null ? treatmentStep.isLastMandatoryStep() : false) : false;
        stepDescriptionMissing = (dirtyFlags & 0x8000L) != 0
                ? Str.isEmpty(treatmentStep != null ? treatmentStep.translatedDescription() : null) : false;
    }

    long actionCardDirty = dirtyFlags & 0x90L;
    if (actionCardDirty != 0) {
        // The last step, including a null step, always hides the action card.
        if (lastStep) {
            actionCardGone = true;
        }
    } else {
        actionCardGone = false;
    }
    // The step description only counts as missing when a treatment is present and has no
    // description of its own.
    if ((dirtyFlags & 0x100000L) == 0 || !treatmentDescriptionMissing) {
        stepDescriptionMissing = false;
    }
    if (stepOrTreatmentDirty != 0) {
        // The treatment card is hidden when there is no treatment, or when neither the treatment
        // nor the step has a description. For example, a treatment without a description and a
        // step with text keep the card visible.
        treatmentCardGone = treatmentNull ? true : stepDescriptionMissing;
    }

    // batch finished
    if ((dirtyFlags & 0x84L) != 0) {
        // The nested binding receives new data when data (0x4) changed or on a full rebind.
        this.drugAdministration.setData(data);
    }
    if ((dirtyFlags & 0x80L) != 0) {
        // One-time setup on a full rebind: the nested save button is hidden, and the checkbox gets
        // the inverse listener with no plain change listener.
        this.drugAdministration.setHideSaveButton(true);
        CompoundButtonBindingAdapter.setListeners(this.weighPig, (android.widget.CompoundButton.OnCheckedChangeListener)null, weighPigandroidCheckedAttrChanged);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        // 0xa0 covers drugUnmodifiable and all.
        this.drugAdministration.setDrugUnmodifiable(drugUnmodifiable);
    }
    if (stepOrTreatmentDirty != 0) {
        VisibilityBindingAdapters.setToGoneIf(this.mboundView1, treatmentCardGone);
        VisibilityBindingAdapters.setToGoneIf(this.mboundView4, stepPositionGone);
        TextViewBindingAdapter.setText(this.mboundView4, stepPositionText);
    }
    if (treatmentDirty != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, treatmentTitle);
        VisibilityBindingAdapters.setToGoneIf(this.mboundView3, treatmentDescriptionEmpty);
        TextViewBindingAdapter.setText(this.mboundView3, treatmentDescription);
    }
    if (actionCardDirty != 0) {
        VisibilityBindingAdapters.setToGoneIf(this.mboundView5, stepDescriptionGone);
        TextViewBindingAdapter.setText(this.mboundView5, stepDescription);
        VisibilityBindingAdapters.setToGoneIf(this.mboundView7, actionCardGone);
    }
    if ((dirtyFlags & 0x8aL) != 0) {
        // Uses the value read from the observable at the top of this pass, under the same 0x8a
        // mask.
        CompoundButtonBindingAdapter.setChecked(this.weighPig, finishTreatment);
    }
    // Runs the nested binding's pending work last, after its variables were set above.
    executeBindingsOn(drugAdministration);
  }
}
