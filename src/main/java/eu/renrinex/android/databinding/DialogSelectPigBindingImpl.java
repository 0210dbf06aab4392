/*
 * Binds the pig selection dialog: a root LinearLayout holding a header TextView and an included
 * recycler list. Bit 0x2 of mDirtyFlags marks a full rebind, which puts a tinted search icon on
 * the right of the header. Bit 0x1 records a change reported by the included list. Setters set
 * bits and request a rebind, and executeBindings consumes them under the lock and always hands on
 * to the list binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

public class DialogSelectPigBindingImpl extends DialogSelectPigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0, the root, contains the recycler_list include, whose binding is stored at slot 2
        // of the three-slot array. Slot 1 is the header text.
        sIncludes.setIncludes(0, 
            new String[] {"recycler_list"},
            new int[] {2},
            new int[] {R.layout.recycler_list});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public DialogSelectPigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogSelectPigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives slot 0 to observing listContainer.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.RecyclerListBinding) bindings[2]
            );
        setContainedBinding(this.listContainer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tags on bound views only served mapBindings to find them, and they are cleared
        // afterwards.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts from 0x2 alone and drops any pending 0x1, because invalidating the child
                // already covers it.
                mDirtyFlags = 0x2L;
        }
        listContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested list also makes the dialog report pending bindings.
        if (listContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, yet every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        listContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListContainer((eu.renrinex.android.databinding.RecyclerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListContainer(eu.renrinex.android.databinding.RecyclerListBinding ListContainer, int fieldId) {
        // Only id 0, a change of the whole included binding, sets 0x1 and requests a rebind. Any
        // other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped out under the lock, so bits set during the pass remain for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Header icon: the search glyph at the medium icon size, tinted by turning the
        // background_accent color into a state list. It never changes, so a pass with only 0x1
        // skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            IconDrawableBindingAdapters.setRightIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.search, this.mboundView1.getResources().getDimension(R.dimen.icon_size_md), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView1, R.color.background_accent)));
        }
        // The nested list's bindings run at the end of every pass, whatever the bits.
        executeBindingsOn(listContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
