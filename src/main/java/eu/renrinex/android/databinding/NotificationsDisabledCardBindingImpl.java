/*
 * Binds a card with two buttons so that clicking them calls into a MainActivityHandler. Both click
 * listeners are built once in the constructor, each tagged with a source id. They are attached to
 * the buttons only on a full rebind. A click then arrives in _internalCallbackOnClick, which reads
 * the current handler and picks the method by that id. Setting the handler only stores it and sets
 * a flag, because no view shows it.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.MainActivityHandler;

public class NotificationsDisabledCardBindingImpl extends NotificationsDisabledCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final Button mboundView1;
    @NonNull
    private final Button mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public NotificationsDisabledCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into slots 0 to 2: the card root and the two buttons.
        // There are no includes and no extra id lookups, because both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NotificationsDisabledCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, so nothing in this layout is watched for changes.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        // Clears the view tag that was used to find this view during mapping; the two buttons
        // below get the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mCallback2 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind flag so the first pass attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It replaces any pending flags rather than adding to
                // them, since a full pass covers everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether handler or full, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 53 is the id of the handler variable. Any other id leaves the binding untouched and
        // returns false.
        if (53 == variableId) {
            setHandler((MainActivityHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable MainActivityHandler Handler) {
        // The handler is only read when a button is clicked, so no view depends on it.
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 marks the handler, but executeBindings has no step for it. For example,
            // flags 0x1 & 0x2 = 0, so the pass this triggers only clears the flag and does not
            // reattach the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 53 changed.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed slots, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter racing with this pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached only on a full rebind and stay on the buttons across later
            // passes.
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Read once, so the null check and the call both use the same handler even if setHandler
        // runs meanwhile.
        MainActivityHandler handler = mHandler;
        // A click with no handler does nothing.
        if (handler == null) {
            return;
        }
        // 1 is the first button's listener and 2 the second's. An unknown id matches no case and
        // does nothing.
        switch(sourceId) {
            case 1: {
                // handler.requestNotificationsPermission()
                handler.requestNotificationsPermission();
                break;
            }
            case 2: {
                // handler.ignoreDisabledNotifications()
                handler.ignoreDisabledNotifications();
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
