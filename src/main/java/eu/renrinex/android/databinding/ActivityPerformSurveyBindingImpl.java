/*
 * Binds the perform-survey screen to two view models. A PerformSurveyViewModel supplies the
 * current survey form and current surveyable, and an InstructionViewModel supplies header and
 * instruction text, all as LiveData. Setters and LiveData callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, re-reads just the
 * LiveData whose bits are set, moves observers to them, and writes text, visibility and an icon to
 * the text views. The instruction view's visibility depends on both view models, so its mask pulls
 * in bits from each, and bit 0x40 from invalidateAll drives every branch.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActivityPerformSurveyBindingImpl extends ActivityPerformSurveyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The header card has no binding expressions, so it is found by its id and stored at slot
        // 5; the other views reach slots 0 to 4 through the layout's binding tags in mapBindings.
        sViewsWithIds.put(R.id.header_card, 5);
    }
    /**
     * Root ConstraintLayout taken from slot 0; kept only so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    public ActivityPerformSurveyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, the bound text views at 1 to 4 and the header card at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPerformSurveyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, the local ids 0 to 3 dispatched in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[1]
            , (MaterialCardView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // Tags served only to locate views during mapBindings, so they are cleared once the views
        // are held in fields.
        this.header.setTag(null);
        this.instruction.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.surveyFormName.setTag(null);
        this.surveyable.setTag(null);
        setRootTag(root);
        // Forces a first pass so every view is filled, with null values until a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit, and every mask tested against the stored flags
                // contains it, so all branches run; assigning instead of OR-ing loses nothing
                // because 0x40 already covers the other bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings zeroes the field when it
            // takes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInstructionViewModel(InstructionViewModel InstructionViewModel) {
        // Only bit 0x10 is set here; the new model's header and instruction LiveData are looked up
        // and observed in executeBindings, so the old ones stay registered until that pass.
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setViewModel(PerformSurveyViewModel ViewModel) {
        // 0x20 makes the next pass re-read both the current survey form and the current
        // surveyable.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 survey form, 1 header,
        // 2 surveyable, 3 instruction; unknown slots return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentSurveyForm((MutableLiveData<SurveyForm>) object, fieldId);
            case 1 :
                return onChangeInstructionViewModelHeader((MutableLiveData<CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentSurveyable((MutableLiveData<SyncEntity>) object, fieldId);
            case 3 :
                return onChangeInstructionViewModelInstruction((MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSurveyForm(MutableLiveData<SurveyForm> ViewModelCurrentSurveyForm, int fieldId) {
        // Only fieldId 0 counts as a change; 0x1 is in mask 0x61 alone, so just the form name and
        // header visibility are redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionViewModelHeader(MutableLiveData<CharSequence> InstructionViewModelHeader, int fieldId) {
        // 0x2 falls only within the header text mask 0x52.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSurveyable(MutableLiveData<SyncEntity> ViewModelCurrentSurveyable, int fieldId) {
        // 0x4 is in masks 0x64 and 0x7c, so a new surveyable refreshes its own name, icon and
        // visibility and also the instruction view's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionViewModelInstruction(MutableLiveData<CharSequence> InstructionViewModelInstruction, int fieldId) {
        // 0x8 refreshes the instruction text (0x58) and, through 0x7c, its visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while views are
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once so the whole pass uses the same pair of models even if a
        // setter runs meanwhile.
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        PerformSurveyViewModel viewModel = mViewModel;
        CharSequence instructionViewModelHeaderGetValue = null;
        LiveData instructionViewModelInstruction = null;
        CharSequence instructionViewModelInstructionGetValue = null;

        // 0x5a is the union of the header mask 0x52 and the instruction mask 0x58: a full refresh,
        // a new instruction view model, or a header or instruction LiveData change.
        if ((dirtyFlags & 0x5aL) != 0) {
            if ((dirtyFlags & 0x52L) != 0) {
                LiveData instructionViewModelHeader = null;
                if (instructionViewModel != null) {
                    instructionViewModelHeader = instructionViewModel.getHeader();
                }
                // Registering on each pass, with null when there is no model, moves the observer
                // off a replaced LiveData and onto the current one.
                updateLiveDataRegistration(1, instructionViewModelHeader);
                if (instructionViewModelHeader != null) {
                    instructionViewModelHeaderGetValue = (CharSequence) instructionViewModelHeader.getValue();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {
                if (instructionViewModel != null) {
                    instructionViewModelInstruction = instructionViewModel.getInstruction();
                }
                updateLiveDataRegistration(3, instructionViewModelInstruction);
                if (instructionViewModelInstruction != null) {
                    instructionViewModelInstructionGetValue = (CharSequence) instructionViewModelInstruction.getValue();
                }
            }
        }

        String viewModelCurrentSurveyFormTranslatedName = null;
        boolean viewModelCurrentSurveyFormNotNull = false;
        boolean viewModelCurrentSurveyFormNull = false;
        boolean viewModelCurrentSurveyableNull = false;
        boolean viewModelCurrentSurveyableNotNull = false;
        int currentSurveyableIconColor = 0;
        CharSequence currentSurveyableName = null;
        FontAwesome.Icon currentSurveyableIcon = null;

        // 0x7d is the union of the survey form mask 0x61 and the surveyable mask 0x7c.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData viewModelCurrentSurveyForm = null;
                if (viewModel != null) {
                    viewModelCurrentSurveyForm = viewModel.getCurrentSurveyForm();
                }
                updateLiveDataRegistration(0, viewModelCurrentSurveyForm);
                SurveyForm viewModelCurrentSurveyFormGetValue = null;
                if (viewModelCurrentSurveyForm != null) {
                    viewModelCurrentSurveyFormGetValue = (SurveyForm) viewModelCurrentSurveyForm.getValue();
                }
                // A missing model, LiveData or value all leave the name null and the null flag
                // true, so the header shows and the form name hides.
                if (viewModelCurrentSurveyFormGetValue != null) {
                    viewModelCurrentSurveyFormTranslatedName = viewModelCurrentSurveyFormGetValue.translatedName();
                }
                viewModelCurrentSurveyFormNotNull = viewModelCurrentSurveyFormGetValue != null;
                viewModelCurrentSurveyFormNull = viewModelCurrentSurveyFormGetValue == null;
            }
            // 0x7c also holds the instruction bits 0x8 and 0x10, because deciding the
            // instruction's visibility needs to know whether a surveyable exists.
            if ((dirtyFlags & 0x7cL) != 0) {
                LiveData viewModelCurrentSurveyable = null;
                if (viewModel != null) {
                    viewModelCurrentSurveyable = viewModel.getCurrentSurveyable();
                }
                updateLiveDataRegistration(2, viewModelCurrentSurveyable);
                SyncEntity viewModelCurrentSurveyableGetValue = null;
                if (viewModelCurrentSurveyable != null) {
                    viewModelCurrentSurveyableGetValue = (SyncEntity) viewModelCurrentSurveyable.getValue();
                }
                // Name, icon and colour are recomputed only for surveyable-side bits (0x64), not
                // for instruction-only changes; the static helpers receive null when there is no
                // surveyable.
                if ((dirtyFlags & 0x64L) != 0) {
                    currentSurveyableIconColor = PerformSurveyViewModel.currentSurveyableIconColor(getRoot().getContext(), viewModelCurrentSurveyableGetValue);
                    currentSurveyableName = PerformSurveyViewModel.currentSurveyableName(getRoot().getContext(), viewModelCurrentSurveyableGetValue);
                    viewModelCurrentSurveyableNull = viewModelCurrentSurveyableGetValue == null;
                    currentSurveyableIcon = PerformSurveyViewModel.currentSurveyableIcon(viewModelCurrentSurveyableGetValue);
                }
                viewModelCurrentSurveyableNotNull = viewModelCurrentSurveyableGetValue != null;
                // the instruction value is only needed when there is no surveyable
                if (viewModelCurrentSurveyableNotNull) {
                        // 0x80 and 0x100 are added only to this local copy, never to mDirtyFlags,
                        // so they live for this pass alone.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        boolean instructionGone = false;
        // Example: the surveyable LiveData posts null, so the flags are 0x4; 0x7c matches, the
        // value is null and 0x80 is added, so here the instruction is read and instructionGone is
        // true only if its text is null.
        if ((dirtyFlags & 0x80L) != 0) {
            if (instructionViewModel != null) {
                instructionViewModelInstruction = instructionViewModel.getInstruction();
            }
            // Re-registering slot 3 here keeps the instruction observed even in a pass where only
            // surveyable bits were dirty.
            updateLiveDataRegistration(3, instructionViewModelInstruction);
            if (instructionViewModelInstruction != null) {
                instructionViewModelInstructionGetValue = (CharSequence) instructionViewModelInstruction.getValue();
            }
            instructionGone = instructionViewModelInstructionGetValue == null;
        }
        // The false in the else branch is never written to the view, because the visibility write
        // below is guarded by the same 0x7c mask.
        if ((dirtyFlags & 0x7cL) != 0) {
            if (viewModelCurrentSurveyableNotNull) {
                instructionGone = true;
            }
        } else {
            instructionGone = false;
        }

        if ((dirtyFlags & 0x52L) != 0) {
            // Header text comes from the instruction view model, but its visibility below comes
            // from the survey form.
            TextViewBindingAdapter.setText(this.header, instructionViewModelHeaderGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Header and form name show alternately: the header hides once a form exists, the form
            // name hides while there is none.
            VisibilityBindingAdapters.setToGoneIf(this.header, viewModelCurrentSurveyFormNotNull);
            TextViewBindingAdapter.setText(this.surveyFormName, viewModelCurrentSurveyFormTranslatedName);
            VisibilityBindingAdapters.setToGoneIf(this.surveyFormName, viewModelCurrentSurveyFormNull);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // Text is written on the instruction's own bits, apart from its visibility, which
            // follows 0x7c.
            TextViewBindingAdapter.setText(this.instruction, instructionViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0x7cL) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.instruction, instructionGone);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.surveyable, currentSurveyableName);
            VisibilityBindingAdapters.setToGoneIf(this.surveyable, viewModelCurrentSurveyableNull);
            // The icon size is read from resources on each pass, and the colour int is wrapped in
            // a ColorStateList for the adapter.
            IconDrawableBindingAdapters.setStartIcon(this.surveyable, currentSurveyableIcon,
                    this.surveyable.getResources().getDimension(R.dimen.icon_size_sm),
                    Converters.convertColorToColorStateList(currentSurveyableIconColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
