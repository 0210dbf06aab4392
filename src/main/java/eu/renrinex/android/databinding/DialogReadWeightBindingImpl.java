/*
 * Concrete binding for the read-weight dialog. It maps the layout's views, links two included
 * layouts (partial_read_weight as readWeight, partial_manual_weight as mboundView2) and forwards
 * the handlers and view models into them. The view model's manualEntry ObservableBoolean decides
 * which of the manual input container and the read-weight section is shown. Each setter marks a
 * dirty bit and requests a rebind; executeBindings applies only the changed values and then runs
 * both child bindings in the same pass. A click on the button in slot 3 calls the handler's
 * startScaleEntry.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogReadWeightBindingImpl extends DialogReadWeightBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all: the view in slot 1 contains the partial_read_weight include, bound
        // into slot 4, and the view in slot 2 contains partial_manual_weight, bound into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"partial_read_weight"},
            new int[] {4},
            new int[] {eu.renrinex.android.demo.R.layout.partial_read_weight});
        sIncludes.setIncludes(2, 
            new String[] {"partial_manual_weight"},
            new int[] {5},
            new int[] {eu.renrinex.android.demo.R.layout.partial_manual_weight});
        sViewsWithIds = new SparseIntArray();
        // next, cancel and clear are found by view id into slots 6, 7 and 8.
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.next, 6);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.cancel, 7);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.clear, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final eu.renrinex.android.databinding.PartialManualWeightBinding mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    /**
     * A single listener instance, built in the constructor with source id 1, routes clicks to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback49;

    public DialogReadWeightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogReadWeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for viewModel.manualEntry and 1 for the readWeight child
        // binding.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (eu.renrinex.android.databinding.PartialReadWeightBinding) bindings[4]
            );
        this.manualInputs.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (eu.renrinex.android.databinding.PartialManualWeightBinding) bindings[5];
        // Marks the included binding as contained by this one, so its rebind requests are handled
        // through this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.readWeight);
        setRootTag(root);
        // Created before invalidateAll because the first binding pass attaches it to the slot 3
        // button.
        mCallback49 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask used by executeBindings (0xa1, 0x90, 0x88, 0x84, 0xc0), so
                // the first pass applies all values; both children are also invalidated so they
                // rebind fully.
                mDirtyFlags = 0x80L;
        }
        readWeight.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, since executeBindings runs both of
        // them.
        if (readWeight.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.ReadWeightHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 is tested only by mask 0x84, which passes the handler to readWeight; the
            // click callback reads mHandler directly at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setManualWeightModel(@Nullable eu.renrinex.android.viewmodel.ManualWeightViewModel ManualWeightModel) {
        this.mManualWeightModel = ManualWeightModel;
        synchronized(this) {
            // Bit 0x8 feeds mask 0x88, which forwards the model to the manual-weight include only.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler ValidationHandler) {
        this.mValidationHandler = ValidationHandler;
        synchronized(this) {
            // Bit 0x10 feeds mask 0x90, which gives the same handler to both includes.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeighingMethodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in mask 0xa1, so manualEntry is fetched again from the new view model
            // and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setReadWeightModel(@Nullable eu.renrinex.android.viewmodel.ReadWeightViewModel ReadWeightModel) {
        this.mReadWeightModel = ReadWeightModel;
        synchronized(this) {
            // Bit 0x40 is in mask 0xc0, which forwards the model to readWeight.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes receive the same lifecycle owner so their own LiveData observations follow
        // it.
        super.setLifecycleOwner(lifecycleOwner);
        readWeight.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelManualEntry((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReadWeight((eu.renrinex.android.databinding.PartialReadWeightBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelManualEntry(androidx.databinding.ObservableBoolean ViewModelManualEntry, int fieldId) {
        // An ObservableBoolean value change arrives with field id 0; only that id sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadWeight(eu.renrinex.android.databinding.PartialReadWeightBinding ReadWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.handler.ReadWeightHandler handler = mHandler;
        eu.renrinex.android.viewmodel.ManualWeightViewModel manualWeightModel = mManualWeightModel;
        eu.renrinex.android.handler.ValidateWeightHandler validationHandler = mValidationHandler;
        eu.renrinex.android.viewmodel.WeighingMethodViewModel viewModel = mViewModel;
        eu.renrinex.android.viewmodel.ReadWeightViewModel readWeightModel = mReadWeightModel;
        androidx.databinding.ObservableBoolean viewModelManualEntry = null;
        boolean viewModelManualEntryGet = false;

        // 0xa1 combines the manualEntry bit, the view model bit and the initial-binding bit.
        if ((dirtyFlags & 0xa1L) != 0) {



                if (viewModel != null) {
                    // read viewModel.manualEntry
                    viewModelManualEntry = viewModel.getManualEntry();
                }
                // Re-points slot 0 at the current ObservableBoolean, or at null when there is no
                // view model, so later set() calls reach onChangeViewModelManualEntry.
                updateRegistration(0, viewModelManualEntry);


                // Without a view model or manualEntry, the value stays false.
                if (viewModelManualEntry != null) {
                    // read viewModel.manualEntry.get()
                    viewModelManualEntryGet = viewModelManualEntry.get();
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // Both views get the same manualEntry value, one through setToGoneUnless and the other
            // through setToGoneIf.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.manualInputs, viewModelManualEntryGet);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.readWeight.getRoot(), viewModelManualEntryGet);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.mboundView2.setValidationHandler(validationHandler);
            this.readWeight.setValidationHandler(validationHandler);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.mboundView2.setViewModel(manualWeightModel);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The click listener and dashboard icon depend on no variable, so they are set only on
            // the initial binding.
            this.mboundView3.setOnClickListener(mCallback49);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView3, nl.elvevex.android.shared.font.FontAwesome.Icon.dashboard, this.mboundView3.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.readWeight.setHandler(handler);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.readWeight.setReadWeightModel(readWeightModel);
        }
        // The children run after their variables were set above, so they see the new values in
        // this same pass.
        executeBindingsOn(readWeight);
        executeBindingsOn(mboundView2);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The handler is read at click time. With no handler the click does nothing, and sourceId
        // is not checked because only one callback exists.
        eu.renrinex.android.handler.ReadWeightHandler handler = mHandler;
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.startScaleEntry();
        }
    }
    /**
     * The all-ones start value is overwritten with 0x80 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.manualEntry
        flag 1 (0x2L): readWeight
        flag 2 (0x4L): handler
        flag 3 (0x8L): manualWeightModel
        flag 4 (0x10L): validationHandler
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): readWeightModel
        flag 7 (0x80L): initial binding
      flag mapping end*/
}
