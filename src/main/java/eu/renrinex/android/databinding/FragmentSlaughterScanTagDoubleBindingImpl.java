/*
 * Maps the scroll view root, two buttons and four text views of the double-tag layout. On the
 * first binding pass it puts a history icon on the keep-previous button and a trash icon on the
 * remove-previous button. There are no variables or observed fields, so the only dirty bit, 0x1,
 * comes from invalidateAll in the constructor. hasPendingBindings reports it until executeBindings
 * clears it.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentSlaughterScanTagDoubleBindingImpl extends FragmentSlaughterScanTagDoubleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the text views are registered by ID, in slots 3 to 6. The two buttons take slots 1
        // and 2 through their binding tags, which is why they get their tags cleared later.
        sViewsWithIds.put(R.id.earTag, 3);
        sViewsWithIds.put(R.id.instruction, 4);
        sViewsWithIds.put(R.id.remove_previous_instruction, 5);
        sViewsWithIds.put(R.id.keep_previous_instruction, 6);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSlaughterScanTagDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, two tagged buttons and four views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSlaughterScanTagDoubleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (Button) bindings[2]
            , (TextView) bindings[6]
            , (Button) bindings[1]
            , (TextView) bindings[5]
            );
        // The buttons carry binding tags only so mapBindings can find them; clearing the tags
        // afterwards frees them for other use.
        this.keepPrevious.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.removePrevious.setTag(null);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The icons are fixed, so they are set only when the binding is invalidated.
        if ((dirtyFlags & 0x1L) != 0) {
            // Both icons are placed at the start side with a size of 0f and a null tint. How those
            // two arguments are treated is up to IconDrawableBindingAdapters.
            IconDrawableBindingAdapters.setStartIcon(this.keepPrevious, FontAwesome.Icon.history, 0f, null);
            IconDrawableBindingAdapters.setStartIcon(this.removePrevious, FontAwesome.Icon.trash, 0f, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
