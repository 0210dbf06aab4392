/*
 * Binds the work list card to a MainActivityHandler, so a click anywhere on the card calls the
 * handler's onWorkListsClick with the clicked view. No LiveData is observed, so only setHandler
 * (flag 0x1) and invalidateAll (flag 0x2) cause a rebind. executeBindings then takes and clears
 * the flags and installs or removes the root's click listener. One OnClickListenerImpl is created
 * lazily and reused, each time pointed at the current handler.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.MainActivityHandler;

public class CardWorkListsBindingImpl extends CardWorkListsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three text views are found by id into slots 1 to 3. The constructor passes slot 2 as
        // header, slot 1 as pig count and slot 3 as summary.
        sViewsWithIds.put(R.id.workList_pigCount, 1);
        sViewsWithIds.put(R.id.workList_header, 2);
        sViewsWithIds.put(R.id.workList_summary, 3);
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnWorkListsClickAndroidViewViewOnClickListener;

    public CardWorkListsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardWorkListsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag. The mask 0x3 in executeBindings includes it,
                // so the click listener is set on the first bind.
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
    public void setHandler(@Nullable MainActivityHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivityHandler handler = mHandler;
        View.OnClickListener handlerOnWorkListsClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler the listener variable stays null, and setOnClickListener
                // below removes any earlier listener from the card.
                if (handler != null) {
                    // read handler::onWorkListsClick
                    handlerOnWorkListsClickAndroidViewViewOnClickListener = (((mHandlerOnWorkListsClickAndroidViewViewOnClickListener == null) ? (mHandlerOnWorkListsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnWorkListsClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(handlerOnWorkListsClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private MainActivityHandler value;
        /**
         * Returns null for a null handler, so the result can be passed straight to
         * setOnClickListener to clear the listener.
         */
        public OnClickListenerImpl setValue(MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null here because executeBindings only installs this object after
            // storing a non-null handler in it.
            this.value.onWorkListsClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
