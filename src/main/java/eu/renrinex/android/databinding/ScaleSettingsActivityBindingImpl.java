/*
 * Binds the scale settings screen, which has no variables or observed data; one full pass sets
 * fixed start icons on the switch and tare buttons. The constructor collects the views, and
 * invalidateAll sets the single dirty bit that executeBindings then consumes.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ScaleSettingsActivityBindingImpl extends ScaleSettingsActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The header is found by its view id rather than by a binding tag and placed in slot 3 of
        // the bindings array, which is why its tag is not cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    // dirty flag bits
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScaleSettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScaleSettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observer slots are needed because no LiveData or observable object feeds this layout;
        // slots 1 and 2 hold the tagged buttons.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.switchScale.setTag(null);
        this.tareScale.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it covers the first bind and any
                // forced rebind.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification is ignored and causes no rebind.
        switch (localFieldId) {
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
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {
            // Both icons are constants, so they are set on each full pass at the medium icon size
            // and with no tint list.
            IconDrawableBindingAdapters.setStartIcon(this.switchScale, FontAwesome.Icon.exchange, this.switchScale.getResources().getDimension(R.dimen.icon_size_md), null);
            IconDrawableBindingAdapters.setStartIcon(this.tareScale, FontAwesome.Icon.circle_o, this.tareScale.getResources().getDimension(R.dimen.icon_size_md), null);
        }
    }
}
