/*
 * Concrete binding for the recipient layout, whose only expressions use constant values. On a full
 * pass it applies a visibility rule to the header and puts history and search icons on the two
 * buttons. The constructor sets flag 0x2 through invalidateAll, and requestRebind later runs
 * executeBindings. That method applies the constant bindings only while bit 0x2 is set, so they
 * run once per full invalidation. The isTransporter setter stores its value without touching the
 * flags.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentTransportRecipientBindingImpl extends FragmentTransportRecipientBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toggle group and the fragment container need id lookups. The root, the header
        // and both buttons occupy slots 0 to 3 and are found through the tags the data binding
        // library puts on bound views.
        sViewsWithIds.put(R.id.viewTypeToggle, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentTransportRecipientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 header, 2 recent-recipients button, 3 search button, 4 toggle
        // group, 5 fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTransportRecipientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[4]
            );
        // Views that carried binding tags have those tags cleared once they have been mapped.
        this.header.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.showRecentRecipients.setTag(null);
        this.showSearchRecipient.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one executeBindings tests before applying the header and icon
                // bindings.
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
    public void setIsTransporter(boolean IsTransporter) {
        // No flag is set and no rebind is requested here, so executeBindings is not scheduled by
        // this call.
        this.mIsTransporter = IsTransporter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, then works from the copy. An
            // invalidateAll that arrives during the pass therefore leaves its flag for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // The height value 500 is passed to the adapter as given. Both icon calls read the
                // same small icon dimension from resources and pass a null tint list.
                eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowHeight(this.header, 500);
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.showRecentRecipients, nl.elvevex.android.shared.font.FontAwesome.Icon.history, this.showRecentRecipients.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList) null);
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.showSearchRecipient, nl.elvevex.android.shared.font.FontAwesome.Icon.search, this.showSearchRecipient.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): null
    flag mapping end*/
}
