/*
 * Binds the anomaly list layout, which includes recycler_list as a nested binding in slot 2 and
 * shows an end icon on the register button. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also act on the nested binding, so the outer and inner bindings refresh
 * together. Bit 0x2 marks the full pass in which the button icon is set.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentAnomalyListBindingImpl extends FragmentAnomalyListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Includes are listed per parent slot: the root in slot 0 contains one include of
        // recycler_list, and its binding goes into slot 2 of the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"recycler_list"},
            new int[] {2},
            new int[] {R.layout.recycler_list});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentAnomalyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 3: root 0, register 1, and the included list 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAnomalyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.RecyclerListBinding) bindings[2]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[1]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.listContainer);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.register.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so a full rebind here also refreshes the list.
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
        // Pending work in the included layout counts as pending work for this binding too.
        if (listContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so that its observations follow the same
        // lifecycle.
        listContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListContainer((eu.renrinex.android.databinding.RecyclerListBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means that all properties changed
    private boolean onChangeListContainer(eu.renrinex.android.databinding.RecyclerListBinding ListContainer, int fieldId) {
        // Sets bit 0x1, which no mask in executeBindings tests; returning true still schedules a
        // pass, and that pass calls executeBindingsOn for the list.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Set only in the full pass, because the icon depends on no observable value.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.register, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, 0f, null);
        }
        // Runs on every pass, even one with no bit of this layout set, so the included binding
        // always gets the chance to apply its own pending changes.
        executeBindingsOn(listContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listContainer
        flag 1 (0x2L): null
    */
    // dirty flag end
}
