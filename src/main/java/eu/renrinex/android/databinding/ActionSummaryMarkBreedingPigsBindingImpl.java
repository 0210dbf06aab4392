/*
 * Binds a summary row for marking breeding pigs to a MarkAsBreedingPigData object: a
 * LinearLayoutCompat root holds three TextViews, one showing the target pen's name inside a
 * formatted string and two whose visibility follows the movePig flag. setData and the observable
 * listeners only OR bits into mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the object lock and updates only the views whose inputs changed. Bit 0x1
 * is moveToPenId, 0x2 movePig, 0x4 the data object and 0x8 a full invalidation that also sets the
 * constant icons.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class ActionSummaryMarkBreedingPigsBindingImpl extends ActionSummaryMarkBreedingPigsBinding {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra id-mapped views to
     * collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * mapBindings walks root and returns an array of 4 views indexed by binding position, which
     * the private constructor unpacks.
     */
    public ActionSummaryMarkBreedingPigsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionSummaryMarkBreedingPigsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three listener slots are reserved: 0 for moveToPenId, 1 for movePig and 2 for the data
        // object, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough for a full bind because 0x8 is inside every mask
                // executeBindings tests (0xf, 0xd, 0xe and 0x8).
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
        // 32 is the variable id tied to data; any other id leaves the binding unchanged and
        // returns false.
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.MarkAsBreedingPigData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.renrinex.android.performable_action.data.MarkAsBreedingPigData Data) {
        // Listener slot 2 is moved to the new object, and bit 0x4 lies in both 0xd and 0xe, so the
        // pen text and the movePig visibility are both recomputed.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by listener slot; true means a rebind is needed, false covers unknown
        // slots and fieldIds other than 0.
        switch (localFieldId) {
            case 0 :
                return onChangeDataMoveToPenId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeDataMovePig((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeData((eu.renrinex.android.performable_action.data.MarkAsBreedingPigData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataMoveToPenId(androidx.databinding.ObservableField<java.lang.Long> DataMoveToPenId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMovePig(androidx.databinding.ObservableBoolean DataMovePig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.MarkAsBreedingPigData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reading and clearing the bits together under the lock means a change arriving mid-pass sets
     * fresh bits for another pass. Example: only movePig flips, so dirtyFlags is 0x2; 0x2 & 0xd is
     * 0 and the pen lookup is skipped, while 0x2 & 0xe is 0x2 and both visibilities are redone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Long> dataMoveToPenId = null;
        eu.renrinex.android.performable_action.data.MarkAsBreedingPigData data = mData;
        java.lang.Long dataMoveToPenIdGet = null;
        long androidxDatabindingViewDataBindingSafeUnboxDataMoveToPenIdGet = 0;
        eu.renrinex.android.entity.Pen dataMoveToRequirePenIdGet = null;
        boolean dataMovePigGet = false;
        java.lang.String dataMoveToPenName = null;
        androidx.databinding.ObservableBoolean dataMovePig = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers moveToPenId, data and a full invalidation, the inputs of the move-to
            // text.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (data != null) {
                        // read data.moveToPenId
                        dataMoveToPenId = data.moveToPenId();
                    }
                    // Re-pointed every pass so slot 0 follows whichever moveToPenId the current
                    // data returns, or null when data is null.
                    updateRegistration(0, dataMoveToPenId);


                    if (dataMoveToPenId != null) {
                        // read data.moveToPenId.get()
                        dataMoveToPenIdGet = dataMoveToPenId.get();
                    }


                    // safeUnbox turns a null Long into 0, so a missing pen id is looked up as 0
                    // instead of throwing.
                    androidxDatabindingViewDataBindingSafeUnboxDataMoveToPenIdGet = androidx.databinding.ViewDataBinding.safeUnbox(dataMoveToPenIdGet);


                    // read Model.pens.find(androidx.databinding.ViewDataBinding.safeUnbox(data.moveToPenId.get()))
                    dataMoveToRequirePenIdGet = (eu.renrinex.android.entity.Pen) eu.renrinex.android.model.Model.pens.find(androidxDatabindingViewDataBindingSafeUnboxDataMoveToPenIdGet);

                    // If no pen is found, the name stays null and that null is what gets passed to
                    // the format string.
                    if (dataMoveToRequirePenIdGet != null) {
                        // read Model.pens.find(androidx.databinding.ViewDataBinding.safeUnbox(data.moveToPenId.get())).name()
                        dataMoveToPenName = dataMoveToRequirePenIdGet.name();
                    }


                    // read @string/performAction_summaryMoveTo
                    dataMoveToPenName = mboundView2.getResources().getString(R.string.performAction_summaryMoveTo, dataMoveToPenName);
            }
            // 0xe covers movePig, data and a full invalidation; a null data or observable leaves
            // dataMovePigGet false.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (data != null) {
                        // read data.movePig
                        dataMovePig = data.getMovePig();
                    }
                    updateRegistration(1, dataMovePig);


                    if (dataMovePig != null) {
                        // read data.movePig.get()
                        dataMovePigGet = dataMovePig.get();
                    }
            }
        }
        // The icons are constants, so they are set only on a full invalidation and not when data
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.venus_mars, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView2, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_down, mboundView2.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The same movePig value goes to setToGoneUnless on the move-to text and to
            // setToGoneIf on the third text.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, dataMovePigGet);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView3, dataMovePigGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Applied only under 0xd, because dataMoveToPenName keeps its null default whenever
            // that branch was skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataMoveToPenName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.moveToPenId
        flag 1 (0x2L): data.movePig
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
