/*
 * Binds a heat-registration summary table to a HeatData object and its three observable fields:
 * inHeat, remark and markAsBreedingPig. Each of the four objects has its own listener slot and
 * dirty bit, so a change to one field rebinds only the views that depend on it. The cross line
 * hides when inHeat is true. The remark row hides when the remark is null or empty and otherwise
 * shows its text. The breeding line shows only when markAsBreedingPig is true. Icons on three
 * TextViews are set only on a full invalidation.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActionSummaryRegisterHeatBindingImpl extends ActionSummaryRegisterHeatBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TableLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TableRow mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Bits 0x1 to 0x8 mark data, inHeat, remark and markAsBreedingPig as changed, and 0x10 means
     * full invalidation. 0x20 and 0x40 are set only on the local copy inside executeBindings, to
     * record whether the remark was non-null or null.
     */
    private long mDirtyFlags = -1L;

    public ActionSummaryRegisterHeatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds six views in index order, and four local field slots are reserved: 0 for
     * data, 1 for inHeat, 2 for remark and 3 for markAsBreedingPig.
     */
    private ActionSummaryRegisterHeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
        );
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TableRow) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is contained in every mask that executeBindings tests (0x1f, 0x13, 0x15, 0x19
            // and 0x10 itself), so this one bit forces every view update.
            mDirtyFlags = 0x10L;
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

    public void setData(@Nullable eu.renrinex.android.performable_action.data.HeatData Data) {
        // Slot 0 listens on the data object itself. A whole-object notification from it therefore
        // sets bit 0x1, which re-reads all three fields.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId identifies which registered object sent the event. The casts hold because
        // each slot is registered only with the matching object type, in setData and
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.HeatData) object, fieldId);
            case 1 :
                return onChangeDataInHeat((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataMarkAsBreedingPig((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.HeatData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id 0 sets the bit; any other id returns false and causes no rebind.
     */
    private boolean onChangeDataInHeat(androidx.databinding.ObservableBoolean Data_inHeat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRemark(androidx.databinding.ObservableField<java.lang.String> Data_remark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMarkAsBreedingPig(androidx.databinding.ObservableBoolean Data_markAsBreedingPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are taken and cleared under the lock before any view work, so events that arrive
     * during binding schedule another pass. Example: inHeat.set(true) sets 0x2. 0x2 & 0x13 is
     * nonzero, so inHeat is read and the cross line is hidden. 0x2 & 0x15 and 0x2 & 0x19 are zero,
     * so the remark and breeding views are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data
        eu.renrinex.android.performable_action.data.HeatData Data = mData;
        // data.inHeat
        androidx.databinding.ObservableBoolean DataInHeat = null;
        // data.inHeat.get()
        boolean DataInHeatGet = false;
        // data.remark
        androidx.databinding.ObservableField<java.lang.String> DataRemark = null;
        // data.remark.get()
        java.lang.String DataRemarkGet = null;
        // data.remark.get() == null
        boolean DataRemarkBoolean = false;
        // data.remark.get().length() == 0
        boolean DataRemarkGetLengthInt0 = false;
        // data.remark.get() == null ? true : data.remark.get().length() == 0
        boolean DataRemarkGetLengthInt0Boolean = false;
        // data.markAsBreedingPig
        androidx.databinding.ObservableBoolean DataMarkAsBreedingPig = null;
        // data.markAsBreedingPig.get()
        boolean DataMarkAsBreedingPigGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Each inner mask combines data (0x1), full invalidation (0x10) and one field's own
            // bit. A new data object or a full rebind can bring a new field instance, not only a
            // new value.
            if ((dirtyFlags & 0x13L) != 0) {
                // read data.inHeat
                if (Data != null) {
                    DataInHeat = Data.getInHeat();
                }
                // Re-registering slot 1 moves the listener to the current inHeat field, or removes
                // it when the data or the field is null; in that case DataInHeatGet stays false.
                updateRegistration(1, DataInHeat);

                // read data.inHeat.get()
                if (DataInHeat != null) {
                    DataInHeatGet = DataInHeat.get();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // read data.remark
                if (Data != null) {
                    DataRemark = Data.getRemark();
                }
                updateRegistration(2, DataRemark);

                // read data.remark.get()
                if (DataRemark != null) {
                    DataRemarkGet = DataRemark.get();
                }

                // read data.remark.get() == null
                DataRemarkBoolean = (DataRemarkGet) == (null);
                // Records the null case in a local bit, so the length check below runs only for a
                // non-null remark.
                if (DataRemarkBoolean) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // read data.markAsBreedingPig
                if (Data != null) {
                    DataMarkAsBreedingPig = Data.getMarkAsBreedingPig();
                }
                updateRegistration(3, DataMarkAsBreedingPig);

                // read data.markAsBreedingPig.get()
                if (DataMarkAsBreedingPig != null) {
                    DataMarkAsBreedingPigGet = DataMarkAsBreedingPig.get();
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // read data.remark.get().length() == 0
            DataRemarkGetLengthInt0 = ((DataRemarkGet != null) ? DataRemarkGet.length() : 0) == 0;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // A null remark counts as empty. The result is therefore true for null or "" and false
            // for any text of one or more characters.
            DataRemarkGetLengthInt0Boolean = (DataRemarkBoolean) ? (true) : (DataRemarkGetLengthInt0);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            IconDrawableBindingAdapters.setEndIcon(this.mboundView1, FontAwesome.Icon.fire, 0f, null);
            IconDrawableBindingAdapters.setStartIcon(this.mboundView2, FontAwesome.Icon.times, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView2, R.color.danger)));
            // The breeding icon is sized from the icon_size_sm dimension, while the other two
            // icons use 0f; only the cross icon gets a colour.
            IconDrawableBindingAdapters.setStartIcon(this.mboundView5, FontAwesome.Icon.venus_mars, this.mboundView5.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView2, DataInHeatGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView3, DataRemarkGetLengthInt0Boolean);
            // The text is set even when the remark is null, and in that case the call above hides
            // mboundView3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, DataRemarkGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, DataMarkAsBreedingPigGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.inHeat
        flag 2 (0x4L): data.remark
        flag 3 (0x8L): data.markAsBreedingPig
        flag 4 (0x10L): null
        flag 5 (0x20L): data.remark.get() != null
        flag 6 (0x40L): data.remark.get() == null
    flag mapping end*/
}
