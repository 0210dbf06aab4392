/*
 * Shows an empty-collection card whose click is passed on to a handler along with an entity.
 * setHandler and setEntity set dirty bits 0x1 and 0x2, notify their property ids and schedule a
 * rebind. executeBindings acts only on bit 0x4 from invalidateAll: it sets the header icon and
 * attaches the click listener. A click goes through mCallback62 to _internalCallbackOnClick, which
 * reads mHandler and mEntity at that moment. So after the listener is attached, later setter calls
 * take effect without another binding pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class InfoEmptyCollectionCardBindingImpl extends InfoEmptyCollectionCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback62;

    public InfoEmptyCollectionCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: index 0 is the root card and index 1 is the header.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private InfoEmptyCollectionCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.header.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback62 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a full pass, which is the only case executeBindings checks for.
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
        // 53 is the handler id and 40 is the entity id; any other id returns false.
        if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.InfoCardHandler) variable);
        }
        else if (40 == variableId) {
            setEntity((nl.elvevex.android.shared.database.DbEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No binding step tests bit 0x1, because the handler is read only when a click
            // happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setEntity(@Nullable nl.elvevex.android.shared.database.DbEntity Entity) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the bits together under the lock, so a setter that runs meanwhile
            // marks work for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.header.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), null);
            // Attached once per full pass; the callback reads the fields lazily, so changing the
            // entity or handler needs no reattachment.
            this.mboundView0.setOnClickListener(mCallback62);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // entity
        nl.elvevex.android.shared.database.DbEntity entity = mEntity;
        // handler
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;



        // sourceId is not examined, since id 1 is the only callback. A null handler makes the
        // click do nothing, while a null entity is passed through as it is.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onClickAddPigsCard(entity);
        }
    }
}
