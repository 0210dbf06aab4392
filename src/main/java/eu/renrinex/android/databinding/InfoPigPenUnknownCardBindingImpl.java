/*
 * Binds the unknown-pen card. The header icon and the card's click listener are set once, on the
 * static bit. The handler and pig setters mark bits that no view depends on, so they only matter
 * at click time. A click passes the current pig to the handler's move action when a handler is
 * set.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class InfoPigPenUnknownCardBindingImpl extends InfoPigPenUnknownCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    private final android.view.View.OnClickListener clickCallback;

    public InfoPigPenUnknownCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root card in 0 and the header in 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private InfoPigPenUnknownCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.header.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        clickCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Starts with only the static bit, 0x4, so the first pass sets the icon and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setHandler((eu.renrinex.android.handler.InfoCardHandler) variable);
        }
        else if (93 == variableId) {
            setPig((eu.renrinex.android.entity.Pig) variable);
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
            // executeBindings tests only 0x4, so this bit schedules a rebind that updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        this.mPig = Pig;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(93);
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
        if ((dirtyFlags & 0x4L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
            // Unlike the other cards, the listener is attached whether or not a handler exists,
            // and clickability does not follow the handler.
            this.cardView.setOnClickListener(clickCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.entity.Pig pig = mPig;
        // A click with no handler set is silently ignored, and a null pig is passed through
        // unchanged.
        if ((handler) != (null)) {
            handler.startMovePigActivity(pig);
        }
    }
    // 0x1: handler, 0x2: pig, 0x4: static bindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
