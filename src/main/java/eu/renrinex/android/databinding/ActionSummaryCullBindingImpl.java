/*
 * Keeps a table-style cull summary in step with a CullData object and its observable fields:
 * culling date, cull reason, remark, pen to move to and the remove-from-farm switch. setData, or a
 * change notification from one of those fields, sets a bit in mDirtyFlags. executeBindings later
 * takes and clears those bits, reads only the fields whose bits are set, and pushes text, icons
 * and visibility to the views. Reason and pen ids are resolved through Model.cullReasons and
 * Model.pens so their names can be shown. The constructor resolves the view references once and
 * ends by marking everything dirty for the first pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionSummaryCullBindingImpl extends ActionSummaryCullBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With both tables null, mapBindings fills the bindings array only from the tagged views
        // in the layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TableLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Row that is hidden as a whole when the remark is null or empty; mboundView5 carries the
     * remark text itself.
     */
    @NonNull
    private final android.widget.TableRow mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ActionSummaryCullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the nine tagged views (indices 0 to 8) from the inflated tree and hands them to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActionSummaryCullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots are reserved, matching localFieldId 0 to 5 in onFieldChange: the
        // CullData itself and its five observable fields.
        super(bindingComponent, root, 6
            );
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TableRow) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views, including the fixed
        // icons that only the 0x40 bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Each mask checked on entry to a section of
                // executeBindings contains 0x40, and the 0x80 section is reached through 0x43, so
                // a full invalidate refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock pairs with the locked swap in executeBindings, so a bit set on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 32, the same id setData announces through notifyPropertyChanged, is
        // accepted; any other id leaves state untouched and returns false.
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.CullData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.renrinex.android.performable_action.data.CullData Data) {
        // Registers the new CullData as observable slot 0 before storing it, so its whole-object
        // change notifications reach onChangeData; passing null removes the listener.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 is part of every section mask in executeBindings, since each field is read
            // through data.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 comes from setData, 1 to 5 from
        // executeBindings as each observable field is read. Returning true tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.CullData) object, fieldId);
            case 1 :
                return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataRemoveFromFarm((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDataMoveToPenId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 4 :
                return onChangeDataCulledOn((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 5 :
                return onChangeDataCullReasonId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.CullData Data, int fieldId) {
        // Only field id 0, the whole-object notification, marks data dirty; a change reported
        // under any other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This handler and the three after it follow the same pattern, each setting its own bit:
     * remark 0x2, removeFromFarm 0x4, moveToPenId 0x8, culledOn 0x10 and cullReasonId 0x20.
     */
    private boolean onChangeDataRemark(androidx.databinding.ObservableField<java.lang.String> DataRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRemoveFromFarm(androidx.databinding.ObservableBoolean DataRemoveFromFarm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMoveToPenId(androidx.databinding.ObservableField<java.lang.Long> DataMoveToPenId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCulledOn(androidx.databinding.ObservableField<java.util.Date> DataCulledOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCullReasonId(androidx.databinding.ObservableField<java.lang.Long> DataCullReasonId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change that arrives while the views
        // are being updated therefore sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one CullData even if setData runs
        // meanwhile.
        eu.renrinex.android.performable_action.data.CullData data = mData;
        java.lang.String dataRemarkGet = null;
        boolean dataRemarkIsNull = false;
        boolean dataRemarkIsNotNullAndDataRemarkLengthIsZero = false;
        boolean dataRemarkIsNullDataRemarkIsNotNullAndDataRemarkLengthIsZero = false;
        boolean dataRemoveFromFarmGet = false;
        boolean dataRemoveFromFarmGetNot = false;
        java.lang.String performActionSummaryMoveTo = null;
        boolean dataMoveToPenIdIsNotNull = false;
        java.lang.Long dataMoveToPenIdGet = null;
        java.lang.Long dataCullReasonIdGet = null;
        eu.renrinex.android.entity.CullReason eDbEntityCullReasonDataCullReasonIdCullReason = null;
        java.util.Date dataCulledOnJavaUtilDate = null;
        java.lang.String eDbEntityCullReasonDataCullReasonIdCullReasonTranslatedNameCullReasonTranslatedName = null;
        eu.renrinex.android.entity.Pen eDbEntityPenDataMoveToPenId = null;
        java.lang.String eDbEntityPenDataMoveToPenIdPenName = null;
        boolean dataRemoveFromFarmGetNotDataMoveToPenIdIsNotNullFalse = false;
        boolean dataMoveToPenIdIsNotNullTrueDataRemoveFromFarmGet = false;
        androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
        androidx.databinding.ObservableBoolean dataRemoveFromFarm = null;
        androidx.databinding.ObservableField<java.lang.Long> dataMoveToPenId = null;
        androidx.databinding.ObservableField<java.util.Date> dataCulledOn = null;
        androidx.databinding.ObservableField<java.lang.Long> dataCullReasonId = null;


        // 0x7f is the six observable bits plus 0x40. Each section below reads only the fields its
        // own mask names.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x43L) != 0) {
                    if (data != null) {
                        // read data.remark
                        dataRemark = data.getRemark();
                    }
                // Registers the remark field as slot 1, or drops its listener when it is null, so
                // edits reach onChangeDataRemark. This is redone on each pass because data may
                // have been replaced.
                updateRegistration(1, dataRemark);


                if (dataRemark != null) {
                    // read data.remark.get()
                    dataRemarkGet = dataRemark.get();
                }


                // read data.remark == null
                dataRemarkIsNull = (dataRemarkGet) == (null);
                // Sets branch bit 0x80 only for a non-null remark, so the length check further
                // down runs only then. A null remark never reaches length().
                if((dirtyFlags & 0x43L) != 0) {
                    if(dataRemarkIsNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x4d groups removeFromFarm, moveToPenId, data and 0x40, because both visibility
            // rules further down depend on these two fields together.
            if ((dirtyFlags & 0x4dL) != 0) {
                    if (data != null) {
                        // read data.removeFromFarm
                        dataRemoveFromFarm = data.getRemoveFromFarm();
                        // read data.moveToPenId
                        dataMoveToPenId = data.getMoveToPenId();
                    }
                updateRegistration(2, dataRemoveFromFarm);
                updateRegistration(3, dataMoveToPenId);


                if (dataRemoveFromFarm != null) {
                    // read data.removeFromFarm.get()
                    dataRemoveFromFarmGet = dataRemoveFromFarm.get();
                }
                if (dataMoveToPenId != null) {
                    // read data.moveToPenId.get()
                    dataMoveToPenIdGet = dataMoveToPenId.get();
                }


                // read !data.removeFromFarm.get()
                dataRemoveFromFarmGetNot = !dataRemoveFromFarmGet;
                // read data.moveToPenId != null
                dataMoveToPenIdIsNotNull = (dataMoveToPenIdGet) != (null);
                if((dirtyFlags & 0x4dL) != 0) {
                    if(dataRemoveFromFarmGetNot) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x4dL) != 0) {
                    if(dataMoveToPenIdIsNotNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // 0x49: the pen name depends only on moveToPenId and data. safeUnbox turns a null
                // id into 0, so a missing id is looked up as pen 0. If find returns null, the name
                // stays null and is passed to the format string as null.
                if((dirtyFlags & 0x49L) != 0) {
                    // read data.moveToPenId.longValue()
                    long dataMoveToPenIdDataMoveToPenId = androidx.databinding.ViewDataBinding.safeUnbox(dataMoveToPenIdGet);
                    eDbEntityPenDataMoveToPenId = (eu.renrinex.android.entity.Pen) eu.renrinex.android.model.Model.pens.find(dataMoveToPenIdDataMoveToPenId);
                    if(eDbEntityPenDataMoveToPenId != null) {
                        // read pen.name
                        eDbEntityPenDataMoveToPenIdPenName = eDbEntityPenDataMoveToPenId.name();
                    }
                    // Formats the performAction_summaryMoveTo string with the pen name, using
                    // resources from mboundView7, the view that will show it.
                    performActionSummaryMoveTo = this.mboundView7.getResources().getString(eu.renrinex.android.demo.R.string.performAction_summaryMoveTo, eDbEntityPenDataMoveToPenIdPenName);
                }
            }
            if((dirtyFlags & 0x51L) != 0) {
                    if (data != null) {
                        // read data.culledOn
                        dataCulledOn = data.getCulledOn();
                    }
                updateRegistration(4, dataCulledOn);


                if (dataCulledOn != null) {
                    // read data.culledOn.get()
                    dataCulledOnJavaUtilDate = dataCulledOn.get();
                }
            }
            if((dirtyFlags & 0x61L) != 0) {
                    if (data != null) {
                        // read data.cullReasonId
                        dataCullReasonId = data.getCullReasonId();
                    }
                updateRegistration(5, dataCullReasonId);


                if (dataCullReasonId != null) {
                    // read data.cullReasonId.get()
                    dataCullReasonIdGet = dataCullReasonId.get();
                }


                // read data.cullReasonId.longValue()
                long dataCullReasonIdDataCullReasonId = androidx.databinding.ViewDataBinding.safeUnbox(dataCullReasonIdGet);
                // Same lookup pattern as for the pen: a null cullReasonId becomes 0 for
                // Model.cullReasons.find, and an unknown reason leaves the shown name null.
                eDbEntityCullReasonDataCullReasonIdCullReason = (eu.renrinex.android.entity.CullReason) eu.renrinex.android.model.Model.cullReasons.find(dataCullReasonIdDataCullReasonId);


                if(eDbEntityCullReasonDataCullReasonIdCullReason != null) {
                    // read cullReason.translatedName
                    eDbEntityCullReasonDataCullReasonIdCullReasonTranslatedNameCullReasonTranslatedName = eDbEntityCullReasonDataCullReasonIdCullReason.translatedName();
                }
            }
        }

        // Reached only for a non-null remark (bit 0x80). Example: remark "" gives length 0 and
        // true; "ok" gives length 2 and false.
        if ((dirtyFlags & 0x80L) != 0) {

                int dataRemarkLength = 0;
                if (dataRemarkGet != null) {
                    // read data.remark.length()
                    dataRemarkLength = dataRemarkGet.length();
                }


            // read data.remark != null && data.remark.length() == 0
            dataRemarkIsNotNullAndDataRemarkLengthIsZero = (dataRemarkLength) == (0);
        }
        // Worked cases: removeFromFarm false with pen 12 shows mboundView7 and hides mboundView8.
        // removeFromFarm true with pen 12 hides both. removeFromFarm false with no pen hides
        // mboundView7 and shows mboundView8.
        if ((dirtyFlags & 0x4dL) != 0) {

                // read !data.removeFromFarm.get() ? data.moveToPenId != null : false
                dataRemoveFromFarmGetNotDataMoveToPenIdIsNotNullFalse = ((dataRemoveFromFarmGetNot) ? (dataMoveToPenIdIsNotNull) : (false));
                // read data.moveToPenId != null ? true : data.removeFromFarm.get()
                dataMoveToPenIdIsNotNullTrueDataRemoveFromFarmGet = ((dataMoveToPenIdIsNotNull) ? (true) : (dataRemoveFromFarmGet));
        }
        // True when the remark is null or empty; this value hides the remark row mboundView4.
        if ((dirtyFlags & 0x43L) != 0) {

                // read data.remark == null ? true : data.remark != null && data.remark.length() == 0
                dataRemarkIsNullDataRemarkIsNotNullAndDataRemarkLengthIsZero = ((dataRemarkIsNull) ? (true) : (dataRemarkIsNotNullAndDataRemarkLengthIsZero));
        }
        if ((dirtyFlags & 0x4dL) != 0) {

            // mboundView7 shows only when removeFromFarm is false and a pen id is set. mboundView8
            // shows only when neither a pen id nor removeFromFarm is set.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView7, dataRemoveFromFarmGetNotDataMoveToPenIdIsNotNullFalse);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView8, dataMoveToPenIdIsNotNullTrueDataRemoveFromFarmGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Redrawn whenever culledOn or data changes (mask 0x51).
            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.mboundView2, dataCulledOnJavaUtilDate, true);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, eDbEntityCullReasonDataCullReasonIdCullReasonTranslatedNameCullReasonTranslatedName);
        }
        // These icons do not depend on any data, so they are set only on a full invalidate: the
        // first pass and any later invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.ban, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView6, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, this.mboundView6.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView7, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_down, this.mboundView7.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView4, dataRemarkIsNullDataRemarkIsNotNullAndDataRemarkLengthIsZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataRemarkGet);
        }
        // mboundView6 shows only when removeFromFarm is true. Mask 0x45 leaves out moveToPenId
        // because this rule does not use it.
        if ((dirtyFlags & 0x45L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView6, dataRemoveFromFarmGet);
        }
        // The text is refreshed whenever the pen or data changes, even while the visibility rule
        // keeps mboundView7 hidden.
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, performActionSummaryMoveTo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.remark
        flag 2 (0x4L): data.removeFromFarm
        flag 3 (0x8L): data.moveToPenId
        flag 4 (0x10L): data.culledOn
        flag 5 (0x20L): data.cullReasonId
        flag 6 (0x40L): null
        flag 7 (0x80L): data.remark != null
        flag 8 (0x100L): data.remark == null
        flag 9 (0x200L): data.removeFromFarm.get()
        flag 10 (0x400L): !data.removeFromFarm.get()
        flag 11 (0x800L): data.moveToPenId == null
        flag 12 (0x1000L): data.moveToPenId != null
    flag mapping end*/
}
