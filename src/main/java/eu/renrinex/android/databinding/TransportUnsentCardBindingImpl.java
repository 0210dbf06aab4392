/*
 * Binds the unsent-transport card to a MainActivityHandler through two dirty bits: setHandler
 * raises 0x1 and invalidateAll raises 0x2. executeBindings draws the truck icon only on a full
 * pass, sized from icon_size_md and coloured with the header's text colours. On either bit it
 * reinstalls the card's click listener, which is one reused OnClickListenerImpl that forwards
 * clicks to the current handler. A null handler leaves the listener null, so the card then has no
 * click listener.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the unsent-transport card: a fixed truck icon and a click listener that forwards to the
 * handler.
 */
public class TransportUnsentCardBindingImpl extends TransportUnsentCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the header (slot 2) and the description (slot 3) are located by id. The card (slot
        // 0) and the icon (slot 1) are the bound views, and they have their tags cleared in the
        // constructor.
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.transportNotSendHeader, 2);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.transportNotSendDescription, 3);
    }
    /**
     * Created when first needed and kept across passes, so binding another handler retargets this
     * listener instead of allocating a new one.
     */
    @Nullable
    private OnClickListenerImpl mHandlerOnUnsentTransportWarningClickAndroidViewViewOnClickListener;

    public TransportUnsentCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransportUnsentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.transportNotSendCard.setTag(null);
        this.transportNotSendIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It replaces the current flags rather than adding to
                // them, and executeBindings treats it as touching both the icon and the listener.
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
        // Only the handler id is accepted. Any other id returns false, telling the caller the
        // layout has no such variable.
        if (eu.renrinex.android.BR.handler == variableId) {
            setHandler((eu.renrinex.android.handler.MainActivityHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.MainActivityHandler Handler) {
        // The field is assigned before the flag is raised, so the pass that requestRebind
        // schedules reads the new handler.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(eu.renrinex.android.BR.handler);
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
        eu.renrinex.android.handler.MainActivityHandler handler = mHandler;
        android.view.View.OnClickListener handlerOnUnsentTransportWarningClickAndroidViewViewOnClickListener = null;

        // The 0x3 mask covers both a new handler and a full rebind. For example, after setHandler
        // alone the flags are 0x1, so the listener is rebuilt but the icon is not redrawn.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler the local listener stays null, and setOnClickListener below
                // removes any earlier listener.
                if (handler != null) {
                    // read Handler::onUnsentTransportWarningClick
                    handlerOnUnsentTransportWarningClickAndroidViewViewOnClickListener = (((mHandlerOnUnsentTransportWarningClickAndroidViewViewOnClickListener == null) ? (mHandlerOnUnsentTransportWarningClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnUnsentTransportWarningClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // This step depends on no variable, so it runs only on a full pass.
        if ((dirtyFlags & 0x2L) != 0) {
            // The icon takes the header's text colours, as on the unreceived-transport card.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.transportNotSendIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, this.transportNotSendIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.transportNotSendHeader.getTextColors());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.transportNotSendCard.setOnClickListener(handlerOnUnsentTransportWarningClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        /**
         * Returns this so the result can go straight into setOnClickListener, or null when no
         * handler is given, so that a cleared handler also clears the listener.
         */
        public OnClickListenerImpl setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The handler is read at click time, so the value most recently passed to setValue
            // receives the click.
            this.value.onUnsentTransportWarningClick(arg0); 
        }
    }
    /**
     * Starts with all bits set. The invalidateAll call at the end of the constructor, which runs
     * after this initializer, then replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
