/*
 * Connects the location list screen's views to a click handler, a pen type filter model and an
 * instruction model, and drives an included instruction card. Each setter and each of the three
 * observed LiveData slots sets its own bit in mDirtyFlags. executeBindings takes the bits and
 * updates only the groups whose mask they hit: click listeners (0x12), filter label (0x15),
 * instruction registrations and card visibility (0x78), and card model (0x18). Invalidation,
 * pending state and the lifecycle owner are passed on to the included card, whose own bindings run
 * at the end of each pass.
 */
package eu.renrinex.android.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

/**
 * The confirm button calls handler.onClickConfirm, the filter button opens the pen type sheet
 * through the handler and shows the selected type, observed as LiveData slot 0. The included
 * instruction card shows the instruction model, its header and instruction observed as slots 1 and 2.
 */
public class FragmentFilterableLocationListBindingImpl extends FragmentFilterableLocationListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six binding slots in all. The include under root slot 0, tagged
        // card_instruction, lands in slot 5 as a binding for the card_instruction layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"card_instruction"},
            new int[] {5},
            new int[] {R.layout.card_instruction});
        // These views are found by id alone: the bottom app bar goes to slot 3 and the fragment
        // container to slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_app_bar, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CardInstructionBinding mboundView01;
    // variables
    private OnClickListenerImpl mHandlerOnClickConfirmAndroidViewViewOnClickListener;
    /**
     * Both listener stubs are created on first use and then kept, so a new handler only replaces
     * the value they forward to.
     */
    private OnClickListenerImpl1 mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener;

    public FragmentFilterableLocationListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFilterableLocationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local field slots: 0 for the selected type, 1 for the instruction header
        // and 2 for the instruction text. Slots 1 and 2 of the bindings array are confirm and
        // filter, the two views with expressions.
        super(bindingComponent, root, 3
            , (BottomAppBar) bindings[3]
            , (ExtendedFloatingActionButton) bindings[1]
            , (MaterialButton) bindings[2]
            , (FragmentContainerView) bindings[4]
            );
        this.confirm.setTag(null);
        this.filter.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (CardInstructionBinding) bindings[5];
        // Registers the included card as a child of this binding, so its rebinds are run from this
        // one.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask in executeBindings, so the next pass refreshes
                // all groups.
                mDirtyFlags = 0x10L;
        }
        // The card is invalidated too, because a pass here only runs the card's pending bindings.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Unapplied changes in the included card count as pending for the whole screen.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card gets the same owner, so its LiveData observation follows the same lifecycle as
        // this binding's.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids map as handler 53, filter model 46 and instruction model 66; any other id returns
        // false.
        if (53 == variableId) {
            setHandler((LocationListHandler) variable);
        }
        else if (46 == variableId) {
            setFilterModel((PenTypeFilterViewModel) variable);
        }
        else if (66 == variableId) {
            setInstructionViewModel((InstructionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable LocationListHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-wrap the handler in the listener stubs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setFilterModel(@Nullable PenTypeFilterViewModel FilterModel) {
        this.mFilterModel = FilterModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass fetch selectedType again and move the slot 0 observer to
            // it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // Bit 0x8 moves the observers in slots 1 and 2 and hands the new model to the card.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFilterModelSelectedType((MutableLiveData<String>) object, fieldId);
            case 1 :
                // Slots 1 and 2 share one handler; the flag argument keeps their bits apart, 0x20
                // for the header and 0x40 for the instruction.
                return onChangeInstructionViewModelText((MutableLiveData<CharSequence>) object, fieldId, 0x20L);
            case 2 :
                return onChangeInstructionViewModelText((MutableLiveData<CharSequence>) object, fieldId, 0x40L);
        }
        return false;
    }
    private boolean onChangeFilterModelSelectedType(MutableLiveData<String> FilterModelSelectedType, int fieldId) {
        // Field id 0 signals a new LiveData value; returning true makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInstructionViewModelText(MutableLiveData<CharSequence> text, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so bits set during the pass remain for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationListHandler handler = mHandler;
        PenTypeFilterViewModel filterModel = mFilterModel;
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        MutableLiveData<String> filterModelSelectedType = null;
        String filterModelSelectedTypeGetValue = null;
        View.OnClickListener handlerOnClickConfirmAndroidViewViewOnClickListener = null;
        View.OnClickListener handlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x12L) != 0) {

                // With a null handler both locals stay null, and the views below lose their click
                // listeners. The stubs still hold the old handler but are no longer attached.
                if (handler != null) {
                    // read handler::onClickConfirm
                    handlerOnClickConfirmAndroidViewViewOnClickListener = (((mHandlerOnClickConfirmAndroidViewViewOnClickListener == null) ? (mHandlerOnClickConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickConfirmAndroidViewViewOnClickListener).setValue(handler));
                    // read () -> handler.onClickExpandBottomNavBar()
                    handlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener = (((mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener == null) ? (mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

                if (filterModel != null) {
                    // read filterModel.selectedType
                    filterModelSelectedType = filterModel.getSelectedType();
                }
                // Passing null, when there is no filter model or no LiveData, removes the observer
                // from slot 0.
                updateLiveDataRegistration(0, filterModelSelectedType);

                // A LiveData whose value is null is treated the same as a missing filter model.
                if (filterModelSelectedType != null) {
                    // read filterModel.selectedType.getValue()
                    filterModelSelectedTypeGetValue = filterModelSelectedType.getValue();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.confirm.setOnClickListener(handlerOnClickConfirmAndroidViewViewOnClickListener);
            this.filter.setOnClickListener(handlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The chosen type's label, or all pen types while none is chosen, as the pen list's own filter shows it.
            TextViewBindingAdapter.setText(this.filter, filterModelSelectedTypeGetValue == null
                    ? this.filter.getResources().getString(R.string.pen_type_all)
                    : eu.renrinex.android.entity.Pen.typeLabel(getRoot().getContext(), filterModelSelectedTypeGetValue));
        }
        // These are declared outside the 0x78 block because the visibility check below reads them;
        // they stay null when the model is null.
        MutableLiveData<CharSequence> instructionViewModelHeader = null;
        MutableLiveData<CharSequence> instructionViewModelInstruction = null;
        // The 0x78 mask covers a new model (0x8), invalidation (0x10), and a changed header (0x20)
        // or instruction (0x40).
        if ((dirtyFlags & 0x78L) != 0) {

                if (instructionViewModel != null) {
                    instructionViewModelHeader = instructionViewModel.getHeader();
                    instructionViewModelInstruction = instructionViewModel.getInstruction();
                }
                updateLiveDataRegistration(1, instructionViewModelHeader);
                updateLiveDataRegistration(2, instructionViewModelInstruction);
        }
        // Example: a header change alone gives 0x20 & 0x18 = 0, so the card keeps its model and
        // only its visibility is reconsidered.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView01.setViewModel(instructionViewModel);
        }
        // Example: a header of "" and an instruction of null are both empty for TextUtils.isEmpty,
        // so the card is set gone; any non-empty text makes the condition false.
        if ((dirtyFlags & 0x78L) != 0) {

            // Lists whose activity shows its own card give no model or no text, and no empty card shows.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView01.getRoot(), instructionViewModel == null
                    || (TextUtils.isEmpty(instructionViewModelHeader.getValue()) && TextUtils.isEmpty(instructionViewModelInstruction.getValue())));
        }
        // Runs the card's pending bindings now, after its model was set above, so the card and the
        // screen update in the same pass.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private LocationListHandler value;
        /**
         * Returns null for a null handler, so the caller hands the view a null listener.
         */
        public OnClickListenerImpl setValue(LocationListHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to onClickConfirm.
            this.value.onClickConfirm(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private LocationListHandler value;
        public OnClickListenerImpl1 setValue(LocationListHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The clicked view is dropped, since onClickExpandBottomNavBar takes no arguments.
            this.value.onClickExpandBottomNavBar(); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterModel.selectedType
        flag 1 (0x2L): handler
        flag 2 (0x4L): filterModel
        flag 3 (0x8L): instructionViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): instructionViewModel.header
        flag 6 (0x40L): instructionViewModel.instruction
    flag mapping end*/
}
