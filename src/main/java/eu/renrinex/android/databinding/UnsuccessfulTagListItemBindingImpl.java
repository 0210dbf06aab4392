/*
 * Shows one unsuccessful tag as two lines of text: the formatted data of the item's RFID tag, and
 * the reason, which is hidden when the item has none. setItem stores the item and raises bit 0x1,
 * and invalidateAll raises bit 0x2. On either bit, executeBindings pulls the tag and reason from
 * the item and writes both texts and the reason's visibility. No view is looked up by id: the root
 * and the two texts fill the three slots of mapBindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.rfid.RFIDTag;

public class UnsuccessfulTagListItemBindingImpl extends UnsuccessfulTagListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null because the layout has no includes and no views located by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public UnsuccessfulTagListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UnsuccessfulTagListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 75 is the id that BR gives to item. Any other id is refused with false.
        if (75 == variableId) {
            setItem((UnsuccessfulTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable UnsuccessfulTag Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id, 75, so observers of the item property are
        // notified.
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UnsuccessfulTag item = mItem;
        RFIDTag itemTag = null;
        CharSequence itemTagFormatData = null;
        String itemReason = null;

        // Nulls cascade through this block. With no item, both tag and reason stay null, and a
        // null tag leaves the formatted text null, so the row shows empty text and the reason is
        // hidden.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.getTag()
                    itemTag = item.getTag();
                    // read item.getReason()
                    itemReason = item.getReason();
                }
                if (itemTag != null) {
                    // read item.getTag().formatData()
                    itemTagFormatData = itemTag.formatData();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemTagFormatData);
            TextViewBindingAdapter.setText(this.mboundView2, itemReason);
            // The condition is itemReason == null, so an empty reason string does not meet it;
            // only a missing reason does.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView2, itemReason == null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
