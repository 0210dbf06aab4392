/*
 * Ties the explanation fragment layout variant whose container is a LinearLayout to the same two
 * view models. Instruction header and body text come from InstructionViewModel LiveData, and
 * PigCollectionSummaryViewModel's total count both toggles the included pig count bar and supplies
 * that bar's model. Changes are recorded as bits in mDirtyFlags under the binding's lock, and the
 * rebind request they trigger ends in executeBindings, which consumes the bits and touches only
 * the matching views. The included bar's binding is invalidated, queried, given the lifecycle
 * owner and executed together with this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Meaning of the mDirtyFlags bits: 0x1 count LiveData changed, 0x2 header LiveData changed, 0x4
 * instruction LiveData changed, 0x8 pigs model replaced, 0x10 instruction model replaced, 0x20
 * everything stale.
 */
public class FragmentPerformActionExplanationBindingLandImpl extends FragmentPerformActionExplanationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in total; the pig_count_bar include sits inside slot 1 and its binding is
        // stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"pig_count_bar"},
            new int[] {4},
            new int[] {R.layout.pig_count_bar});
        // Null: no views are added to the bindings array by id alone.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final PigCountBarBinding pigCountBar;

    public FragmentPerformActionExplanationBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array is read as 0 MaterialCardView, 1 LinearLayout container, 2 header text,
        // 3 instruction text, 4 pig count bar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPerformActionExplanationBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observation slots are reserved, matching the registrations 0, 1 and 2 made in
        // executeBindings.
        super(bindingComponent, root, 3
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Layout tags are no longer needed once each view is held in a field, so they are cleared.
        this.cardView.setTag(null);
        this.header.setTag(null);
        this.instruction.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.pigCountBar = (PigCountBarBinding) bindings[4];
        // Makes the included bar a child of this binding.
        setContainedBinding(this.pigCountBar);
        setRootTag(root);
        // Runs after all fields are assigned, so the first binding pass covers every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x20 is part of every mask in executeBindings, so
                // this single bit makes the next pass read every value and write every view.
                mDirtyFlags = 0x20L;
        }
        // Invalidating the child too means executeBindingsOn at the end of the next pass rebinds
        // the whole bar.
        pigCountBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value of this binding's own bits is enough; the child is consulted only
            // when these are clear.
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
        // 100 is routed to setPigsViewModel and 142 to setViewModel; for any other id nothing is
        // stored and false is returned. The casts throw ClassCastException for a value of the
        // wrong type.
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
            // 0x8 is tested by masks 0x29, to re-read the count and visibility, and 0x28, to give
            // the bar the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable InstructionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 belongs to both 0x32 and 0x34, so a new instruction model refreshes both texts.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner to the child lets the bar's own LiveData bindings observe with the
        // same lifecycle.
        pigCountBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the registration slot: 0 count, 1 header, 2 instruction; an unknown slot
        // returns false.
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
        // A fieldId other than 0 is ignored and reported as no change.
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
        // Taking and zeroing the bits under the lock means any change raised during this pass sets
        // new bits and is handled by a following pass.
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

        // Entered for 0x20, 0x8 or 0x1.
        if ((dirtyFlags & 0x29L) != 0) {
                if (pigsViewModel != null) {
                    // read pigsViewModel.totalPigCount
                    pigsViewModelTotalPigCount1 = pigsViewModel.totalPigCount;
                }
                // Re-registers slot 0 against the current count LiveData, or null when no pigs
                // model is set, so that future count changes call onFieldChange.
                updateLiveDataRegistration(0, pigsViewModelTotalPigCount1);

                // A null count becomes 0 through safeUnbox; so with no model, no LiveData or no
                // value yet, the zero flag is true, while a count of 5 makes it false.
                if (pigsViewModelTotalPigCount1 != null) {
                    // read pigsViewModel.totalPigCount.getValue()
                    pigsViewModelTotalPigCount = pigsViewModelTotalPigCount1.getValue();
                }

                // read safeUnbox(pigsViewModel.totalPigCount.getValue())
                pigsViewModelTotalPigCountEqualsZero = (ViewDataBinding.safeUnbox(pigsViewModelTotalPigCount) == 0);
        }
        // Union of the two text masks. A header emission alone (0x2) passes 0x36 and 0x32 but
        // fails 0x34, so the instruction is neither re-read nor rewritten.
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
        // The write masks equal the read masks above, so a text view is only set from a value that
        // was actually read in this pass.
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
        // The bar's model is set again only on a full invalidate or a new pigs model, not on count
        // emissions.
        if ((dirtyFlags & 0x28L) != 0) {
            pigCountBar.setViewModel(pigsViewModel);
        }
        // The child's pending work runs here, after it has received its model in this pass.
        executeBindingsOn(pigCountBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
