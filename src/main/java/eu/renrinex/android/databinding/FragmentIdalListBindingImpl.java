/*
 * Concrete binding that maps five views of its layout and sets one icon. No variables or observed
 * fields exist, so the only trigger for binding is invalidateAll setting bit 0x1. The first pass,
 * or any pass after an invalidation, draws the continue icon.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentIdalListBindingImpl extends FragmentIdalListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The card, header and description are found by id in slots
        // 2, 3 and 4. The icon in slot 1 and the ScrollView root in slot 0 are found through
        // binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ContinueCard, 2);
        sViewsWithIds.put(R.id.continue_header, 3);
        sViewsWithIds.put(R.id.continue_description, 4);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentIdalListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentIdalListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.continueIcon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns true for every id without storing anything.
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
        // Runs only when bit 0x1 is set. The icon's size comes from R.dimen.icon_size_md, and the
        // header's current text colors are passed, so the icon uses the colors the header has at
        // bind time.
        if ((dirtyFlags & 0x1L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.continueIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, this.continueIcon.getResources().getDimension(R.dimen.icon_size_md), this.continueHeader.getTextColors());
        }
    }
    /**
     * Starts with all bits set, so the binding counts as pending until the first pass clears the
     * flags.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
