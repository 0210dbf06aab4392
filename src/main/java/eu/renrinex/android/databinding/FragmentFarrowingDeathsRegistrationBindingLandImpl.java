/*
 * Binding for the variant of the farrowing deaths registration layout that has a button bar and a
 * register button but none of the card views. It locates five views and passes null for the four
 * card fields. On the first pass it puts a check icon on confirm and a tinted pencil icon on the
 * register button. It has no variables or observed fields.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentFarrowingDeathsRegistrationBindingLandImpl extends FragmentFarrowingDeathsRegistrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Root at slot 0, register button at 1 and confirm at 2 are outside this map, while the
        // recycler at 3 and the button bar at 4 are found by id; 5 slots in all.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.buttonBar, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentFarrowingDeathsRegistrationBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFarrowingDeathsRegistrationBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card, description, header and icon fields get null in this variant.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (MaterialButton) bindings[2]
            , (RecyclerView) bindings[3]
            , (MaterialButton) bindings[1]
            , null
            , null
            , null
            , null
            );
        this.confirm.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerDetails.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so the icons are applied in the first pass.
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
        boolean variableSet = true;
        // Returns true for any id and stores nothing.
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
        // Only invalidateAll sets this bit, so the icons are applied once per invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
                // Both icons pass 0.0F as the size argument, where the other variant passes
                // icon_size_md; confirm gets no tint.
                IconDrawableBindingAdapters.setStartIcon(this.confirm, FontAwesome.Icon.check, 0.0F, null);
                // getColorFromResource reads secondaryDark as a color int from the button's
                // context, and Converters wraps it in a ColorStateList for the tint argument.
                IconDrawableBindingAdapters.setStartIcon(this.registerDetails, FontAwesome.Icon.pencil, 0.0F,
                        Converters.convertColorToColorStateList(
                                getColorFromResource(this.registerDetails, R.color.secondaryDark)));
        }
    }

    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
