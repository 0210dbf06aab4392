/*
 * Binds a history card to a HistoryCardHandler and a SyncEntity. Setters set dirty bits and
 * request a rebind. executeBindings then shows the second text view and makes the card clickable
 * only while a handler is set, and sets the header's history icon on a full invalidate. The entity
 * appears in no view; it is read only on a click and handed to the handler. No observable fields
 * are watched, so onFieldChange never causes a rebind.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InfoHistoryCardBindingImpl extends InfoHistoryCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // recyclerView and empty have no bound expressions and are found by ID into slots 3 and 4,
        // after the tagged slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.recyclerView, 3);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.empty, 4);
    }
    // views
    private final com.google.android.material.card.MaterialCardView mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    /**
     * Bits: 0x1 is handler, 0x2 is entity and 0x4 is full invalidate. executeBindings adds 0x8 or
     * 0x10 locally to record whether a handler exists.
     */
    private long mDirtyFlags = -1L;

    public InfoHistoryCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InfoHistoryCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing on this card is observed for changes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (eu.renrinex.android.widget.UntouchableRecyclerView) bindings[3]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback104 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 and 0x4 masks, so the first pass applies every binding.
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

    public void setHandler(@Nullable eu.renrinex.android.handler.HistoryCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setEntity(@Nullable eu.renrinex.android.entity.SyncEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x2 is in no mask in executeBindings, so the rebind it requests changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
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
        int handlerNotNullViewVISIBLEViewGONE = 0;
        boolean handlerNotNull = false;
        eu.renrinex.android.handler.HistoryCardHandler handler = mHandler;

        // 0x5 covers the handler bit and full invalidate. Every handler-dependent value is
        // computed inside this block.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read handler != null
                    handlerNotNull = (handler) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(handlerNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read handler != null ? View.VISIBLE : View.GONE
                handlerNotNullViewVISIBLEViewGONE = ((handlerNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setFocusable(handlerNotNull);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback104, handlerNotNull);
            this.mboundView2.setVisibility(handlerNotNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The history icon and its color are fixed, so they are set only on a full invalidate.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.mboundView1,nl.elvevex.android.shared.font.FontAwesome.Icon.history, this.mboundView1.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.mboundView1.getContext(),eu.renrinex.android.demo.R.color.history_color_900));
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        eu.renrinex.android.handler.HistoryCardHandler handler = mHandler;
        eu.renrinex.android.entity.SyncEntity entity = mEntity;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Only the handler is required. The entity may be null and is passed to
        // startHistoryActivity unchanged.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.startHistoryActivity(entity);
        }
    }
}
