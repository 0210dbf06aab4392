/*
 * Binds a drug-selection panel to a DrugAdministrationData object, a SelectDrugHandler and a
 * drugUnmodifiable flag. Setters and observable-field callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits under the lock, reads the
 * current data, and updates only the views whose inputs changed. It shows the search button or the
 * selected-drug card, fills the name and withdrawal-period text, and sets the card's colour and
 * clickability. Clicks on either view come back through _internalCallbackOnClick, which passes the
 * current data to the handler.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PartialSelectDrugBindingImpl extends PartialSelectDrugBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the withdrawal_period_label view id to slot 5 of the bindings array, so mapBindings can
     * find that view by id; it reaches the superclass as the fifth view argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.withdrawal_period_label, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Click listeners that call _internalCallbackOnClick with source id 2 (mCallback64, the search
     * button) or 1 (mCallback63, the selected-drug card). Both are created once in the constructor
     * and reused on every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;

    /**
     * Collects six views from the inflated root into an array with slots 0 to 5 and hands it to
     * the private constructor.
     */
    public PartialSelectDrugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 5 local field slots to the superclass, matching the registration ids 0 to 4 that
     * updateRegistration uses for the data object and its four observable fields.
     */
    private PartialSelectDrugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate the views, then tags the root so the
        // binding can be looked up from its root view.
        this.governmentCode.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.searchDrug.setTag(null);
        this.selectedDrug.setTag(null);
        setRootTag(root);
        // listeners
        mCallback64 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mCallback63 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass binds every view, including the listener and
        // icon that are bound only under bit 0x80.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80, which every mask in executeBindings includes. Overwriting the earlier
     * bits loses nothing, because 0x80 alone selects every branch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any dirty bit is still set, that is, between a setter or field change
     * and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only bit 0x20 is set, and no branch in executeBindings tests it. The handler is read when a
     * click happens and is never bound to a view.
     */
    public void setSelectDrugHandler(@Nullable eu.renrinex.android.handler.SelectDrugHandler SelectDrugHandler) {
        this.mSelectDrugHandler = SelectDrugHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    /**
     * Registers Data in slot 2 so its own property changes reach onFieldChange. Bit 0x4 is part of
     * masks 0x8f, 0x94 and 0xcf, so a new data object rereads the name, the selection and the
     * withdrawal period.
     */
    public void setData(@Nullable eu.renrinex.android.performable_action.data.DrugAdministrationData Data) {
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Bit 0x40 falls in masks 0xcf and 0xc0, so changing the flag recomputes the selection
     * visibility and the card's colour, focus and clickability.
     */
    public void setDrugUnmodifiable(boolean DrugUnmodifiable) {
        this.mDrugUnmodifiable = DrugUnmodifiable;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 GTIN, 1 drugGovernmentCode, 2 data,
     * 3 drug and 4 withdrawalPeriod. Returning true tells the base class that a rebind is needed;
     * any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataGTIN((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataDrugGovernmentCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData((eu.renrinex.android.performable_action.data.DrugAdministrationData) object, fieldId);
            case 3 :
                return onChangeDataDrug((androidx.databinding.ObservableField<eu.renrinex.android.entity.Drug>) object, fieldId);
            case 4 :
                return onChangeDataWithdrawalPeriod((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField sends when its value is set, counts as a change.
     * The four handlers below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeDataGTIN(androidx.databinding.ObservableField<java.lang.String> DataGTIN, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDrugGovernmentCode(androidx.databinding.ObservableField<java.lang.String> DataDrugGovernmentCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.DrugAdministrationData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDrug(androidx.databinding.ObservableField<eu.renrinex.android.entity.Drug> DataDrug, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataWithdrawalPeriod(androidx.databinding.ObservableField<java.lang.Integer> DataWithdrawalPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The dirty bits are copied and cleared under the lock first, so a change that arrives during
     * the pass sets fresh bits for a later pass instead of being lost. Values are computed before
     * any view is touched, and some steps add derived bits from 0x100 to 0x8000 to the local copy;
     * views are written at the end only where their mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
        boolean drugUnmodifiable = mDrugUnmodifiable;
        androidx.databinding.ObservableField<java.lang.String> dataGTIN1 = null;
        androidx.databinding.ObservableField<java.lang.String> dataDrugGovernmentCode = null;
        androidx.databinding.ObservableField<eu.renrinex.android.entity.Drug> dataDrug1 = null;
        java.lang.String dataGTIN = null;
        java.lang.String dataDrugGovernmentCodeGet = null;
        eu.renrinex.android.entity.Drug dataDrug = null;
        java.lang.CharSequence drugNameOrInfo = null;
        androidx.databinding.ObservableField<java.lang.Integer> dataWithdrawalPeriod1 = null;
        java.lang.Integer dataWithdrawalPeriodGet = null;
        boolean dataWithdrawalPeriodGetIsNull = false;
        int selectedDrugBackgroundColor = 0;
        boolean drugUnmodifiableNot = false;
        boolean drugSelected = false;
        boolean dataWithdrawalPeriodGetLessThanEqualTo0 = false;

        // 0x9f is every input bit except the handler (0x20) and drugUnmodifiable (0x40). Within
        // it, 0x8f covers the name inputs and 0x94 covers the withdrawal period.
        if ((dirtyFlags & 0x9fL) != 0) {
            if ((dirtyFlags & 0x8fL) != 0) {

                if (data != null) {
                    // read data.GTIN
                    dataGTIN1 = data.getGTIN();
                    // read data.drugGovernmentCode
                    dataDrugGovernmentCode = data.getDrugGovernmentCode();
                    // read data.drug
                    dataDrug1 = data.getDrug();
                }
                // The observable fields are re-registered on every pass. If data was replaced or
                // became null, the listeners move to the new fields or are dropped, so
                // onFieldChange always follows the current data.
                updateRegistration(0, dataGTIN1);
                updateRegistration(1, dataDrugGovernmentCode);
                updateRegistration(3, dataDrug1);

                if (dataGTIN1 != null) {
                    // read data.GTIN.get()
                    dataGTIN = dataGTIN1.get();
                }
                if (dataDrugGovernmentCode != null) {
                    // read data.drugGovernmentCode.get()
                    dataDrugGovernmentCodeGet = dataDrugGovernmentCode.get();
                }
                if (dataDrug1 != null) {
                    // read data.drug.get()
                    dataDrug = dataDrug1.get();
                }

                // read DrugHelper.drugNameOrInfo(getRoot().getContext(), data.drug.get(), data.drugGovernmentCode.get(), data.GTIN.get())
                drugNameOrInfo = eu.renrinex.android.helper.DrugHelper.drugNameOrInfo(getRoot().getContext(), dataDrug, dataDrugGovernmentCodeGet, dataGTIN);
            }
            // Matches on invalidateAll, a replaced data object, or a change to the
            // withdrawalPeriod field.
            if ((dirtyFlags & 0x94L) != 0) {

                if (data != null) {
                    // read data.withdrawalPeriod
                    dataWithdrawalPeriod1 = data.getWithdrawalPeriod();
                }
                updateRegistration(4, dataWithdrawalPeriod1);

                if (dataWithdrawalPeriod1 != null) {
                    // read data.withdrawalPeriod.get()
                    dataWithdrawalPeriodGet = dataWithdrawalPeriod1.get();
                }

                // read (data.withdrawalPeriod.get()) == (null)
                dataWithdrawalPeriodGetIsNull = (dataWithdrawalPeriodGet) == (null);
                // Records nullness as a derived bit on the local copy: 0x200 when the period is
                // null, 0x100 otherwise. Only 0x100 is tested in the steps below.
                if((dirtyFlags & 0x94L) != 0) {
                    if(dataWithdrawalPeriodGetIsNull) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // 0xcf adds drugUnmodifiable to the selection inputs. 0x8000 or 0x4000 records the flag's
        // value, and 0x4000 later triggers the isDrugSelected lookup.
        if ((dirtyFlags & 0xcfL) != 0) {

                if((dirtyFlags & 0xc0L) != 0) {
                    if(drugUnmodifiable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            if((dirtyFlags & 0xcfL) != 0) {
                if(drugUnmodifiable) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // Example: drugUnmodifiable true gives the grey_100 background and drugUnmodifiableNot
            // false, so the card is neither focusable nor clickable. False gives grey_25 and an
            // active card.
            if ((dirtyFlags & 0xc0L) != 0) {

                    // read drugUnmodifiable ? @color/grey_100 : @color/grey_25
                    selectedDrugBackgroundColor = getColorFromResource(selectedDrug, (drugUnmodifiable) ? (R.color.grey_100) : (R.color.grey_25));

                    // read !(drugUnmodifiable)
                    drugUnmodifiableNot = !(drugUnmodifiable);
            }
        }
        // Second stage, reached only through derived bits: 0x4000 means the drug is modifiable and
        // its selection must be computed, and 0x100 means a non-null withdrawal period must be
        // classified.
        if ((dirtyFlags & 0x4100L) != 0) {
            if ((dirtyFlags & 0x4000L) != 0) {

                if (data != null) {
                    // read data.GTIN
                    dataGTIN1 = data.getGTIN();
                    // read data.drugGovernmentCode
                    dataDrugGovernmentCode = data.getDrugGovernmentCode();
                    // read data.drug
                    dataDrug1 = data.getDrug();
                }
                // The fields are read and registered again because this stage can run without the
                // first. For example, when only drugUnmodifiable changed, 0x9f does not match but
                // 0x4000 is set.
                updateRegistration(0, dataGTIN1);
                updateRegistration(1, dataDrugGovernmentCode);
                updateRegistration(3, dataDrug1);

                if (dataGTIN1 != null) {
                    // read data.GTIN.get()
                    dataGTIN = dataGTIN1.get();
                }
                if (dataDrugGovernmentCode != null) {
                    // read data.drugGovernmentCode.get()
                    dataDrugGovernmentCodeGet = dataDrugGovernmentCode.get();
                }
                if (dataDrug1 != null) {
                    // read data.drug.get()
                    dataDrug = dataDrug1.get();
                }

                // read DrugHelper.isDrugSelected(data.drug.get(), data.drugGovernmentCode.get(), data.GTIN.get())
                drugSelected = eu.renrinex.android.helper.DrugHelper.isDrugSelected(dataDrug, dataDrugGovernmentCodeGet, dataGTIN);
            }
            if ((dirtyFlags & 0x100L) != 0) {

                if (data != null) {
                    // read data.withdrawalPeriod
                    dataWithdrawalPeriod1 = data.getWithdrawalPeriod();
                }
                updateRegistration(4, dataWithdrawalPeriod1);

                if (dataWithdrawalPeriod1 != null) {
                    // read data.withdrawalPeriod.get()
                    dataWithdrawalPeriodGet = dataWithdrawalPeriod1.get();
                }

                // read (data.withdrawalPeriod.get()) <= (0)
                dataWithdrawalPeriodGetLessThanEqualTo0 = (androidx.databinding.ViewDataBinding.safeUnbox(dataWithdrawalPeriodGet)) <= (0);
                // Example: a period of 3 sets 0x1000 and later becomes the plural days text. A
                // value of 0 or less sets 0x2000, and the hint_none text is used instead.
                if((dirtyFlags & 0x100L) != 0) {
                    if(dataWithdrawalPeriodGetLessThanEqualTo0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcfL) != 0) {
            // read drugUnmodifiable ? true : DrugHelper.isDrugSelected(...)
            if(drugUnmodifiable) {
                    // When the drug cannot be changed, drugSelected is forced to true, so the card
                    // is shown whatever isDrugSelected would return.
                    drugSelected = true;
            }
        } else {
            // drugSelected becomes false here only when no selection input is dirty. The
            // visibility setters below run only under the same mask, so that value is never
            // applied.
            drugSelected = false;
        }

        // Resolution order: the plural text for a positive period, replaced by hint_none for zero
        // or less, and null when the period is null or was not re-read in this pass.
        java.lang.String withdrawalPeriodText = null;
        if ((dirtyFlags & 0x1000L) != 0) {

                    // read context.getResources().getQuantityString(R.plurals.days, data.withdrawalPeriod.get(), data.withdrawalPeriod.get())
                    withdrawalPeriodText = governmentCode.getResources().getQuantityString(R.plurals.days, dataWithdrawalPeriodGet.intValue(), dataWithdrawalPeriodGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if(dataWithdrawalPeriodGetLessThanEqualTo0) {
                    // read context.getString(R.string.hint_none)
                    withdrawalPeriodText = governmentCode.getResources().getString(R.string.hint_none);
            }
        } else {
            withdrawalPeriodText = null;
        }
        // no text when the withdrawal period is unknown
        if ((dirtyFlags & 0x94L) == 0 || dataWithdrawalPeriodGetIsNull) {
            withdrawalPeriodText = null;
        }
        // batch finished
        if ((dirtyFlags & 0x94L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.governmentCode, withdrawalPeriodText);
        }
        // The name text is drugNameOrInfo, computed in the first stage from the drug, the
        // government code and the GTIN under the same mask.
        if ((dirtyFlags & 0x8fL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, drugNameOrInfo);
        }
        // Bit 0x80 is set only by invalidateAll, so the search listener and the search icon are
        // attached on a full rebind, not on each change.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            this.searchDrug.setOnClickListener(mCallback64);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.searchDrug, nl.elvevex.android.shared.font.FontAwesome.Icon.search, searchDrug.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0xcfL) != 0) {
            // api target 1

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.searchDrug, drugSelected);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectedDrug, drugSelected);
        }
        // Colour, focus and click state all depend only on drugUnmodifiable, through mask 0xc0.
        if ((dirtyFlags & 0xc0L) != 0) {
            // api target 1

            this.selectedDrug.setFocusable(drugUnmodifiableNot);
            this.selectedDrug.setCardBackgroundColor(selectedDrugBackgroundColor);
            // The listener is attached with clickable set to drugUnmodifiableNot, so taps on the
            // card are ignored while the drug cannot be changed.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.selectedDrug, mCallback63, drugUnmodifiableNot);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the selected-drug card and source 2 is the search button. Both pass the
        // current data to SelectDrugHandler.selectDrug, and a click before any handler is set does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                eu.renrinex.android.handler.SelectDrugHandler selectDrugHandler = mSelectDrugHandler;
                eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
                if (selectDrugHandler != null) {
                    selectDrugHandler.selectDrug(data);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                eu.renrinex.android.handler.SelectDrugHandler selectDrugHandler = mSelectDrugHandler;
                eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
                if (selectDrugHandler != null) {
                    selectDrugHandler.selectDrug(data);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
