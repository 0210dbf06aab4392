/*
 * Binds a scan screen whose root LinearLayout holds a finish card and a fragment container.
 * setShowFinishCard stores the flag, sets dirty bit 0x1 and schedules a rebind, while
 * invalidateAll sets bit 0x2, which stands for a full refresh. executeBindings takes and clears
 * the bits under the instance lock. It then applies the card's visibility when either bit is set,
 * and draws the check icon only on a full refresh. The constructor ends with invalidateAll so that
 * the first pass draws both.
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
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * The finish card shows only while showFinishCard is true, with the check icon; the rest is
 * found by id.
 */
public class FragmentScanPigBindingImpl extends FragmentScanPigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 5 are filled by view id; slot 0 (the root) and slot 1 (the finish card) come
        // from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.finishIcon, 2);
        sViewsWithIds.put(R.id.finish_description, 3);
        sViewsWithIds.put(R.id.finish_header, 4);
        sViewsWithIds.put(R.id.scan_tag_fragment_holder, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentScanPigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5, the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentScanPigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (FragmentContainerView) bindings[5]
            );
        // The tags were only needed while mapBindings read them; clearing them frees each view's
        // tag for other use.
        this.finishCard.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full refresh first, so the icon and the card's visibility are set in the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone already satisfies the visibility
                // mask 0x3.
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
        // Id 121 is the id setShowFinishCard reports, and any other id returns false. The value
        // must be a non-null Boolean, because the cast unboxes it.
        if (121 == variableId) {
            setShowFinishCard((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowFinishCard(boolean ShowFinishCard) {
        this.mShowFinishCard = ShowFinishCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of id 121 hear of the change now, but the views change only in the next
        // binding pass.
        notifyPropertyChanged(121);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (local field count 0), so only the setter and
        // invalidateAll can mark bits.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter running during the pass marks
            // a bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showFinishCard = mShowFinishCard;

        // Mask 0x3 matches either bit. For example, after only setShowFinishCard(false) the flags
        // are 0x1, so the card is hidden and the icon branch (0x2) is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.finishCard, showFinishCard);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The icon is sized from the md dimension and tinted with the header's text colors, so
            // finishHeader must already be mapped. It depends on no variable, so it is redrawn
            // only on a full refresh.
            IconDrawableBindingAdapters.setIcon(this.finishIcon, FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(R.dimen.icon_size_md), this.finishHeader.getTextColors());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showFinishCard
        flag 1 (0x2L): null
    flag mapping end*/
}
