/*
 * Binds a layout that declares no variables, so its only work is a one-time setup of two icons.
 * The constructor maps 8 view slots from the root, passes the typed views to the parent binding
 * and calls invalidateAll. executeBindings then consumes the single dirty bit and draws both icons
 * at a size taken from a dimension resource. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentRestartIndividualActionBindingImpl extends FragmentRestartIndividualActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 7 are views found by id only, while slots 0 to 2 are tagged views whose tags
        // the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirmation_card, 3);
        sViewsWithIds.put(R.id.scan_tag_fragment, 4);
        sViewsWithIds.put(R.id.finishActionCard, 5);
        sViewsWithIds.put(R.id.finishAction_header, 6);
        sViewsWithIds.put(R.id.finishAction_description, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentRestartIndividualActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 must exceed the largest slot used, 7, or the casts below would index
        // past the end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRestartIndividualActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        // Tagged views are located by their tag during mapBindings, and each tag is cleared once
        // the view has been found.
        this.finishActionIcon.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollContainer.setTag(null);
        setRootTag(root);
        // Without this first invalidation the icons would never be set, because nothing else
        // raises a dirty bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, so assignment rather than OR resets the
                // flags to exactly that bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and no change can dirty this
        // binding from here.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during the
            // bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The arrow icon takes the header's text color list, so the icon's color follows the
            // header's.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.finishActionIcon, FontAwesome.Icon.arrow_circle_right, this.finishActionIcon.getResources().getDimension(R.dimen.icon_size_md), this.finishActionHeader.getTextColors());
            // The check icon goes at the start of the unnamed text view in slot 1, and no color
            // list is given.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView1, FontAwesome.Icon.check, this.mboundView1.getResources().getDimension(R.dimen.icon_size_md), null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
