/*
 * Concrete binding that keeps the artificial insemination screen in step with its data and view
 * model. Setters and observer callbacks set one bit per watched source in mDirtyFlags and request
 * a rebind. executeBindings then snapshots and clears those bits, reads only the sources whose
 * bits are set, re-registers observers on what it read and pushes the results into views. Text
 * typed into the manual barcode field flows back into the data through an inverse listener. The
 * included alpha-numeric switch binding receives the lifecycle owner, invalidation, pending checks
 * and execution along with this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;

public class FragmentArtificialInseminationBindingImpl extends FragmentArtificialInseminationBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are fourteen slots, and the LinearLayout at slot 5 includes
        // partial_alpha_numeric_input_type, whose binding is stored at slot 8.
        sIncludes = new IncludedLayouts(14);
        sIncludes.setIncludes(5, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {8},
            new int[] {R.layout.partial_alpha_numeric_input_type});
        // These views are found by id at slots 9 to 13, while slots 0 to 7 are found through
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.select_boar_ejaculate, 10);
        sViewsWithIds.put(R.id.select_ai_boar, 11);
        sViewsWithIds.put(R.id.select_breed_row, 12);
        sViewsWithIds.put(R.id.next, 13);
    }
    /**
     * The root and container views at slots 0, 1, 2 and 5 are bound by tag but not exposed by the
     * parent, and rows 1 and 2 get visibility bindings in executeBindings.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TableRow mboundView1;
    @NonNull
    private final TableRow mboundView2;
    @NonNull
    private final LinearLayout mboundView5;
    // Writes the edited barcode text back into data.semenBarcode
    private InverseBindingListener manualBarcodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text on each change, and if either data or
            // data.semenBarcode is null the typed text is dropped.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(manualBarcode);
            // localize variables for thread safety
            // data
            eu.renrinex.android.performable_action.data.InseminationData data = mData;
            // data.semenBarcode
            androidx.databinding.ObservableField<java.lang.String> dataSemenBarcode = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.semenBarcode != null
            boolean dataSemenBarcodeJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataSemenBarcode = data.getSemenBarcode();

                dataSemenBarcodeJavaLangObjectNull = (dataSemenBarcode) != (null);
                if (dataSemenBarcodeJavaLangObjectNull) {




                    // Setting the ObservableField notifies this binding through flag 0x2, which
                    // re-applies the text. The library's setText does not re-set text whose
                    // contents are unchanged, so the edit does not bounce back and forth.
                    dataSemenBarcode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentArtificialInseminationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the fourteen-slot array once from the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentArtificialInseminationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed local fields, ids 0 to 6, match the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[4]
            , (eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.Button) bindings[7]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.TableRow) bindings[12]
            );
        this.aiBoarBreed.setTag(null);
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.alphaNumericSwitch);
        this.manualBarcode.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TableRow) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TableRow) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.scanBarcode.setTag(null);
        this.selectBreed.setTag(null);
        setRootTag(root);
        // This runs after the field initialiser set every dirty bit and replaces them with just
        // the invalidate-all bit, so the first executeBindings does a full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is flag 8, and every mask tested in executeBindings includes it, so a full
                // refresh re-runs every block.
                mDirtyFlags = 0x100L;
        }
        alphaNumericSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own bits are checked first, and the child is asked only when this binding has nothing
        // pending.
        if (alphaNumericSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.InseminationData Data) {
        // Slot 4 observes the new data object in place of the previous one, and passing null only
        // drops the old observer.
        updateRegistration(4, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x10 is flag 4, which is part of masks 0x132, 0x112 and 0x130, so both the barcode
            // block and the boar-breed block re-read from the new data.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.ArtificialInseminationViewModel ViewModel) {
        // The view model itself is not registered for observation, only its three sources read
        // inside executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is flag 7, present in 0x1c9, 0x181, 0x188 and 0x1c0, so all three view-model
            // blocks re-run.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        alphaNumericSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, and
        // each case casts the source back to the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasEjaculates((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataSemenBarcode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAlphaNumericSwitch((eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) object, fieldId);
            case 3 :
                return onChangeViewModelIsBreedSelectable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeData((eu.renrinex.android.performable_action.data.InseminationData) object, fieldId);
            case 5 :
                return onChangeDataBoarBreed((androidx.databinding.ObservableField<eu.renrinex.android.entity.Breed>) object, fieldId);
            case 6 :
                return onChangeViewModelIsAiBoarSelectable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasEjaculates(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasEjaculates, int fieldId) {
        // Field id 0 reports any change of the observed object, while other ids return false and
        // request no rebind, and the handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSemenBarcode(androidx.databinding.ObservableField<java.lang.String> DataSemenBarcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlphaNumericSwitch(eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding AlphaNumericSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBreedSelectable(androidx.databinding.ObservableBoolean ViewModelIsBreedSelectable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A property change on the data object sets the same bit as setData, so all data-derived views
     * re-read.
     */
    private boolean onChangeData(eu.renrinex.android.performable_action.data.InseminationData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataBoarBreed(androidx.databinding.ObservableField<eu.renrinex.android.entity.Breed> DataBoarBreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAiBoarSelectable(androidx.databinding.ObservableBoolean ViewModelIsAiBoarSelectable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are snapshotted and cleared under the lock, so changes arriving during this pass
        // set new bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSemenBarcodeGet = null;
        java.lang.String dataBoarBreedName = null;
        eu.renrinex.android.entity.Breed dataBoarBreed = null;
        eu.renrinex.android.viewmodel.ArtificialInseminationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasEjaculates = null;
        androidx.databinding.ObservableBoolean viewModelIsBreedSelectable = null;
        java.lang.Boolean viewModelHasEjaculatesGetValue = null;
        eu.renrinex.android.performable_action.data.InseminationData data = mData;
        androidx.databinding.ObservableField<java.lang.String> dataSemenBarcode = null;
        boolean viewModelIsBreedSelectableGet = false;
        androidx.databinding.ObservableField<eu.renrinex.android.entity.Breed> dataBoarBreedField = null;
        androidx.databinding.ObservableBoolean viewModelIsAiBoarSelectable = null;
        boolean viewModelIsAiBoarSelectableGet = false;

        // 0x1c9 is the union of the three view-model masks below. If none of hasEjaculates,
        // isBreedSelectable, isAiBoarSelectable, viewModel or invalidate-all is dirty, the whole
        // block is skipped.
        if ((dirtyFlags & 0x1c9L) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasEjaculates
                        viewModelHasEjaculates = viewModel.getHasEjaculates();
                    }
                    // Registration also runs with a null value, which drops the observer on any
                    // earlier LiveData, and LiveData is only observed while a lifecycle owner is
                    // set.
                    updateLiveDataRegistration(0, viewModelHasEjaculates);


                    // A null LiveData, or one with no value yet, leaves the Boolean null, and that
                    // null is passed on to setToGoneUnless for mboundView1.
                    if (viewModelHasEjaculates != null) {
                        // read viewModel.hasEjaculates.getValue()
                        viewModelHasEjaculatesGetValue = viewModelHasEjaculates.getValue();
                    }
            }
            // Example: if only isBreedSelectable fires, dirtyFlags is 0x8. 0x8 & 0x188 is
            // non-zero, so this block runs, while 0x8 & 0x181 and 0x8 & 0x1c0 are zero and those
            // reads are skipped.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBreedSelectable
                        viewModelIsBreedSelectable = viewModel.getIsBreedSelectable();
                    }
                    updateRegistration(3, viewModelIsBreedSelectable);


                    // Stays false when the view model or its observable is null.
                    if (viewModelIsBreedSelectable != null) {
                        // read viewModel.isBreedSelectable.get()
                        viewModelIsBreedSelectableGet = viewModelIsBreedSelectable.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAiBoarSelectable
                        viewModelIsAiBoarSelectable = viewModel.getIsAiBoarSelectable();
                    }
                    updateRegistration(6, viewModelIsAiBoarSelectable);


                    if (viewModelIsAiBoarSelectable != null) {
                        // read viewModel.isAiBoarSelectable.get()
                        viewModelIsAiBoarSelectableGet = viewModelIsAiBoarSelectable.get();
                    }
            }
        }
        // 0x132 covers data.semenBarcode, data, data.boarBreed and invalidate-all.
        if ((dirtyFlags & 0x132L) != 0) {


            if ((dirtyFlags & 0x112L) != 0) {

                    if (data != null) {
                        // read data.semenBarcode
                        dataSemenBarcode = data.getSemenBarcode();
                    }
                    // The field itself is observed, not just data, so any set on it, including one
                    // from the inverse listener, re-triggers the text binding.
                    updateRegistration(1, dataSemenBarcode);


                    if (dataSemenBarcode != null) {
                        // read data.semenBarcode.get()
                        dataSemenBarcodeGet = dataSemenBarcode.get();
                    }
            }
            if ((dirtyFlags & 0x130L) != 0) {

                    if (data != null) {
                        // read data.boarBreed
                        dataBoarBreedField = data.getBoarBreed();
                    }
                    updateRegistration(5, dataBoarBreedField);


                    if (dataBoarBreedField != null) {
                        // read data.boarBreed.get()
                        dataBoarBreed = dataBoarBreedField.get();
                    }


                    // The result of the breed's name() is what aiBoarBreed shows, and a null data,
                    // field or breed leaves it null.
                    if (dataBoarBreed != null) {
                        // read data.boarBreed.get().name()
                        dataBoarBreedName = dataBoarBreed.name();
                    }
            }
        }
        // Both views take the same isBreedSelectable value, with aiBoarBreed going through
        // setToGoneIf and selectBreed through setToGoneUnless.
        if ((dirtyFlags & 0x188L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.aiBoarBreed, viewModelIsBreedSelectableGet);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectBreed, viewModelIsBreedSelectableGet);
        }
        if ((dirtyFlags & 0x130L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aiBoarBreed, dataBoarBreedName);
        }
        // These settings depend on no variable, so they are applied only on a full refresh, once
        // per invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            // The library's setMaxLength installs a length filter that limits entry to 40
            // characters.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.manualBarcode, 40);
            // Hooks the inverse listener into a text watcher so every edit reaches
            // data.semenBarcode, leaving the other three callbacks null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.manualBarcode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, manualBarcodeandroidTextAttrChanged);
            // Sets a barcode start icon on the scan button with a size argument of 0.0f and a null
            // last argument.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.scanBarcode, nl.elvevex.android.shared.font.FontAwesome.Icon.barcode, 0.0f, null);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            // Example: giving data.semenBarcode a new value sets 0x2, and 0x2 & 0x112 is non-zero,
            // so the text is re-read and applied here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manualBarcode, dataSemenBarcodeGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Row 1 visibility follows hasEjaculates, and the boxed Boolean passed here may be
            // null.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView1, viewModelHasEjaculatesGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Row 2 visibility follows isAiBoarSelectable, which is false when its source is
            // missing.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, viewModelIsAiBoarSelectableGet);
        }
        // Runs after this binding's own views are set, so the included switch binding executes in
        // the same pass.
        executeBindingsOn(alphaNumericSwitch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasEjaculates
        flag 1 (0x2L): data.semenBarcode
        flag 2 (0x4L): alphaNumericSwitch
        flag 3 (0x8L): viewModel.isBreedSelectable
        flag 4 (0x10L): data
        flag 5 (0x20L): data.boarBreed
        flag 6 (0x40L): viewModel.isAiBoarSelectable
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
