/*
 * Binds the warning card to a handler. setHandler stores the handler, marks bit 0x1 and requests a
 * rebind; executeBindings then points the card's click listener at the handler through a reusable
 * OnClickListenerImpl. The icon is set only on a full refresh (bit 0x2), which the constructor
 * triggers through invalidateAll. No observable fields are tracked, so onFieldChange always
 * reports no change.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransportUnreceivedCardBindingImpl extends TransportUnreceivedCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Header and description are found by id into slots 2 and
        // 3. The card (slot 0) and icon (slot 1) come from binding tags cleared in the
        // constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.transport_not_received_header, 2);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.transport_not_received_description, 3);
    }
    /**
     * Kept across rebinds, so switching handlers reuses one listener object instead of allocating
     * a new one each pass.
     */
    @Nullable
    private OnClickListenerImpl mHandlerOnUnreceivedTransportWarningClickAndroidViewViewOnClickListener;

    public TransportUnreceivedCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransportUnreceivedCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.transportNotReceivedCard.setTag(null);
        this.transportNotReceivedIcon.setTag(null);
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
    public void setHandler(@Nullable eu.renrinex.android.handler.MainActivityHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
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
        android.view.View.OnClickListener handlerOnUnreceivedTransportWarningClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers a handler change or a full refresh; with a null handler the local stays
        // null, and the card's listener is cleared below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    // read Handler::onUnreceivedTransportWarningClick
                    handlerOnUnreceivedTransportWarningClickAndroidViewViewOnClickListener = (((mHandlerOnUnreceivedTransportWarningClickAndroidViewViewOnClickListener == null) ? (mHandlerOnUnreceivedTransportWarningClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnUnreceivedTransportWarningClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // Only on full refresh; the icon size comes from icon_size_md, and the header's text
        // colors are read at this moment and passed along.
        if ((dirtyFlags & 0x2L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.transportNotReceivedIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, this.transportNotReceivedIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.transportNotReceivedHeader.getTextColors());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.transportNotReceivedCard.setOnClickListener(handlerOnUnreceivedTransportWarningClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        /**
         * Returns null for a null handler so the caller installs no listener, though the stored
         * reference is still overwritten.
         */
        public OnClickListenerImpl setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is handed to the handler; when executeBindings attaches this
            // listener, value has just been set to a non-null handler.
            this.value.onUnreceivedTransportWarningClick(arg0); 
        }
    }
    /**
     * All bits start set until invalidateAll leaves only 0x2; bit 0x1 marks a handler change.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
