/*
 * Binds an insemination form to an InseminationData object: its inseminatedOn date is shown
 * through a date formatter, and one of two toggle buttons is checked depending on whether its type
 * equals "artificial" or "natural". Setters and observable callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose bits are set. A tap on either type button goes through
 * _internalCallbackOnClick into data.setType, and the resulting type-field change re-checks the
 * buttons. Constant icons and click listeners are applied only after invalidateAll.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Implements the click Listener so that the two OnClickListener objects created in the constructor
 * can call back into _internalCallbackOnClick with their own source id.
 */
public class FragmentPerformInseminationBindingImpl extends FragmentPerformInseminationBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout contains no included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, so slots 4 to 9 are filled by id lookup;
        // for example, card_view lands in slot 4 and is passed to super as the card view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 4);
        sViewsWithIds.put(R.id.inseminationDate_label, 5);
        sViewsWithIds.put(R.id.inseminationType_label, 6);
        sViewsWithIds.put(R.id.inseminationType, 7);
        sViewsWithIds.put(R.id.fragment_container, 8);
        sViewsWithIds.put(R.id.next, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mNaturalCallback;
    /**
     * Created with source id 1; mNaturalCallback uses id 2, and these are the ids
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mArtificialCallback;

    public FragmentPerformInseminationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 10-slot array, slots 0 to 9, matching the highest
        // slot number 9 used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPerformInseminationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 covers the observable slots 0, 1 and 2 that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            );
        // Clears the marker tags on the bound views after they are resolved, so the tags take no
        // part in later lookups.
        this.inseminationDate.setTag(null);
        this.inseminationTypeArtificial.setTag(null);
        this.inseminationTypeNatural.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mNaturalCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mArtificialCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, so the views show data and carry their listeners and
        // icons before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the constant-binding bit; because both the 0xb and 0xd masks include
                // it, a full invalidation also recomputes the date and the type.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 32 is accepted; any other id returns false and changes nothing.
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.InseminationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.renrinex.android.performable_action.data.InseminationData Data) {
        // Subscribes to the new data object as local field 0, so its whole-object change
        // notifications reach onChangeData; passing null drops the subscription.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 32 changed, then schedules the rebind
        // that applies bit 0x1.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration: 0 is data, 1 is its
        // inseminatedOn field, and 2 is its type field.
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.InseminationData) object, fieldId);
            case 1 :
                return onChangeDataInseminatedOn((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeDataType((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.InseminationData Data, int fieldId) {
        // Only fieldId 0 (the whole object changed) marks data dirty; any other property id
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataInseminatedOn(androidx.databinding.ObservableField DataInseminatedOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataType(androidx.databinding.ObservableField DataType, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives while
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Date dataInseminatedOnGet = null;
        eu.renrinex.android.performable_action.data.InseminationData data = mData;
        boolean dataTypeArtificial = false;
        androidx.databinding.ObservableField dataInseminatedOn = null;
        java.lang.String dataTypeGet = null;
        boolean dataTypeNatural = false;
        androidx.databinding.ObservableField dataType = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is 0x1|0x2|0x8, so the date is reread when data is replaced, when the date
                // field changes, or on a full invalidation. If only the type field fires, dirty is
                // 0x4 and 0x4 & 0xb is 0, so this block is skipped.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (data != null) {
                            // read data.inseminatedOn
                            dataInseminatedOn = data.getInseminatedOn();
                        }
                        // Registers slot 1 on every pass, so replacing data moves the subscription
                        // to the new object's date field, and a null data removes it.
                        updateRegistration(1, dataInseminatedOn);

                        if (dataInseminatedOn != null) {
                            // read data.inseminatedOn.get()
                            dataInseminatedOnGet = (java.util.Date) dataInseminatedOn.get();
                        }
                }
                // 0xd is 0x1|0x4|0x8, so the type is reread when data is replaced, when the type
                // field changes, or on a full invalidation.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (data != null) {
                            // read data.type
                            dataType = data.getType();
                        }
                        updateRegistration(2, dataType);

                        // With a null data, a null field or a null value, dataTypeGet stays null;
                        // because the equals calls use a literal receiver, both flags are then
                        // false and neither button is checked.
                        if (dataType != null) {
                            // read data.type.get()
                            dataTypeGet = (java.lang.String) dataType.get();
                        }
                        // read "artificial".equals(data.type.get())
                        dataTypeArtificial = ("artificial").equals(dataTypeGet);
                        // read "natural".equals(data.type.get())
                        dataTypeNatural = ("natural").equals(dataTypeGet);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.inseminationDate, dataInseminatedOnGet, true);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both buttons are written on every pass, so a type other than the two literals
            // unchecks both of them.
            this.inseminationTypeArtificial.setChecked(dataTypeArtificial);
            this.inseminationTypeNatural.setChecked(dataTypeNatural);
        }
        // Only invalidateAll sets bit 0x8, so listeners and icons are attached once per full
        // invalidation and not on each data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.inseminationTypeArtificial.setOnClickListener(mArtificialCallback);
            // The icon size comes from the icon_size_sm dimension resource, and null is passed as
            // the last argument.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.inseminationTypeArtificial, FontAwesome.Icon.eye_dropper, this.inseminationTypeArtificial.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.inseminationTypeNatural.setOnClickListener(mNaturalCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.inseminationTypeNatural, FontAwesome.Icon.github_alt, this.inseminationTypeNatural.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        eu.renrinex.android.performable_action.data.InseminationData data = mData;



        // Source 1 sets "artificial" and source 2 sets "natural"; any other id does nothing. A tap
        // made while data is null is ignored.
        switch(sourceId) {
            case 1: {
                // data != null
                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    // data.setType("artificial")
                    data.setType("artificial");
                }
                break;
            }
            case 2: {
                // data != null
                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    // data.setType("natural")
                    data.setType("natural");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.inseminatedOn
        flag 2 (0x4L): data.type
        flag 3 (0x8L): null
    flag mapping end*/
}
