/*
 * Binds one fragment layout to two view models. An InstructionViewModel supplies header and
 * instruction text through LiveData, and a PigCollectionSummaryViewModel supplies a pig count that
 * decides whether an included pig count bar is shown, along with the model that bar receives.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose bits are set.
 * The included bar is a child binding: invalidation, pending checks, lifecycle owner and binding
 * execution are all passed on to it.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

/**
 * Bits of mDirtyFlags: 0x1 means the pig count LiveData emitted, 0x2 the header LiveData emitted,
 * 0x4 the instruction LiveData emitted, 0x8 a new pigs view model was set, 0x10 a new instruction
 * view model was set, and 0x20 means a full invalidate.
 */
public class FragmentPerformActionExplanationBindingImpl extends FragmentPerformActionExplanationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; slot 1, the container, hosts one include, the pig_count_bar layout,
        // whose binding object is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"pig_count_bar"},
            new int[] {4},
            new int[] {R.layout.pig_count_bar});
        // Null because no extra views are mapped by id alone.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final PigCountBarBinding pigCountBar;

    public FragmentPerformActionExplanationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-element array that the private constructor reads as 0 card view, 1
        // container, 2 header, 3 instruction, 4 included bar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPerformActionExplanationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData observation slots used by executeBindings: 0 pig count, 1
        // header, 2 instruction.
        super(bindingComponent, root, 3
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Layout tags are cleared once the views have been captured into fields.
        this.cardView.setTag(null);
        this.header.setTag(null);
        this.instruction.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.pigCountBar = (PigCountBarBinding) bindings[4];
        // Registers the included bar as a child binding of this one.
        setContainedBinding(this.pigCountBar);
        setRootTag(root);
        // Called last so the first pass runs with every field assigned and binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x20 replaces any partial bits, and every mask tested
                // in executeBindings contains 0x20, so the next pass refreshes all views.
                mDirtyFlags = 0x20L;
        }
        // The child is invalidated as well, so the executeBindingsOn call at the end of the next
        // pass rebinds the whole bar.
        pigCountBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first; only when none are set does the answer
            // depend on the child.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pigCountBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 100 routes to the pigs model and 142 to the instruction model; other ids
        // return false. A value of the wrong type for a known id throws ClassCastException from
        // the cast.
        if (100 == variableId) {
            setPigsViewModel((PigCollectionSummaryViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((InstructionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPigsViewModel(@Nullable PigCollectionSummaryViewModel PigsViewModel) {
        this.mPigsViewModel = PigsViewModel;
        synchronized(this) {
            // Bit 0x8 drives both the pig count re-read (mask 0x29) and handing the model to the
            // bar (mask 0x28).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable InstructionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 makes the next pass re-read both the header and the instruction LiveData
            // (masks 0x32 and 0x34).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The bar gets the same owner, so its LiveData observers follow the same lifecycle as this
        // binding's.
        pigCountBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so 0, 1
        // and 2 mean pig count, header and instruction; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePigsViewModelTotalPigCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelHeader((MutableLiveData<CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelInstruction((MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigsViewModelTotalPigCount(MutableLiveData<Integer> PigsViewModelTotalPigCount, int fieldId) {
        // Only fieldId 0 marks a bit; any other id returns false and leaves mDirtyFlags as it was.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeader(MutableLiveData<CharSequence> ViewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInstruction(MutableLiveData<CharSequence> ViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step, so a change that arrives while views are
        // being updated sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer pigsViewModelTotalPigCount = null;
        PigCollectionSummaryViewModel pigsViewModel = mPigsViewModel;
        InstructionViewModel viewModel = mViewModel;
        CharSequence viewModelHeader = null;
        boolean pigsViewModelTotalPigCountEqualsZero = false;
        LiveData<Integer> pigsViewModelTotalPigCount1 = null;
        LiveData<? extends CharSequence> viewModelHeader1 = null;
        CharSequence viewModelInstruction = null;
        LiveData<? extends CharSequence> viewModelInstruction1 = null;

        // Mask 0x29 is a full invalidate, a new pigs model, or a count emission.
        if ((dirtyFlags & 0x29L) != 0) {
                if (pigsViewModel != null) {
                    // read pigsViewModel.totalPigCount
                    pigsViewModelTotalPigCount1 = pigsViewModel.totalPigCount;
                }
                // Points slot 0 at the current LiveData, or at null when there is no pigs model,
                // so that later count emissions reach onFieldChange.
                updateLiveDataRegistration(0, pigsViewModelTotalPigCount1);

                // safeUnbox turns null into 0, so a missing model, missing LiveData or unset value
                // all count as zero pigs; for example a value of 3 gives false, and null gives
                // true.
                if (pigsViewModelTotalPigCount1 != null) {
                    // read pigsViewModel.totalPigCount.getValue()
                    pigsViewModelTotalPigCount = pigsViewModelTotalPigCount1.getValue();
                }

                // read safeUnbox(pigsViewModel.totalPigCount.getValue())
                pigsViewModelTotalPigCountEqualsZero = (ViewDataBinding.safeUnbox(pigsViewModelTotalPigCount) == 0);
        }
        // 0x36 is the union of the header mask 0x32 and the instruction mask 0x34. For example, an
        // instruction emission alone sets 0x4, which passes 0x36 and 0x34 but not 0x32, so only
        // the instruction is re-read.
        if ((dirtyFlags & 0x36L) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.header
                    viewModelHeader1 = viewModel.getHeader();
                }
                updateLiveDataRegistration(1, viewModelHeader1);

                if (viewModelHeader1 != null) {
                    // read viewModel.header.getValue()
                    viewModelHeader = viewModelHeader1.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.instruction
                    viewModelInstruction1 = viewModel.getInstruction();
                }
                updateLiveDataRegistration(2, viewModelInstruction1);

                if (viewModelInstruction1 != null) {
                    // read viewModel.instruction.getValue()
                    viewModelInstruction = viewModelInstruction1.getValue();
                }
            }
        }
        // Each view is written under the same mask that guarded the read of its value, so a
        // skipped read never writes its null default into a view.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.header, viewModelHeader);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.instruction, viewModelInstruction);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // hide the pig count bar when there are no pigs
            VisibilityBindingAdapters.setToGoneIf(pigCountBar.getRoot(), pigsViewModelTotalPigCountEqualsZero);
        }
        // Mask 0x28: only a full invalidate or a new pigs model reaches the bar; a count emission
        // alone (0x1) does not set the bar's model again.
        if ((dirtyFlags & 0x28L) != 0) {
            pigCountBar.setViewModel(pigsViewModel);
        }
        // Runs the bar's pending bindings in this same pass, after its view model has been set
        // above.
        executeBindingsOn(pigCountBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
