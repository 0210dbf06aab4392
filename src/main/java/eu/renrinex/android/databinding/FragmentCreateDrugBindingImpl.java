/*
 * Binds the create-drug form layout to three variables: a DrugAdministrationData record, a
 * government code pattern and a ManualDrugViewModel. Each setter and each observed field change
 * ORs one bit into mDirtyFlags and requests a rebind. executeBindings then snapshots those bits
 * and re-reads and re-pushes only the values whose bits, or the full-refresh bit 0x200, are set.
 * Two inverse listeners carry edits from the registration code and withdrawal period fields back
 * into the view model's LiveData, whose observers set bits again so the next pass writes the value
 * back into the view. An included alpha-numeric input layout is invalidated, given the lifecycle
 * owner and executed together with this binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.GovernmentCodePattern;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.viewmodel.ManualDrugViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

@SuppressWarnings("unchecked")
public class FragmentCreateDrugBindingImpl extends FragmentCreateDrugBinding  {

    /**
     * The view at binding index 2 includes the partial_alpha_numeric_input_type layout, whose
     * binding goes into slot 12 of the 15-slot bindings array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views carry an id but no expression. mapBindings puts withdrawal_period_unit in slot
     * 13 and next in slot 14, matching the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {12},
            new int[] {R.layout.partial_alpha_numeric_input_type});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.withdrawal_period_unit, 13);
        sViewsWithIds.put(R.id.next, 14);
    }
    // views
    private final TextView mboundView5;
    /**
     * These views are reached only through their slot in the bindings array. Slot 0 is the scroll
     * root, 1 the pattern name label, 2 the container holding the include, 4 the invalid-code
     * warning, 5 the pattern example, and 6 a label shown only while Data.barcode holds a value.
     */
    private final TextView mboundView6;
    private final NestedScrollView mboundView0;
    private final TextView mboundView1;
    private final LinearLayoutCompat mboundView2;
    private final AppCompatTextView mboundView4;
    // listeners
    private InverseBindingListener registrationCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the registration code text changes: it reads the current text and stores it in
        // viewModel.governmentCode. A null view model or a null LiveData drops the edit without
        // any write. The setValue reaches the LiveData observer at local id 3, which sets bit 0x8,
        // so the next pass writes the same string back through setText.
        @Override
        public void onChange() {
            // Inverse of viewModel.governmentCode
            //         is viewModel.getGovernmentCode().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(registrationCode);
            // localize variables for thread safety
            // viewModel.governmentCode
            MutableLiveData<String> viewModelGovernmentCode = null;
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            ManualDrugViewModel viewModel = mViewModel;
            // viewModel.governmentCode != null
            boolean viewModelGovernmentCodeNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelGovernmentCode = viewModel.getGovernmentCode();

                viewModelGovernmentCodeNotNull = (viewModelGovernmentCode) != (null);
                if (viewModelGovernmentCodeNotNull) {

                    viewModelGovernmentCode.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes the withdrawal period text back as an Integer. NumberConverter.toInt gets the field,
     * the value currently held and the new text, and whatever it returns is stored. The resulting
     * setValue reaches onChangeViewModelWithdrawalPeriod through local id 2 and sets bit 0x4.
     */
    private InverseBindingListener withdrawalPeriodandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of NumberConverter.fromInt(withdrawalPeriod, viewModel.withdrawalPeriod, viewModel.withdrawalPeriod)
            //         is viewModel.withdrawalPeriod = NumberConverter.toInt(withdrawalPeriod, viewModel.withdrawalPeriod, callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(withdrawalPeriod);
            // localize variables for thread safety
            // viewModel
            ManualDrugViewModel viewModel = mViewModel;
            // viewModel.withdrawalPeriod
            MutableLiveData<Integer> viewModelWithdrawalPeriod = null;
            // viewModel.withdrawalPeriod != null
            boolean viewModelWithdrawalPeriodNotNull = false;
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel.withdrawalPeriod.getValue()
            Integer viewModelWithdrawalPeriodValue = null;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelWithdrawalPeriod = viewModel.getWithdrawalPeriod();

                viewModelWithdrawalPeriodNotNull = (viewModelWithdrawalPeriod) != (null);
                if (viewModelWithdrawalPeriodNotNull) {

                    viewModelWithdrawalPeriodValue = viewModelWithdrawalPeriod.getValue();

                    // LiveData.setValue must run on the main thread, which is where text watcher
                    // callbacks arrive.
                    viewModelWithdrawalPeriod.setValue(NumberConverter.toInt(withdrawalPeriod, viewModelWithdrawalPeriodValue, callbackArg_0));
                }
            }
        }
    };
    // Dirty flags
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 15-element array, using sIncludes and
     * sViewsWithIds for the slots it cannot find through binding tags.
     */
    public FragmentCreateDrugBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCreateDrugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 7 is the number of local observable ids, 0 to 6, that onFieldChange handles.
        // The id-bearing views are handed to the base class fields.
        super(bindingComponent, root, 7
            , (Button) bindings[11]
            , (AppCompatImageButton) bindings[8]
            , (PartialAlphaNumericInputTypeBinding) bindings[12]
            , (AppCompatImageButton) bindings[10]
            , (Button) bindings[14]
            , (AppCompatEditText) bindings[3]
            , (AppCompatTextView) bindings[7]
            , (AppCompatEditText) bindings[9]
            , (TextView) bindings[13]
            );
        // Clearing each tag removes the binding marker that mapBindings used to locate the view.
        this.cancel.setTag(null);
        this.decreaseWithdrawalPeriod.setTag(null);
        // Links the included binding to this one, so rebind requests from the include are
        // forwarded here.
        setContainedBinding(this.govCodeNumberInputTypeSwitch);
        this.increaseWithdrawalPeriod.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);

        this.registrationCode.setTag(null);
        this.scannedBarcode.setTag(null);
        this.withdrawalPeriod.setTag(null);
        // Tags the root with this binding, then schedules the first full pass. Until invalidateAll
        // runs, the field initializer of -1 marks every bit dirty.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x200 only. Every mask in executeBindings contains this bit, so
     * the next pass rebinds every value and also runs the one-time setup guarded by 0x200 alone.
     * The included binding is invalidated as well because it keeps its own flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 512L;
        }
        govCodeNumberInputTypeSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the lock because every writer of mDirtyFlags holds this same
        // lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller waiting for settled views
        // waits for both bindings.
        if (govCodeNumberInputTypeSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setData(DrugAdministrationData Data) {
        // Registers Data as observable under local id 0 before storing it. The registration
        // replaces any listener on the previous Data, and a null Data removes it.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's property 32 and queues a pass. Bit 0x1 enters both
        // the GTIN branch (mask 0x211) and the barcode branch (mask 0x221).
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * No listener is registered on the pattern, so it is re-read only when this setter sets bit
     * 0x80 or on a full refresh.
     */
    @Override
    public void setGovernmentPattern(GovernmentCodePattern.GovernmentCode GovernmentPattern) {
        this.mGovernmentPattern = GovernmentPattern;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    /**
     * Bit 0x100 appears in the 0x304, 0x308 and 0x340 masks, so a new view model re-reads all
     * three of its observed values and re-registers their listeners.
     */
    @Override
    public void setViewModel(ManualDrugViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * The owner is also passed to the included binding so its bindings follow the same lifecycle.
     * The LiveData registrations at ids 2 and 3 here observe through this owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        govCodeNumberInputTypeSwitch.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change to a handler by the local id the object was registered under. The ids and
     * bits are: 0 Data (bit 0x1), 1 the included binding (0x2), 2 viewModel.withdrawalPeriod
     * (0x4), 3 viewModel.governmentCode (0x8), 4 Data.GTIN (0x10), 5 Data.barcode (0x20) and 6
     * viewModel.governmentCodeInvalid (0x40). The setters use 0x80 for the pattern and 0x100 for
     * the view model. A true result requests a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((DrugAdministrationData) object, fieldId);
            case 1 :
                return onChangeGovCodeNumberInputTypeSwitch((PartialAlphaNumericInputTypeBinding) object, fieldId);
            case 2 :
                return onChangeViewModelWithdrawalPeriod((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelGovernmentCode((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeDataGTIN((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeDataBarcode((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelGovernmentCodeInvalid((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object change, sets the bit; notifications for single properties
     * return false and cause no rebind. The handlers below follow the same rule, each with its own
     * bit.
     */
    private boolean onChangeData(DrugAdministrationData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGovCodeNumberInputTypeSwitch(PartialAlphaNumericInputTypeBinding GovCodeNumberInputTypeSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWithdrawalPeriod(MutableLiveData<Integer> ViewModelWithdrawalPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGovernmentCode(MutableLiveData<String> ViewModelGovernmentCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGTIN(ObservableField<String> DataGTIN, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataBarcode(ObservableField<String> DataBarcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGovernmentCodeInvalid(ObservableBoolean ViewModelGovernmentCodeInvalid, int fieldId) {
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
        // Snapshots and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals once, so every branch works with the same objects
        // even if a setter runs meanwhile.
        DrugAdministrationData Data = mData;
        GovernmentCodePattern.GovernmentCode GovernmentPattern = mGovernmentPattern;
        ManualDrugViewModel ViewModel = mViewModel;
        boolean dataBarcodeNull;
        boolean dataGTINNull;
        String dataGTINValue;

        // 0x231 covers the full refresh, Data, GTIN and barcode. For example, a GTIN change alone
        // (0x10) enters here and takes the 0x211 branch, while 0x10 & 0x221 is 0, so the barcode
        // branch keeps its defaults and the barcode views are not touched.
        if ((dirtyFlags & 0x231L) != 0) {
            if ((dirtyFlags & 0x211L) != 0) {
                ObservableField<String> dataGTIN;
                if (Data != null) {
                    // read Data.GTIN
                    dataGTIN = Data.getGTIN();
                } else {
                    dataGTIN = null;
                }
                // Registration repeats on every re-read, so a replaced Data moves the listener to
                // its new GTIN field. A null field clears id 4.
                updateRegistration(4, dataGTIN);

                if (dataGTIN != null) {
                    // read Data.GTIN.get()
                    dataGTINValue = dataGTIN.get();
                } else {
                    dataGTINValue = null;
                }
                dataGTINNull = (dataGTINValue) == (null);
            } else {
                // Defaults set in untaken branches never reach a view, because each write below is
                // guarded by the same mask.
                dataGTINValue = null;
                dataGTINNull = false;
            }
            if ((dirtyFlags & 0x221L) != 0) {
                ObservableField<String> dataBarcode;
                if (Data != null) {
                    // read Data.barcode
                    dataBarcode = Data.getBarcode();
                } else {
                    dataBarcode = null;
                }
                updateRegistration(5, dataBarcode);

                // read (Data.barcode.get()) == (null)
                dataBarcodeNull = (dataBarcode != null ? dataBarcode.get() : null) == (null);
            } else {
                dataBarcodeNull = false;
            }
        } else {
            dataBarcodeNull = false;
            dataGTINValue = null;
            dataGTINNull = false;
        }

        // Mask 0x280 means a new pattern or a full refresh.
        long governmentPatternFlags = dirtyFlags & 0x280L;
        String governmentPatternExample;
        String governmentPatternName;
        boolean governmentPatternExampleNull;
        boolean governmentPatternNameNull;
        if (governmentPatternFlags != 0) {
            if (GovernmentPattern != null) {
                // read GovernmentPattern.example()
                governmentPatternExample = GovernmentPattern.example();
                // read GovernmentPattern.name()
                governmentPatternName = GovernmentPattern.name();
            } else {
                governmentPatternName = null;
                governmentPatternExample = null;
            }

            governmentPatternExampleNull = (governmentPatternExample) == (null);
            governmentPatternNameNull = (governmentPatternName) == (null);
            if (governmentPatternFlags != 0) {
                dirtyFlags |= governmentPatternExampleNull ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x280L) != 0) {
                dirtyFlags |= governmentPatternNameNull ? 0x800L : 0x400L;
            }
        } else {
            governmentPatternName = null;
            governmentPatternExample = null;
            governmentPatternExampleNull = false;
            governmentPatternNameNull = false;
        }

        CharSequence withdrawalPeriodText;
        boolean withdrawalPeriodPositive;
        String viewModelGovernmentCodeValue;
        boolean viewModelGovernmentCodeInvalidValue;
        // 0x34c joins the full refresh, the view model and its three observed values, and each
        // inner branch re-reads only its own value. For example, a governmentCode change (0x8)
        // skips the withdrawal period (0x8 & 0x304 is 0) and the invalid flag (0x8 & 0x340 is 0).
        if ((dirtyFlags & 0x34cL) != 0) {
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Integer> viewModelWithdrawalPeriod;
                if (ViewModel != null) {
                    // read viewModel.withdrawalPeriod
                    viewModelWithdrawalPeriod = ViewModel.getWithdrawalPeriod();
                } else {
                    viewModelWithdrawalPeriod = null;
                }
                // The LiveData is observed through the lifecycle owner set on this binding.
                // Changes to it arrive at onFieldChange as id 2.
                updateLiveDataRegistration(2, viewModelWithdrawalPeriod);

                Integer viewModelWithdrawalPeriodValue;
                if (viewModelWithdrawalPeriod != null) {
                    // read viewModel.withdrawalPeriod.getValue()
                    viewModelWithdrawalPeriodValue = viewModelWithdrawalPeriod.getValue();
                } else {
                    viewModelWithdrawalPeriodValue = null;
                }
                NumberConverter.fromInt(this.withdrawalPeriod, viewModelWithdrawalPeriodValue, viewModelWithdrawalPeriodValue);
                withdrawalPeriodText = NumberConverter.fromInt(this.withdrawalPeriod, viewModelWithdrawalPeriodValue, viewModelWithdrawalPeriodValue);
                // safeUnbox turns a null period into 0. So 3 gives true, while 0 or an unset
                // period gives false and disables the decrease button.
                withdrawalPeriodPositive = ViewDataBinding.safeUnbox(viewModelWithdrawalPeriodValue) > 0;
            } else {
                withdrawalPeriodPositive = false;
                withdrawalPeriodText = null;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<String> viewModelGovernmentCode;
                if (ViewModel != null) {
                    // read viewModel.governmentCode
                    viewModelGovernmentCode = ViewModel.getGovernmentCode();
                } else {
                    viewModelGovernmentCode = null;
                }
                updateLiveDataRegistration(3, viewModelGovernmentCode);

                if (viewModelGovernmentCode != null) {
                    // read viewModel.governmentCode.getValue()
                    viewModelGovernmentCodeValue = viewModelGovernmentCode.getValue();
                } else {
                    viewModelGovernmentCodeValue = null;
                }
            } else {
                viewModelGovernmentCodeValue = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableBoolean viewModelGovernmentCodeInvalid;
                if (ViewModel != null) {
                    // read viewModel.governmentCodeInvalid
                    viewModelGovernmentCodeInvalid = ViewModel.getGovernmentCodeInvalid();
                } else {
                    viewModelGovernmentCodeInvalid = null;
                }
                updateRegistration(6, viewModelGovernmentCodeInvalid);

                if (viewModelGovernmentCodeInvalid != null) {
                    // read viewModel.governmentCodeInvalid.get()
                    viewModelGovernmentCodeInvalidValue = viewModelGovernmentCodeInvalid.get();
                } else {
                    // A missing flag object counts as valid, which leaves the warning hidden.
                    viewModelGovernmentCodeInvalidValue = false;
                }
            } else {
                viewModelGovernmentCodeInvalidValue = false;
            }
        } else {
            viewModelGovernmentCodeInvalidValue = false;
            withdrawalPeriodPositive = false;
            withdrawalPeriodText = null;
            viewModelGovernmentCodeValue = null;
        }

        long governmentPatternTextFlags = dirtyFlags & 0x280L;
        String governmentPatternExampleText;
        if (governmentPatternTextFlags != 0) {
            if (governmentPatternNameNull) {
                // fall back to the generic label when the pattern has no name
                governmentPatternName = mboundView1.getResources().getString(R.string.dbEntity_DrugAdministration_drugGovernmentCode);
            }
            // A null example is passed to example_format as an empty string rather than null.
            // mboundView5 is then hidden by setToGoneIf below, so that text is not seen.
            String governmentPatternExampleOrEmpty = governmentPatternExampleNull ? "" : governmentPatternExample;
            governmentPatternExampleText = mboundView5.getResources().getString(R.string.example_format, governmentPatternExampleOrEmpty);
        } else {
            governmentPatternExampleText = null;
            governmentPatternName = null;
        }

        // Runs only after invalidateAll, so the icons, the hiding of the step buttons below width
        // 300 and the text watchers are set up once per full refresh, not on every value change.
        // The step icons take the withdrawal field's text colours.
        if ((dirtyFlags & 0x200L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.cancel, FontAwesome.Icon.arrow_left,
                    this.cancel.getResources().getDimension(R.dimen.icon_size_sm), null);
            VisibilityBindingAdapters.setToGoneBelowWidth(this.decreaseWithdrawalPeriod, 300);
            IconDrawableBindingAdapters.setIcon(this.decreaseWithdrawalPeriod, FontAwesome.Icon.minus,
                    this.decreaseWithdrawalPeriod.getResources().getDimension(R.dimen.icon_size_sm),
                    this.withdrawalPeriod.getTextColors());
            VisibilityBindingAdapters.setToGoneBelowWidth(this.increaseWithdrawalPeriod, 300);
            IconDrawableBindingAdapters.setIcon(this.increaseWithdrawalPeriod, FontAwesome.Icon.plus,
                    this.increaseWithdrawalPeriod.getResources().getDimension(R.dimen.icon_size_sm),
                    this.withdrawalPeriod.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.mboundView4, FontAwesome.Icon.warning,
                    this.mboundView4.getResources().getDimension(R.dimen.icon_size_sm),
                    Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.mboundView4,
                    R.color.danger)));
            // The two watchers are the only path from typed text to the view model; they call the
            // inverse listeners declared above.
            TextViewBindingAdapter.setTextWatcher(this.registrationCode, null, null, null,
                    registrationCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.withdrawalPeriod, null, null, null,
                    withdrawalPeriodandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The decrease button is enabled only while the period is above 0.
            this.decreaseWithdrawalPeriod.setEnabled(withdrawalPeriodPositive);
            TextViewBindingAdapter.setText(this.withdrawalPeriod, withdrawalPeriodText);
        }
        if (governmentPatternTextFlags != 0) {
            TextViewBindingAdapter.setText(mboundView1, governmentPatternName);
            TextViewBindingAdapter.setText(mboundView5, governmentPatternExampleText);
            // The example line shows only when the pattern has an example, so a null pattern hides
            // it.
            VisibilityBindingAdapters.setToGoneIf(mboundView5, governmentPatternExampleNull);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // The warning is visible only while governmentCodeInvalid is true.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView4, viewModelGovernmentCodeInvalidValue);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(mboundView6, dataBarcodeNull);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // Pushes the stored code into the field. After an edit, this is the value the inverse
            // listener has just written.
            TextViewBindingAdapter.setText(this.registrationCode, viewModelGovernmentCodeValue);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            // Shows Data.GTIN in scannedBarcode and hides the view when there is none.
            TextViewBindingAdapter.setText(this.scannedBarcode, dataGTINValue);
            VisibilityBindingAdapters.setToGoneIf(this.scannedBarcode, dataGTINNull);
        }
        // Runs the included binding's pending work in this same pass, after this layout's own
        // views have been set.
        ViewDataBinding.executeBindingsOn(govCodeNumberInputTypeSwitch);
    }
}
