/*
 * Concrete binding for the change-identifier dashboard. It maps five views, tracks a single
 * boolean variable and hides the lost ear tag card when that variable is true. Setting the
 * variable or invalidating sets a dirty bit and requests a rebind, and executeBindings then
 * applies the visibility.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentChangeIdentifierDashboardBindingImpl extends FragmentChangeIdentifierDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions are mapped into slots 2 to 4; slot 0 is the root
        // scroll view and slot 1 the card.
        sViewsWithIds.put(R.id.scan_tag_fragment_holder, 2);
        sViewsWithIds.put(R.id.lostPigEarTagHeader, 3);
        sViewsWithIds.put(R.id.lostPigEarTagDescription, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Bit 0x1 marks hideLostEarTagOption as changed, and 0x2 marks a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public FragmentChangeIdentifierDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentChangeIdentifierDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            );
        this.lostPigEarTagCard.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 60 is the one variable this layout declares; any other id returns false. A null value
        // throws NullPointerException when unboxed to boolean.
        if (60 == variableId) {
            setHideLostEarTagOption((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHideLostEarTagOption(boolean HideLostEarTagOption) {
        this.mHideLostEarTagOption = HideLostEarTagOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 60 before asking for the rebind that applies the new
        // visibility.
        notifyPropertyChanged(60);
        super.requestRebind();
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
        // The field is read outside the lock; only the flags are copied under it.
        boolean hideLostEarTagOption = mHideLostEarTagOption;
        // Mask 0x3 covers both the variable change and a full invalidate, so the first bind
        // applies the card's visibility even if the variable was never set.
        if ((dirtyFlags & 0x3L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.lostPigEarTagCard, hideLostEarTagOption);
        }
    }
}
