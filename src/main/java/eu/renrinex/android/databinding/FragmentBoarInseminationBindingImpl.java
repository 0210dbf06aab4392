/*
 * Switches the boar insemination screen between a scan-tag card and a pig info card depending on
 * whether the view model's pig LiveData holds a value, and forwards the handlers and models into
 * the two included bindings. Each setter ORs its own bit into mDirtyFlags (see the flag mapping)
 * and requests a rebind. Registering the pig LiveData as local field 1 makes value changes set
 * 0x2, and changes inside the included bindings set 0x1 or 0x4. executeBindings snapshots the
 * flags, applies only the updates whose masks match, and then runs the included bindings' pending
 * work.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentBoarInseminationBindingImpl extends FragmentBoarInseminationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both includes belong to the 4-slot bindings array: slot 0, the root FrameLayout,
        // contains info_pig_card at slot 3, and slot 1, a MaterialCardView, contains
        // partial_scan_tag at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"info_pig_card"},
            new int[] {3},
            new int[] {R.layout.info_pig_card});
        sIncludes.setIncludes(1, 
            new String[] {"partial_scan_tag"},
            new int[] {2},
            new int[] {R.layout.partial_scan_tag});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView1;

    public FragmentBoarInseminationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentBoarInseminationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields correspond to the onFieldChange cases: 0 for scanTag, 1 for viewModel.pig
        // and 2 for pigInfoCard.
        super(bindingComponent, root, 3
            , (eu.renrinex.android.databinding.InfoPigCardBinding) bindings[3]
            , (eu.renrinex.android.databinding.PartialScanTagBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included bindings as children so that their changes notify this binding
        // under local fields 0 and 2.
        setContainedBinding(this.pigInfoCard);
        setContainedBinding(this.scanTag);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings (0xa2, 0x90, 0xa0, 0xc0,
                // 0x88), so this forces every update, and the included bindings are invalidated as
                // well.
                mDirtyFlags = 0x80L;
        }
        scanTag.invalidateAll();
        pigInfoCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either included binding counts too, because executeBindings runs theirs
        // at the end.
        if (scanTag.hasPendingBindings()) {
            return true;
        }
        if (pigInfoCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 114: scanTagModel, 18: clickHandler, 142: viewModel, 113: scanTagHandler
        if (114 == variableId) {
            setScanTagModel((eu.renrinex.android.viewmodel.ScanTagViewModel) variable);
        }
        else if (18 == variableId) {
            setClickHandler((eu.renrinex.android.handler.OnClickHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else if (113 == variableId) {
            setScanTagHandler((eu.renrinex.android.handler.ScanTagHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanTagModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            // Each setter owns one bit (0x8, 0x10, 0x20, 0x40), and ORing keeps any other pending
            // bits.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable eu.renrinex.android.handler.OnClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    public void setScanTagHandler(@Nullable eu.renrinex.android.handler.ScanTagHandler ScanTagHandler) {
        this.mScanTagHandler = ScanTagHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on so that LiveData registrations here and in both included bindings
        // follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        scanTag.setLifecycleOwner(lifecycleOwner);
        pigInfoCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration slots: scanTag at 0, the pig LiveData at 1 and
        // pigInfoCard at 2; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeScanTag((eu.renrinex.android.databinding.PartialScanTagBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 2 :
                return onChangePigInfoCard((eu.renrinex.android.databinding.InfoPigCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTag(eu.renrinex.android.databinding.PartialScanTagBinding ScanTag, int fieldId) {
        switch (fieldId) {
            // 0: any property changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
        switch (fieldId) {
            // A LiveData value change arrives with fieldId 0 and sets 0x2, which falls inside the
            // 0xa2 mask, so the card visibility is recomputed on the next pass.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePigInfoCard(eu.renrinex.android.databinding.InfoPigCardBinding PigInfoCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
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
        // localize variables for thread safety
        // scanTagModel
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
        // clickHandler
        eu.renrinex.android.handler.OnClickHandler clickHandler = mClickHandler;
        // viewModel
        eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
        // scanTagHandler
        eu.renrinex.android.handler.ScanTagHandler scanTagHandler = mScanTagHandler;
        // viewModel.pig.value == null
        boolean viewModelPigValueNull = false;

        // For example, a pig posted to the LiveData gives 0x2, and 0x2 & 0xa2 is nonzero, so
        // visibility is recomputed; a new click handler alone gives 0x10, and 0x10 & 0xa2 is zero,
        // so it is skipped.
        if ((dirtyFlags & 0xa2L) != 0) {
            androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
            if (viewModel != null) {
                // read viewModel.pig
                viewModelPig = viewModel.getPig();
            }

            // Called even when viewModelPig is null, so replacing the view model moves the
            // observer in slot 1 to the new LiveData or drops it.
            updateLiveDataRegistration(1, viewModelPig);

            eu.renrinex.android.entity.Pig viewModelPigValue = null;
            if (viewModelPig != null) {
                // read viewModel.pig.value
                viewModelPigValue = viewModelPig.getValue();
            }

            // A null view model, a null LiveData or an empty value all yield true.
            viewModelPigValueNull = (viewModelPigValue) == (null);
        }

        if ((dirtyFlags & 0xa2L) != 0) {
                // The two adapters receive the same flag with opposite meaning, so the scan-tag
                // card shows while there is no pig and the info card shows once there is one.
                eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView1, viewModelPigValueNull);
                eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.pigInfoCard.getRoot(), viewModelPigValueNull);
        }
        // 0x90 combines the full-bind bit with the clickHandler bit; the same pattern holds for
        // 0xa0 (viewModel), 0xc0 (scanTagHandler) and 0x88 (scanTagModel).
        if ((dirtyFlags & 0x90L) != 0) {
            this.pigInfoCard.setClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.pigInfoCard.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.scanTag.setHandler(scanTagHandler);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.scanTag.setScanTagModel(scanTagModel);
        }
        // Runs after the variables have been pushed in, so the included bindings apply the new
        // values in this same pass.
        executeBindingsOn(scanTag);
        executeBindingsOn(pigInfoCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTag
        flag 1 (0x2L): viewModel.pig
        flag 2 (0x4L): pigInfoCard
        flag 3 (0x8L): scanTagModel
        flag 4 (0x10L): clickHandler
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): scanTagHandler
        flag 7 (0x80L): null
    flag mapping end*/
}
