/*
 * Binds a card whose only bound content is an included customer-location item binding, and hands
 * its view model on to that child. setViewModel stores the model, marks bit 0x2 and requests a
 * rebind. executeBindings then takes and clears the flags under the lock, passes the model to the
 * child when bit 0x2 or 0x4 is set, and runs the child's pending bindings. Changes reported by the
 * child set bit 0x1, and invalidation and the lifecycle owner are passed on to the child.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

public class ListItemCardCustomerLocationBindingImpl extends ListItemCardCustomerLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two bound views: the root at index 0 includes one layout, whose binding lands at
        // bindings index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_customer_location"},
            new int[] {1},
            new int[] {R.layout.list_item_customer_location});
        sViewsWithIds = null;
    }
    @NonNull
    private final MaterialCardView mboundView0;

    // 0x1: customerLocation, 0x2: viewModel, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    public ListItemCardCustomerLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemCardCustomerLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included binding, which onFieldChange receives as local id
        // 0.
        super(bindingComponent, root, 1
            , (ListItemCustomerLocationBinding) bindings[1]
            );
        setContainedBinding(this.customerLocation);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so that the first executeBindings passes the view model, even a null one,
        // to the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here, because 0x4 alone passes the 0x6
                // test in executeBindings.
                mDirtyFlags = 4L;
        }
        customerLocation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the child counts, even when this binding's own flags are clear.
        if (customerLocation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CustomerLocationListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its LiveData observations follow the same lifecycle.
        customerLocation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomerLocation((ListItemCustomerLocationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomerLocation(ListItemCustomerLocationBinding CustomerLocation, int fieldId) {
        // Bit 0x1 alone fails the 0x6 test, so a change in the child only leads to
        // executeBindingsOn, not to a new setViewModel.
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
        // The flags are read and cleared in one locked step, so bits set by another thread during
        // binding are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerLocationListItemViewModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x2 and after invalidateAll they are 0x4; both
        // pass this test.
        if ((dirtyFlags & 0x6L) != 0) {
            this.customerLocation.setViewModel(viewModel);
        }
        executeBindingsOn(customerLocation);
    }
}
