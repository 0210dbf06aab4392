/*
 * Concrete binding for fragment_weigh_pig that pushes six variables into its views and two
 * included bindings. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind, while changes on the observed manual-entry flag reach onFieldChange and set low bits.
 * executeBindings takes and clears all bits under the lock, updates only the views whose mask
 * overlaps them, and then runs the included bindings. Clicks on mboundView3 come back through
 * _internalCallbackOnClick to whatever handler is set at that moment.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

/**
 * The generated click-listener interface lets mCallback50 route a click back into this binding,
 * where the handler is read at click time.
 */
public class FragmentWeighPigBindingImpl extends FragmentWeighPigBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots; containers 1 and 2 receive the includes whose bindings land in slots
        // 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"partial_read_weight"},
            new int[] {5},
            new int[] {eu.renrinex.android.demo.R.layout.partial_read_weight});
        sIncludes.setIncludes(2, 
            new String[] {"partial_manual_weight"},
            new int[] {6},
            new int[] {eu.renrinex.android.demo.R.layout.partial_manual_weight});
        // These views are found by id instead of by binding tag: button_bar goes to slot 7 and
        // confirm to slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.button_bar, 7);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.confirm, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback50;

    // bits 0-2: observed fields, bits 3-8: variables, bit 9: initial full bind
    private long mDirtyFlags = -1L;
    public FragmentWeighPigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-element array: slots 0 to 3 hold the root and views kept only
        // in this class, 4 is cancel, 5 and 6 are the included bindings, and 7 and 8 are the
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWeighPigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, matching the three cases handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (eu.renrinex.android.databinding.PartialManualWeightBinding) bindings[6]
            , (eu.renrinex.android.databinding.PartialReadWeightBinding) bindings[5]
            );
        this.cancel.setTag(null);
        // Registers the included binding as a child of this one; its pending bindings are run from
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.manualInputs);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.readWeight);
        setRootTag(root);
        // listeners
        mCallback50 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // The first pass starts with only the full-bind bit set, so it applies every binding,
        // including the click listener and icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 9 alone is enough, because every mask tested in executeBindings includes
                // 0x200, so the next pass re-applies all views.
                mDirtyFlags = 0x200L;
        }
        readWeight.invalidateAll();
        manualInputs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so a caller waiting for this
        // binding to settle waits for them too.
        if (readWeight.hasPendingBindings()) {
            return true;
        }
        if (manualInputs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.ReadWeightHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Each setter owns one bit from 0x8 to 0x100; setting it under the lock keeps it from
            // being lost when a concurrent executeBindings clears the flags.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setManualWeightModel(@Nullable eu.renrinex.android.viewmodel.ManualWeightViewModel ManualWeightModel) {
        this.mManualWeightModel = ManualWeightModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler ValidationHandler) {
        this.mValidationHandler = ValidationHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeighingMethodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setReadWeightModel(@Nullable eu.renrinex.android.viewmodel.ReadWeightViewModel ReadWeightModel) {
        this.mReadWeightModel = ReadWeightModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    @Override
    public void setCancelable(boolean Cancelable) {
        this.mCancelable = Cancelable;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both included bindings so they observe under the same lifecycle as
     * this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        readWeight.setLifecycleOwner(lifecycleOwner);
        manualInputs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the manual-entry ObservableBoolean registered in executeBindings, and slots 1
        // and 2 carry the included bindings. Returning true tells the base class the change needs
        // a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelManualEntry((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReadWeight((eu.renrinex.android.databinding.PartialReadWeightBinding) object, fieldId);
            case 2 :
                return onChangeManualInputs((eu.renrinex.android.databinding.PartialManualWeightBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelManualEntry(ObservableBoolean object, int fieldId) {
        // Only notifications with field id 0 mark bit 0; any other id is ignored and returns
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeight(eu.renrinex.android.databinding.PartialReadWeightBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeManualInputs(eu.renrinex.android.databinding.PartialManualWeightBinding object, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a setter running during this pass sets a
        // fresh bit that triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass works from one consistent
        // snapshot.
        eu.renrinex.android.handler.ReadWeightHandler handler = mHandler;
        eu.renrinex.android.viewmodel.ManualWeightViewModel manualWeightModel = mManualWeightModel;
        eu.renrinex.android.handler.ValidateWeightHandler validationHandler = mValidationHandler;
        eu.renrinex.android.viewmodel.WeighingMethodViewModel viewModel = mViewModel;
        eu.renrinex.android.viewmodel.ReadWeightViewModel readWeightModel = mReadWeightModel;
        boolean manualEntry = false;
        ObservableBoolean viewModelManualEntry = null;
        boolean cancelable = mCancelable;
        // 0x241 combines bit 0 (manual-entry flag changed), bit 6 (viewModel set) and bit 9 (full
        // bind). For example, setViewModel sets 0x40, and 0x40 & 0x241 is non-zero, so the flag is
        // read again.
        if ((dirtyFlags & 0x241L) != 0) {
            if (viewModel != null) {
                // read viewModel.manualEntry
                viewModelManualEntry = viewModel.getManualEntry();
            }
            // Moves observation slot 0 onto the current view model's ObservableBoolean, passing
            // null when there is no view model or it returns none; later changes to that flag then
            // arrive through onChangeViewModelManualEntry.
            updateRegistration(0, viewModelManualEntry);
            // With no view model or no flag, manualEntry stays false, so the read-weight include
            // is the one shown.
            if (viewModelManualEntry != null) {
                manualEntry = viewModelManualEntry.get();
            }
        }

        // 0x300 is setCancelable's bit 8 plus the full-bind bit.
        if ((dirtyFlags & 0x300L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.cancel, cancelable);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.manualInputs.setValidationHandler(validationHandler);
            this.readWeight.setValidationHandler(validationHandler);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.manualInputs.setViewModel(manualWeightModel);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            // The two inputs exclude each other: manual entry shows mboundView2 and hides the
            // read-weight include, and otherwise the reverse.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, manualEntry);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.readWeight.getRoot(), manualEntry);
        }
        // Runs only on a full bind, since neither the listener nor the icon depends on a variable;
        // the listener reads mHandler when clicked, so a later setHandler needs no work here.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView3.setOnClickListener(mCallback50);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView3, nl.elvevex.android.shared.font.FontAwesome.Icon.dashboard, this.mboundView3.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.readWeight.setHandler(handler);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.readWeight.setReadWeightModel(readWeightModel);
        }
        // Runs after the variables above have been handed down, so the included layouts bind with
        // the new values in this same pass.
        executeBindingsOn(readWeight);
        executeBindingsOn(manualInputs);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Handler
        eu.renrinex.android.handler.ReadWeightHandler Handler = mHandler;



        // The handler is read at click time, and with none set the click does nothing. sourceId
        // goes unchecked because this binding creates only one callback, with id 1.
        HandlerJavaLangObjectNull = (Handler) != (null);
        if (HandlerJavaLangObjectNull) {

            Handler.startScaleEntry();
        }
    }
}
