/*
 * Binding for the variant of the farrowing deaths registration layout that has the register
 * details card but no button bar or register button. It locates six views and passes null for the
 * two it lacks. On the first pass it puts a check icon on the confirm button and a pencil icon on
 * the card's icon. It has no variables or observed fields, so invalidateAll is the only source of
 * dirty bits.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentFarrowingDeathsRegistrationBindingImpl extends FragmentFarrowingDeathsRegistrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, slots 1 and 2 (icon and confirm) are not in this map, and slots 3 to
        // 6 are found by id; hence the 7 slots passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.registerDetailsCard, 4);
        sViewsWithIds.put(R.id.registerDetails_header, 5);
        sViewsWithIds.put(R.id.registerDetails_description, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentFarrowingDeathsRegistrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFarrowingDeathsRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // buttonBar and registerDetails are null in this variant; the other six fields are cast
        // from their slots.
        super(bindingComponent, root, 0
            , null
            , (MaterialButton) bindings[2]
            , (RecyclerView) bindings[3]
            , null
            , (MaterialCardView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (ImageView) bindings[1]
            );
        this.confirm.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerDetailsIcon.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so the first pass applies the icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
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
        // Only invalidateAll sets bit 0x1, so the icons are applied once after construction and
        // again only after an explicit invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
                // Both icons are sized with the icon_size_md dimension read from resources; the
                // confirm icon gets null as its tint argument.
                IconDrawableBindingAdapters.setStartIcon(this.confirm, FontAwesome.Icon.check,
                        this.confirm.getResources().getDimension(R.dimen.icon_size_md), null);
                // The pencil takes the header's text colors, so the icon matches the header text;
                // the header sits at slot 5 and is already set by the constructor when this runs.
                IconDrawableBindingAdapters.setIcon(this.registerDetailsIcon, FontAwesome.Icon.pencil,
                        this.registerDetailsIcon.getResources().getDimension(R.dimen.icon_size_md),
                        this.registerDetailsHeader.getTextColors());
        }
    }

    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
