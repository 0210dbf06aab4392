/*
 * Binds an over-capacity warning card: the header gets a warning icon once, and a click on the
 * card root forwards the current entity to the handler's startBalancePenActivity. The setters only
 * store and flag the handler and entity, and no view shows them, so they are read when a click
 * arrives rather than during binding. Nothing is observed, so field changes never mark the binding
 * dirty.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.font.FontAwesome;

public class InfoPenOverCapacityCardBindingImpl extends InfoPenOverCapacityCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits are 0x1 handler, 0x2 entity and 0x4 full invalidation; -1 marks everything dirty before
     * the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final MaterialCardView mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    public InfoPenOverCapacityCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private InfoPenOverCapacityCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves no observed-field slots, which matches the empty onFieldChange. Bindings slot 0
        // is the card root and slot 1 the header.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.header.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings does view work only for 0x4, so this is what sets the icon and
                // the click listener.
                mDirtyFlags = 0x4L;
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
        if (53 == variableId) {
            setHandler((InfoCardHandler) variable);
        }
        else if (40 == variableId) {
            setEntity((DbEntity) variable);
        }
        else {
            // Unknown ids return false so the caller knows the variable was not applied here.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The bit is recorded, but executeBindings checks only 0x4, so a new handler causes no
            // view update; the click callback picks it up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setEntity(@Nullable DbEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under the lock, so flags set during the pass are
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.warning, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
            // The listener is attached even while no handler is set; a click then does nothing.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        InfoCardHandler handler = mHandler;
        // entity
        DbEntity entity = mEntity;



        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // With a handler set, the entity is passed as it stands, null included.
        if (handlerJavaLangObjectNull) {


            handler.startBalancePenActivity(entity);
        }
    }
}
