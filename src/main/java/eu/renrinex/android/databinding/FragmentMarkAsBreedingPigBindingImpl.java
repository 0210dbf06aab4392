/*
 * Drives the move option check box from a MarkAsBreedingPigData and a pig count. setData,
 * setPigCount and the change callbacks from the data object and its movePig flag only set bits in
 * mDirtyFlags. executeBindings then re-reads what those bits touch and sets the checked state and
 * visibility. On the first pass it also attaches the listener that writes the user's choice back
 * into movePig. Observers are re-registered on each pass, so they follow the current data object.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.performable_action.data.MarkAsBreedingPigData;

/**
 * Two-way binding of the move option to data.movePig; the option is only shown when exactly one
 * pig is marked, as moving applies to a single pig.
 */
public class FragmentMarkAsBreedingPigBindingImpl extends FragmentMarkAsBreedingPigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views referenced only by id, so the array holds
        // just the two bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CheckBox mboundView1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.movePig.get()
            //         is data.movePig.set((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView1.isChecked();
            MarkAsBreedingPigData data = mData;
            if (data != null) {
                ObservableBoolean dataMovePig = data.getMovePig();
                if (dataMovePig != null) {
                    dataMovePig.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentMarkAsBreedingPigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMarkAsBreedingPigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes data.movePig, slot 1 data.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in each of the masks 0xb, 0xc and 0x8, so a full refresh runs every
                // block in executeBindings once.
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
        // Ids 32 and 94 are the two variables; other ids return false. The value for 94 is
        // unboxed, so it must be a non-null Integer.
        if (32 == variableId) {
            setData((MarkAsBreedingPigData) variable);
        }
        else if (94 == variableId) {
            setPigCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable MarkAsBreedingPigData Data) {
        // Watching the new data object in slot 1 replaces any earlier one, so its change callbacks
        // now mark 0x2.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setPigCount(int PigCount) {
        this.mPigCount = PigCount;
        synchronized(this) {
            // 0x4 is only in mask 0xc, so a new count updates visibility without re-reading
            // movePig.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the movePig flag and slot 1 the data object, as registered in
        // executeBindings and setData.
        switch (localFieldId) {
            case 0 :
                return onChangeDataMovePig((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeData((MarkAsBreedingPigData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataMovePig(ObservableBoolean DataMovePig, int fieldId) {
        // Field id 0 means the whole flag changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(MarkAsBreedingPigData Data, int fieldId) {
        // Only field id 0, reported for a change of the whole object, marks 0x2. Changes of single
        // bindable properties, reported by their own ids, are ignored.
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
        MarkAsBreedingPigData data = mData;
        int pigCount = mPigCount;
        ObservableBoolean dataMovePig = null;
        boolean dataMovePigGet = false;

        // 0xb = 0x8 | 0x2 | 0x1: a full refresh, new or changed data, or a flipped movePig. For
        // example, 0x4 alone (a new count) skips this block.
        if ((dirtyFlags & 0xbL) != 0) {
                if (data != null) {
                    // read data.movePig
                    dataMovePig = data.getMovePig();
                }
                // Observing movePig here means that a swapped data object also moves the observer
                // to its own flag, or drops the observer when that flag is null.
                updateRegistration(0, dataMovePig);
                if (dataMovePig != null) {
                    // read data.movePig.get()
                    dataMovePigGet = dataMovePig.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // The adapter leaves the box alone when it already shows the value, so a click echoed
            // back through movePig does not loop.
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, dataMovePigGet);
        }
        // 0xc is the count bit or a full refresh. For example, a count of 3 hides the box and a
        // count of 1 shows it.
        if ((dirtyFlags & 0xcL) != 0) {
            // read pigCount == 1
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView1, pigCount == 1);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are set once, on the first pass only, because bit 0x8 is set only by
            // invalidateAll.
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, mboundView1androidCheckedAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data.movePig
        flag 1 (0x2L): data
        flag 2 (0x4L): pigCount
        flag 3 (0x8L): null
    flag mapping end*/
}
