/*
 * Keeps seven views of a transport summary layout in step with a TransportSummaryViewModel, an
 * InstructionViewModel and an isTransporter flag. Setters and LiveData change callbacks only set
 * bits in the shared mDirtyFlags mask under a lock and request a rebind. executeBindings later
 * takes and clears that mask, reads only the values whose bits are set, re-registers observers on
 * the LiveData it read, and writes texts, icons and visibility to the views. Counts appear only
 * when above zero, the sick count uses a plural resource, and the instruction and sick views are
 * hidden when their value is null or zero.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * The view fields and the mIsTransporter, mInstructionViewModel and mViewModel fields used here
 * are inherited from PartialTransportSummaryBinding.
 */
public class PartialTransportSummaryBindingImpl extends PartialTransportSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings finds views only through their binding tags, with no
        // included layouts and no views located by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings scans root for 7 tagged views into an array indexed 0 to 6, which the private
     * constructor casts to their view types; index 0 is the ConstraintLayout root.
     */
    public PartialTransportSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PartialTransportSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 matches the observable slots 0 to 5 that onFieldChange switches on and
        // executeBindings passes to updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each view once the view has been
        // captured in its field.
        this.farrowingSummary.setTag(null);
        this.femaleCount.setTag(null);
        this.instruction.setTag(null);
        this.maleCount.setTag(null);
        this.sickCount.setTag(null);
        this.totalCount.setTag(null);
        this.transportName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, including the
        // icons that depend on no variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it: 0x200 alone passes every section
                // test in executeBindings, because each mask there includes it, e.g. 0x304 & 0x200
                // is nonzero.
                mDirtyFlags = 0x200L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from a setter or change callback until the
            // next executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable to its setter by numeric id; an id not listed returns false, telling the
     * caller this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (74 == variableId) {
            setIsTransporter((boolean) variable);
        }
        else if (66 == variableId) {
            setInstructionViewModel((InstructionViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((TransportSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own bit, notifies listeners with the same id
     * setVariable accepts, then requests a rebind; observers on the new view model's LiveData are
     * registered later, in executeBindings.
     */
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setViewModel(@Nullable TransportSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; slot n
        // sets bit 1 << n, e.g. slot 3, the male count, sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumberOfPigsSick((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelFemaleCount((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelMaleCount((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeInstructionViewModelInstruction((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelName((MutableLiveData) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelNumberOfPigsSick(MutableLiveData ViewModelNumberOfPigsSick, int fieldId) {
        // Only fieldId 0 dirties the bit; returning true is what lets the base class schedule a
        // rebind, while false leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(MutableLiveData ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(MutableLiveData ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(MutableLiveData ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionViewModelInstruction(MutableLiveData InstructionViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(MutableLiveData ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives while views are being
        // updated sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so the whole pass works from one set of values
        // even if a setter runs meanwhile.
        boolean isTransporter = mIsTransporter;
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        TransportSummaryViewModel viewModel = mViewModel;
        LiveData instructionViewModelInstruction = null;
        java.lang.CharSequence instructionViewModelInstructionGetValue = null;
        boolean instructionViewModelInstructionGetValueIsNull = false;
        LiveData viewModelNumberOfPigsSick = null;
        java.lang.Integer viewModelNumberOfPigsSickGetValue = null;
        boolean viewModelNumberOfPigsSickGetValueIsNull = false;
        LiveData viewModelFemaleCount = null;
        java.lang.Integer viewModelFemaleCountGetValue = null;
        boolean viewModelFemaleCountGetValueIsNull = false;
        LiveData viewModelTotalPigCount = null;
        java.lang.Integer viewModelTotalPigCountGetValue = null;
        boolean viewModelTotalPigCountGetValueIsNull = false;
        LiveData viewModelMaleCount = null;
        java.lang.Integer viewModelMaleCountGetValue = null;
        boolean viewModelMaleCountGetValueIsNull = false;
        LiveData viewModelName1 = null;
        java.lang.String viewModelName = null;

        // 0x290 combines full invalidation, a new instructionViewModel and a changed instruction
        // value.
        if ((dirtyFlags & 0x290L) != 0) {
                if (instructionViewModel != null) {
                    // read instructionViewModel.instruction
                    instructionViewModelInstruction = instructionViewModel.getInstruction();
                }
                // Called even when the LiveData is null, so replacing or clearing the view model
                // drops the observer on the old instruction LiveData and observes the new one.
                updateLiveDataRegistration(4, instructionViewModelInstruction);

                if (instructionViewModelInstruction != null) {
                    // read instructionViewModel.instruction.getValue()
                    instructionViewModelInstructionGetValue = (java.lang.CharSequence) instructionViewModelInstruction.getValue();
                }

                // read instructionViewModel.instruction.getValue() == null
                instructionViewModelInstructionGetValueIsNull = instructionViewModelInstructionGetValue == null;
        }

        // 0x32f groups the five view-model LiveData bits with the viewModel and full-invalidation
        // bits; each inner block repeats its own narrower test, such as 0x301 for the sick count.
        if ((dirtyFlags & 0x32fL) != 0) {

            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.numberOfPigsSick
                        viewModelNumberOfPigsSick = viewModel.numberOfPigsSick;
                    }
                    // Same registration rule as for the instruction: a null LiveData here stops
                    // observing whatever slot 0 held before.
                    updateLiveDataRegistration(0, viewModelNumberOfPigsSick);

                    if (viewModelNumberOfPigsSick != null) {
                        // read viewModel.numberOfPigsSick.getValue()
                        viewModelNumberOfPigsSickGetValue = (java.lang.Integer) viewModelNumberOfPigsSick.getValue();
                    }

                    // read viewModel.numberOfPigsSick.getValue() == null
                    viewModelNumberOfPigsSickGetValueIsNull = viewModelNumberOfPigsSickGetValue == null;
                    // Records the null test as a bit in the local copy only; bits above 0x200
                    // never reach mDirtyFlags, which was already cleared.
                    dirtyFlags |= viewModelNumberOfPigsSickGetValueIsNull ? 0x20000L : 0x10000L;
            }

            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.femaleCount
                        viewModelFemaleCount = viewModel.femaleCount;
                    }
                    updateLiveDataRegistration(1, viewModelFemaleCount);

                    if (viewModelFemaleCount != null) {
                        // read viewModel.femaleCount.getValue()
                        viewModelFemaleCountGetValue = (java.lang.Integer) viewModelFemaleCount.getValue();
                    }

                    // read viewModel.femaleCount.getValue() == null
                    viewModelFemaleCountGetValueIsNull = viewModelFemaleCountGetValue == null;
                    dirtyFlags |= viewModelFemaleCountGetValueIsNull ? 0x80000L : 0x40000L;
            }

            if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalPigCount
                        viewModelTotalPigCount = viewModel.totalPigCount;
                    }
                    updateLiveDataRegistration(2, viewModelTotalPigCount);

                    if (viewModelTotalPigCount != null) {
                        // read viewModel.totalPigCount.getValue()
                        viewModelTotalPigCountGetValue = (java.lang.Integer) viewModelTotalPigCount.getValue();
                    }

                    // read viewModel.totalPigCount.getValue() == null
                    viewModelTotalPigCountGetValueIsNull = viewModelTotalPigCountGetValue == null;
                    dirtyFlags |= viewModelTotalPigCountGetValueIsNull ? 0x8000L : 0x4000L;
            }

            if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.maleCount
                        viewModelMaleCount = viewModel.maleCount;
                    }
                    updateLiveDataRegistration(3, viewModelMaleCount);

                    if (viewModelMaleCount != null) {
                        // read viewModel.maleCount.getValue()
                        viewModelMaleCountGetValue = (java.lang.Integer) viewModelMaleCount.getValue();
                    }

                    // read viewModel.maleCount.getValue() == null
                    viewModelMaleCountGetValueIsNull = viewModelMaleCountGetValue == null;
                    dirtyFlags |= viewModelMaleCountGetValueIsNull ? 0x200000L : 0x100000L;
            }

            // The name is passed through unconverted; it stays null when viewModel or its name
            // LiveData is null.
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName1 = viewModel.getName();
                    }
                    updateLiveDataRegistration(5, viewModelName1);

                    if (viewModelName1 != null) {
                        // read viewModel.name.getValue()
                        viewModelName = (java.lang.String) viewModelName1.getValue();
                    }
            }
        }

        boolean hasTotalPigs = false;
        // A null total counts as 0; e.g. a total of 12 makes hasTotalPigs true and sets 0x2000000,
        // which the totalCountText step below turns into "12".
        if ((dirtyFlags & 0x304L) != 0) {
            // read viewModel.totalPigCount.getValue() > 0, null counting as 0
            hasTotalPigs = (viewModelTotalPigCountGetValueIsNull ? 0 : viewModelTotalPigCountGetValue.intValue()) > 0;
            dirtyFlags |= hasTotalPigs ? 0x2000000L : 0x1000000L;
        }
        boolean noPigsSick = false;
        // noPigsSick is true for 0 or null, and the plural text is built only when it is false, so
        // the intValue call below never receives null.
        if ((dirtyFlags & 0x301L) != 0) {
            // read viewModel.numberOfPigsSick.getValue() == 0, null counting as 0
            noPigsSick = (viewModelNumberOfPigsSickGetValueIsNull ? 0 : viewModelNumberOfPigsSickGetValue.intValue()) == 0;
            dirtyFlags |= noPigsSick ? 0x2000L : 0x1000L;
        }
        boolean hasFemales = false;
        if ((dirtyFlags & 0x302L) != 0) {
            // read viewModel.femaleCount.getValue() > 0, null counting as 0
            hasFemales = (viewModelFemaleCountGetValueIsNull ? 0 : viewModelFemaleCountGetValue.intValue()) > 0;
            dirtyFlags |= hasFemales ? 0x800L : 0x400L;
        }
        boolean hasMales = false;
        if ((dirtyFlags & 0x308L) != 0) {
            // read viewModel.maleCount.getValue() > 0, null counting as 0
            hasMales = (viewModelMaleCountGetValueIsNull ? 0 : viewModelMaleCountGetValue.intValue()) > 0;
            dirtyFlags |= hasMales ? 0x800000L : 0x400000L;
        }

        java.lang.String maleCountText = null;
        // 0x800000 is set only when the male section ran and the count is above zero; e.g. 4 gives
        // "4", while 0 leaves the text null.
        if ((dirtyFlags & 0x800000L) != 0) {
            maleCountText = String.valueOf(ViewDataBinding.safeUnbox(viewModelMaleCountGetValue));
        }
        java.lang.String sickCountText = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            // The count both selects the plural form and is passed as the format argument, so the
            // resource decides the wording for each quantity under the locale's plural rules.
            sickCountText = this.sickCount.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, viewModelNumberOfPigsSickGetValue.intValue(), viewModelNumberOfPigsSickGetValue);
        }
        java.lang.String totalCountText = (dirtyFlags & 0x2000000L) != 0 ? String.valueOf(ViewDataBinding.safeUnbox(viewModelTotalPigCountGetValue)) : null;
        java.lang.String femaleCountText = (dirtyFlags & 0x800L) != 0 ? String.valueOf(ViewDataBinding.safeUnbox(viewModelFemaleCountGetValue)) : null;

        // Each section mask decides whether its view is written at all: a zero mask leaves the
        // view untouched, while a section that ran with a count of 0 writes null text. E.g. a
        // female count changing to 0 gives femaleFlags 0x2 and hasFemales false, so the view is
        // cleared.
        long femaleFlags = dirtyFlags & 0x302L;
        if (femaleFlags == 0 || !hasFemales) {
            femaleCountText = null;
        }
        long sickFlags = dirtyFlags & 0x301L;
        if (sickFlags == 0 || noPigsSick) {
            sickCountText = null;
        }
        long maleFlags = dirtyFlags & 0x308L;
        if (maleFlags == 0 || !hasMales) {
            maleCountText = null;
        }
        long totalFlags = dirtyFlags & 0x304L;
        if (totalFlags == 0 || !hasTotalPigs) {
            totalCountText = null;
        }

        // isTransporter true hides both sex-count views whatever their counts; because 0x240
        // includes 0x200, the first pass applies it too.
        if ((dirtyFlags & 0x240L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.femaleCount, isTransporter);
            VisibilityBindingAdapters.setToGoneIf(this.maleCount, isTransporter);
        }
        if (femaleFlags != 0) {
            TextViewBindingAdapter.setText(this.femaleCount, femaleCountText);
        }
        // The icons depend on no variable, so they are set only when 0x200 is present, which only
        // invalidateAll sets.
        if ((dirtyFlags & 0x200L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus,
                    this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm),
                    Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.femaleCount, R.color.female_pink)));
            IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars,
                    this.maleCount.getResources().getDimension(R.dimen.icon_size_sm),
                    Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.maleCount, R.color.male_blue)));
            IconDrawableBindingAdapters.setStartIcon(this.sickCount, FontAwesome.Icon.medkit,
                    this.sickCount.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.totalCount, FontAwesome.Icon.truck, 0.0F, null);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            TextViewBindingAdapter.setText(this.instruction, instructionViewModelInstructionGetValue);
            // Hides the instruction view when its value is null, which also covers a missing
            // InstructionViewModel or a null instruction LiveData.
            VisibilityBindingAdapters.setToGoneIf(this.instruction, instructionViewModelInstructionGetValueIsNull);
        }
        if (maleFlags != 0) {
            TextViewBindingAdapter.setText(this.maleCount, maleCountText);
        }
        // The sick view is hidden for a count of 0 or null, and its text is set to null in that
        // case as well.
        if (sickFlags != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.sickCount, noPigsSick);
            TextViewBindingAdapter.setText(this.sickCount, sickCountText);
        }
        if (totalFlags != 0) {
            TextViewBindingAdapter.setText(this.totalCount, totalCountText);
        }
        // Runs on full invalidation, a new viewModel or a name change, writing null text when no
        // name is available.
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.transportName, viewModelName);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.numberOfPigsSick
        flag 1 (0x2L): viewModel.femaleCount
        flag 2 (0x4L): viewModel.totalPigCount
        flag 3 (0x8L): viewModel.maleCount
        flag 4 (0x10L): instructionViewModel.instruction
        flag 5 (0x20L): viewModel.name
        flag 6 (0x40L): isTransporter
        flag 7 (0x80L): instructionViewModel
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
