/*
 * Binds the adoption screen's views to five view models and their LiveData values, updating only
 * the views whose inputs changed. Setters and LiveData change callbacks set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits, re-reads each affected
 * LiveData, re-registers its observer under a fixed local field id, and pushes text, visibility
 * and click listeners to the views. Two included layouts, a pen header card and a small pig card,
 * are held as contained bindings; they get the pen and pig models, the lifecycle owner,
 * invalidation and rebinding along with this one. Bit 0x4000 marks a full refresh and is part of
 * every mask that guards a view update.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.OnClickActionViewModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentPerformAdoptionBindingImpl extends FragmentPerformAdoptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, holds two included layouts whose bindings land in slots 9 and
        // 10 of the 14-slot array that mapBindings builds.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"card_pen_header", "info_pig_card_small"},
            new int[] {9, 10},
            new int[] {eu.renrinex.android.demo.R.layout.card_pen_header, eu.renrinex.android.demo.R.layout.info_pig_card_small});
        // Views that have an id but no binding expression get slots 11 to 13, so the constructor
        // can still hand them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.messageCard, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scan_tag_fragment, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.sow_title, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Holds the pen header card binding taken from slot 9; it receives penViewModel and has its
     * root hidden or shown from executeBindings.
     */
    @NonNull
    private final eu.renrinex.android.databinding.CardPenHeaderBinding mboundView11;
    /**
     * Holds the small pig card binding taken from slot 10. invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings all call into it without a null check.
     */
    @Nullable
    private final eu.renrinex.android.databinding.InfoPigCardSmallBinding mboundView12;
    // listeners
    @Nullable
    private OnClickListenerImpl mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created lazily once and then reused; each pass of executeBindings
     * only points them at the current action view model.
     */
    @Nullable
    private OnClickListenerImpl1 mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentPerformAdoptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 14-slot array using the layout's view tags,
        // sIncludes and sViewsWithIds; the private constructor then casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPerformAdoptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of LiveData sources watched through onFieldChange, local ids 0 to 8. The
        // slot order must match the base constructor's parameters: header 2, message 3,
        // messageCard 11, previousSowCard 6, primaryAction 5, scanTagFragment 12, secondaryAction
        // 4, sowEarTag 7, sowPen 8, sowTitle 13.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            );
        // Each bound view's tag is cleared once the view has been captured, so the lookup tags do
        // not stay on the views.
        this.header.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (eu.renrinex.android.databinding.CardPenHeaderBinding) bindings[9];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (eu.renrinex.android.databinding.InfoPigCardSmallBinding) bindings[10];
        setContainedBinding(this.mboundView12);
        this.message.setTag(null);
        this.previousSowCard.setTag(null);
        this.primaryAction.setTag(null);
        this.secondaryAction.setTag(null);
        this.sowEarTag.setTag(null);
        this.sowPen.setTag(null);
        setRootTag(root);
        // Until this call mDirtyFlags is -1L, with all bits set. invalidateAll narrows it to the
        // full-refresh bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field is assigned rather than or-ed, which drops any finer bits already set. They
        // are redundant, because every view-update mask includes 0x4000.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // The included bindings keep their own flags, so they have to be invalidated separately.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any bit is set here or in either included binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a numeric variable id to its typed setter. An id not listed returns false, telling
        // the caller this layout has no such variable. A wrong object type for a listed id fails
        // with ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setBirthViewModel((eu.renrinex.android.viewmodel.BirthViewModel) variable);
        }
        else if (92 == variableId) {
            setPenViewModel((eu.renrinex.android.viewmodel.PenViewModel) variable);
        }
        else if (66 == variableId) {
            setInstructionViewModel((eu.renrinex.android.viewmodel.InstructionViewModel) variable);
        }
        else if (1 == variableId) {
            setActionViewModel((eu.renrinex.android.viewmodel.OnClickActionViewModel) variable);
        }
        else if (99 == variableId) {
            setPigViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the model, sets its own bit (birth 0x200, pen 0x400, instruction 0x800,
     * action 0x1000, pig 0x2000), notifies the matching property id and asks for a rebind. The
     * next executeBindings then swaps the observed LiveData for those of the new model.
     */
    public void setBirthViewModel(@Nullable eu.renrinex.android.viewmodel.BirthViewModel BirthViewModel) {
        this.mBirthViewModel = BirthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setPenViewModel(@Nullable eu.renrinex.android.viewmodel.PenViewModel PenViewModel) {
        this.mPenViewModel = PenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setActionViewModel(@Nullable eu.renrinex.android.viewmodel.OnClickActionViewModel ActionViewModel) {
        this.mActionViewModel = ActionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPigViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel PigViewModel) {
        this.mPigViewModel = PigViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the included bindings observe their LiveData under the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0
        // secondaryAction, 1 primaryActionText, 2 pen, 3 secondaryActionText, 4 header, 5
        // primaryAction, 6 adoptionSow, 7 instruction, 8 pig. Returning true means a bit was set
        // and a rebind should follow; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeActionViewModelSecondaryAction((androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener>) object, fieldId);
            case 1 :
                return onChangeActionViewModelPrimaryActionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePenViewModelPen((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 3 :
                return onChangeActionViewModelSecondaryActionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeInstructionViewModelHeader((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeActionViewModelPrimaryAction((androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener>) object, fieldId);
            case 6 :
                return onChangeBirthViewModelAdoptionSow((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 7 :
                return onChangeInstructionViewModelInstruction((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePigViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler sets one bit equal to its local field id as a power of two; for
     * example, id 0 gives 0x1 and id 8 gives 0x100. It does so only for fieldId 0; any other field
     * id returns false and schedules nothing.
     */
    private boolean onChangeActionViewModelSecondaryAction(androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener> ActionViewModelSecondaryAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionViewModelPrimaryActionText(androidx.lifecycle.MutableLiveData<java.lang.String> ActionViewModelPrimaryActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenViewModelPen(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> PenViewModelPen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionViewModelSecondaryActionText(androidx.lifecycle.MutableLiveData<java.lang.String> ActionViewModelSecondaryActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionViewModelHeader(androidx.lifecycle.MutableLiveData<java.lang.String> InstructionViewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionViewModelPrimaryAction(androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener> ActionViewModelPrimaryAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBirthViewModelAdoptionSow(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> BirthViewModelAdoptionSow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionViewModelInstruction(androidx.lifecycle.MutableLiveData<java.lang.String> InstructionViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePigViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> PigViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model fields are read once into locals, so every section of this pass works from the
        // same set of models even if a setter runs meanwhile.
        BirthViewModel birthViewModel = mBirthViewModel;
        PenViewModel penViewModel = mPenViewModel;
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        OnClickActionViewModel actionViewModel = mActionViewModel;
        PigInfoViewModel pigViewModel = mPigViewModel;

        CharSequence birthViewModelAdoptionSowCurrentCodeOrEarTag = null;
        boolean birthViewModelAdoptionSowNotNull = false;
        String birthViewModelAdoptionSowCurrentPenName = null;
        // 0x4240 combines a full refresh, a replaced birthViewModel (0x200) and a changed
        // adoptionSow value (0x40). With a null model, a null sow or a sow without a pen, the
        // texts stay null and the card flag stays false.
        if ((dirtyFlags & 0x4240L) != 0) {
            LiveData<?> birthViewModelAdoptionSow = null;
            if (birthViewModel != null) {
                // read birthViewModel.adoptionSow
                birthViewModelAdoptionSow = birthViewModel.getAdoptionSow();
            }
            // Observes whatever LiveData the current model exposes under id 6; passing null drops
            // the observation.
            updateLiveDataRegistration(6, birthViewModelAdoptionSow);
            Pig birthViewModelAdoptionSowValue = null;
            if (birthViewModelAdoptionSow != null) {
                // read birthViewModel.adoptionSow.getValue()
                birthViewModelAdoptionSowValue = (Pig) birthViewModelAdoptionSow.getValue();
            }
            Pen birthViewModelAdoptionSowCurrentPen = null;
            if (birthViewModelAdoptionSowValue != null) {
                // read birthViewModel.adoptionSow.getValue().currentPen
                birthViewModelAdoptionSowCurrentPen = birthViewModelAdoptionSowValue.currentPen();
                // read birthViewModel.adoptionSow.getValue().currentCodeOrEarTag
                birthViewModelAdoptionSowCurrentCodeOrEarTag = birthViewModelAdoptionSowValue.currentCodeOrEarTag();
            }
            birthViewModelAdoptionSowNotNull = birthViewModelAdoptionSowValue != null;
            if (birthViewModelAdoptionSowCurrentPen != null) {
                birthViewModelAdoptionSowCurrentPenName = birthViewModelAdoptionSowCurrentPen.name();
            }
        }

        boolean penViewModelPenNull = false;
        // 0x6504 combines a full refresh, the pig model, the pen model, the pig value and the pen
        // value, because the pen header's visibility depends on both pen and pig. The outcome is
        // recorded as an extra bit: 0x10000 for a null pen or 0x8000 for a present one, which
        // later selects how hidePenHeader is decided.
        if ((dirtyFlags & 0x6504L) != 0) {
            LiveData<?> penViewModelPen = null;
            if (penViewModel != null) {
                // read penViewModel.pen
                penViewModelPen = penViewModel.getPen();
            }
            updateLiveDataRegistration(2, penViewModelPen);
            // read penViewModel.pen.getValue() == null
            penViewModelPenNull = (penViewModelPen != null ? (Pen) penViewModelPen.getValue() : null) == null;
            if (penViewModelPenNull) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
        }

        CharSequence headerValue = null;
        boolean headerValueNull = false;
        CharSequence instructionValue = null;
        // 0x4890 groups a full refresh, the instruction model, the instruction and the header. The
        // nested masks then read only the part that changed, so a header change alone does not
        // re-read the instruction.
        if ((dirtyFlags & 0x4890L) != 0) {
            if ((dirtyFlags & 0x4810L) != 0) {
                LiveData<?> instructionViewModelHeader = null;
                if (instructionViewModel != null) {
                    // read instructionViewModel.header
                    instructionViewModelHeader = instructionViewModel.getHeader();
                }
                updateLiveDataRegistration(4, instructionViewModelHeader);
                if (instructionViewModelHeader != null) {
                    // read instructionViewModel.header.getValue()
                    headerValue = (CharSequence) instructionViewModelHeader.getValue();
                }
                // Like the pen, the header's nullness becomes bit 0x40000 (null) or 0x20000
                // (present); only the present case goes on to the length test below.
                headerValueNull = headerValue == null;
                if (headerValueNull) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x4880L) != 0) {
                LiveData<?> instructionViewModelInstruction = null;
                if (instructionViewModel != null) {
                    // read instructionViewModel.instruction
                    instructionViewModelInstruction = instructionViewModel.getInstruction();
                }
                updateLiveDataRegistration(7, instructionViewModelInstruction);
                if (instructionViewModelInstruction != null) {
                    // read instructionViewModel.instruction.getValue()
                    instructionValue = (CharSequence) instructionViewModelInstruction.getValue();
                }
            }
        }

        boolean actionViewModelSecondaryActionNull = false;
        boolean actionViewModelPrimaryActionNull = false;
        CharSequence actionViewModelPrimaryActionTextValue = null;
        CharSequence actionViewModelSecondaryActionTextValue = null;
        OnClickListenerImpl actionViewModelOnPrimaryActionClick = null;
        OnClickListenerImpl1 actionViewModelOnSecondaryActionClick = null;
        // 0x502b combines a full refresh, the action model (0x1000) and its four LiveData bits
        // 0x1, 0x2, 0x8 and 0x20. A button's visibility follows only whether its listener LiveData
        // holds a value; clicks themselves go to the view model's onPrimaryActionClick and
        // onSecondaryActionClick.
        if ((dirtyFlags & 0x502bL) != 0) {
            if ((dirtyFlags & 0x5001L) != 0) {
                LiveData<?> actionViewModelSecondaryAction = null;
                if (actionViewModel != null) {
                    // read actionViewModel.secondaryAction
                    actionViewModelSecondaryAction = actionViewModel.getSecondaryAction();
                }
                updateLiveDataRegistration(0, actionViewModelSecondaryAction);
                // read actionViewModel.secondaryAction.getValue() == null
                actionViewModelSecondaryActionNull = (actionViewModelSecondaryAction != null ? (View.OnClickListener) actionViewModelSecondaryAction.getValue() : null) == null;
            }
            if ((dirtyFlags & 0x5002L) != 0) {
                LiveData<?> actionViewModelPrimaryActionText = null;
                if (actionViewModel != null) {
                    // read actionViewModel.primaryActionText
                    actionViewModelPrimaryActionText = actionViewModel.getPrimaryActionText();
                }
                updateLiveDataRegistration(1, actionViewModelPrimaryActionText);
                if (actionViewModelPrimaryActionText != null) {
                    // read actionViewModel.primaryActionText.getValue()
                    actionViewModelPrimaryActionTextValue = (CharSequence) actionViewModelPrimaryActionText.getValue();
                }
            }
            // Listeners are refreshed only on a full refresh or a model change. With a null model
            // both locals stay null, so both buttons lose their click listener below.
            if ((dirtyFlags & 0x5000L) != 0 && actionViewModel != null) {
                actionViewModelOnPrimaryActionClick = (((this.mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener == null) ? (this.mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (this.mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener)).setValue(actionViewModel));
                actionViewModelOnSecondaryActionClick = (((this.mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener == null) ? (this.mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : (this.mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener)).setValue(actionViewModel));
            }
            if ((dirtyFlags & 0x5008L) != 0) {
                LiveData<?> actionViewModelSecondaryActionText = null;
                if (actionViewModel != null) {
                    // read actionViewModel.secondaryActionText
                    actionViewModelSecondaryActionText = actionViewModel.getSecondaryActionText();
                }
                updateLiveDataRegistration(3, actionViewModelSecondaryActionText);
                if (actionViewModelSecondaryActionText != null) {
                    // read actionViewModel.secondaryActionText.getValue()
                    actionViewModelSecondaryActionTextValue = (CharSequence) actionViewModelSecondaryActionText.getValue();
                }
            }
            if ((dirtyFlags & 0x5020L) != 0) {
                LiveData<?> actionViewModelPrimaryAction = null;
                if (actionViewModel != null) {
                    // read actionViewModel.primaryAction
                    actionViewModelPrimaryAction = actionViewModel.getPrimaryAction();
                }
                updateLiveDataRegistration(5, actionViewModelPrimaryAction);
                // read actionViewModel.primaryAction.getValue() == null
                actionViewModelPrimaryActionNull = (actionViewModelPrimaryAction != null ? (View.OnClickListener) actionViewModelPrimaryAction.getValue() : null) == null;
            }
        }

        LiveData<?> pigViewModelPig = null;
        Pig pigViewModelPigValue = null;
        boolean pigViewModelPigNull = false;
        // 0x6100 combines a full refresh, the pig model and the pig value. pigViewModelPig and its
        // value stay in outer locals so the pen header decision below can reuse them.
        if ((dirtyFlags & 0x6100L) != 0) {
            if (pigViewModel != null) {
                // read pigViewModel.pig
                pigViewModelPig = pigViewModel.getPig();
            }
            updateLiveDataRegistration(8, pigViewModelPig);
            if (pigViewModelPig != null) {
                // read pigViewModel.pig.getValue()
                pigViewModelPigValue = (Pig) pigViewModelPig.getValue();
            }
            pigViewModelPigNull = pigViewModelPigValue == null;
        }

        // header is hidden when its text is null or empty
        boolean headerValueEmpty = (dirtyFlags & 0x20000L) != 0 && (headerValue != null ? headerValue.length() : 0) == 0;

        // pen header is hidden when there is no pen or when a pig is shown
        boolean hidePenHeader = false;
        // With a pen present (0x8000), the pig LiveData is read again because the pig section may
        // not have run in this pass. For example, pen set and pig value set gives hidden; pen set
        // and no pig gives visible.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (pigViewModel != null) {
                // read pigViewModel.pig
                pigViewModelPig = pigViewModel.getPig();
            }
            updateLiveDataRegistration(8, pigViewModelPig);
            hidePenHeader = (pigViewModelPig != null ? (Pig) pigViewModelPig.getValue() : pigViewModelPigValue) != null;
        }
        if ((dirtyFlags & 0x6504L) != 0) {
            // A null pen hides the header regardless of the pig check above.
            if (penViewModelPenNull) {
                hidePenHeader = true;
            }
        }
        else {
            hidePenHeader = false;
        }

        // When the header inputs did not change, this stays false and is unused, because the
        // header update below is skipped too.
        boolean hideHeader = (dirtyFlags & 0x4810L) != 0 && (headerValueNull || headerValueEmpty);

        if ((dirtyFlags & 0x4810L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.header, hideHeader);
            TextViewBindingAdapter.setText(this.header, headerValue);
        }
        if ((dirtyFlags & 0x6504L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView11.getRoot(), hidePenHeader);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            // The included cards get the models themselves and bind their own content; this
            // binding only sets their visibility.
            this.mboundView11.setViewModel(penViewModel);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            // The pig card is gone whenever the pig value is null, including when pigViewModel
            // itself is null.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView12.getRoot(), pigViewModelPigNull);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            this.mboundView12.setViewModel(pigViewModel);
        }
        if ((dirtyFlags & 0x4880L) != 0) {
            TextViewBindingAdapter.setText(this.message, instructionValue);
        }
        if ((dirtyFlags & 0x4240L) != 0) {
            // The previous-sow card shows only when an adoption sow exists. Its texts are still
            // set when null, which clears values left from an earlier sow.
            VisibilityBindingAdapters.setToGoneUnless(this.previousSowCard, birthViewModelAdoptionSowNotNull);
            TextViewBindingAdapter.setText(this.sowEarTag, birthViewModelAdoptionSowCurrentCodeOrEarTag);
            TextViewBindingAdapter.setText(this.sowPen, birthViewModelAdoptionSowCurrentPenName);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.primaryAction, actionViewModelPrimaryActionNull);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            // Both listeners are set together because both depend only on the action model.
            this.primaryAction.setOnClickListener(actionViewModelOnPrimaryActionClick);
            this.secondaryAction.setOnClickListener(actionViewModelOnSecondaryActionClick);
        }
        if ((dirtyFlags & 0x5002L) != 0) {
            TextViewBindingAdapter.setText(this.primaryAction, actionViewModelPrimaryActionTextValue);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.secondaryAction, actionViewModelSecondaryActionNull);
        }
        if ((dirtyFlags & 0x5008L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryAction, actionViewModelSecondaryActionTextValue);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The icons depend on no variable, so they are applied only on a full refresh. The
            // ear-tag icon is tinted from a color resource; the pen icon gets null and stays
            // untinted.
            IconDrawableBindingAdapters.setStartIcon(this.sowEarTag, FontAwesome.Icon.dot_circle_o, 0.0f,
                    Converters.convertColorToColorStateList(getColorFromResource(this.sowEarTag, R.color.leeoOrange)));
            IconDrawableBindingAdapters.setStartIcon(this.sowPen, FontAwesome.Icon.inbox, 0.0f, null);
        }
        // The included bindings run last, after receiving this pass's view models, so they bind
        // the current models at once.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model the click is forwarded to; it stays held until setValue replaces it.
         */
        private eu.renrinex.android.viewmodel.OnClickActionViewModel value;
        public OnClickListenerImpl setValue(eu.renrinex.android.viewmodel.OnClickActionViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear a button's listener with the
            // same expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because executeBindings attaches this listener only after
            // setValue with a non-null model.
            this.value.onPrimaryActionClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to the model's
     * onSecondaryActionClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private eu.renrinex.android.viewmodel.OnClickActionViewModel value;
        public OnClickListenerImpl1 setValue(eu.renrinex.android.viewmodel.OnClickActionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSecondaryActionClick(arg0); 
        }
    }
}
