/*
 * Connects the two buttons of the tailboard actions pop-up to a TailboardPigsActionsHandler.
 * setHandler stores the handler, sets dirty bit 0x1 and schedules a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the dirty bits under the instance lock, and, if
 * either bit is set, points the first button at the handler's remove-selection action and the
 * second at its clear-tailboard action through two listener objects that are kept and reused. With
 * no handler, both buttons get a null listener.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

import eu.renrinex.android.handler.TailboardPigsActionsHandler;

public class PopUpTailboardPigsActionsBindingImpl extends PopUpTailboardPigsActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views looked up by id: the card and both buttons are found by
        // their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CircularRevealCardView mboundView0;
    @NonNull
    private final MaterialButton mboundView1;
    @NonNull
    private final MaterialButton mboundView2;
    // listeners
    private OnClickListenerImpl mHandlerOnRemoveSelectionClickAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created on the first bind that has a handler and then reused;
     * later binds only swap the handler inside them.
     */
    private OnClickListenerImpl1 mHandlerOnClearTailboardClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public PopUpTailboardPigsActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the tagged views: slot 0 is the card and slots
        // 1 and 2 are the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PopUpTailboardPigsActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (CircularRevealCardView) bindings[0];
        // Clears the tag that was only needed to find the view while mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the listeners even if
        // setHandler is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: bit 0x2 on its own still passes the 0x3 mask in
                // executeBindings, so a full rebind happens.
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
        // 53 is the variable id this binding uses for handler; any other id leaves the binding
        // unchanged and returns false, so the caller knows it was not accepted.
        if (53 == variableId) {
            // A value of another type throws ClassCastException at this cast.
            setHandler((TailboardPigsActionsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable TailboardPigsActionsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 records that handler changed; the lock keeps it from being lost when
            // executeBindings clears the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers, under id 53, that handler changed.
        notifyPropertyChanged(53);
        // The rebind is only scheduled here; executePendingBindings runs it at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so no outside change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setHandler that lands during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one handler even if setHandler runs meanwhile.
        TailboardPigsActionsHandler handler = mHandler;
        OnClickListenerImpl handlerOnRemoveSelectionClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlerOnClearTailboardClickAndroidViewViewOnClickListener = null;

        // 0x3 covers handler changed (0x1) and full invalidation (0x2); for example, right after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    if (mHandlerOnRemoveSelectionClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnRemoveSelectionClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // read handler::onRemoveSelectionClick
                    handlerOnRemoveSelectionClickAndroidViewViewOnClickListener = mHandlerOnRemoveSelectionClickAndroidViewViewOnClickListener.setValue(handler);
                    if (mHandlerOnClearTailboardClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnClearTailboardClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    // read handler::onClearTailboardClick
                    handlerOnClearTailboardClickAndroidViewViewOnClickListener = mHandlerOnClearTailboardClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // When handler is null, both locals are still null here, so any listener set by an
            // earlier bind is replaced with null.
            this.mboundView1.setOnClickListener(handlerOnRemoveSelectionClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnClearTailboardClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The handler that the next click is sent to; it is replaced on each bind.
         */
        private TailboardPigsActionsHandler value;
        /**
         * Returns this object itself, so executeBindings can store and install it in one step.
         */
        public OnClickListenerImpl setValue(TailboardPigsActionsHandler value) {
            this.value = value;
            // A null handler removes the listener instead of leaving one that would throw.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Sends the clicked view to the handler from the last bind.
            this.value.onRemoveSelectionClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        /**
         * The handler that the clear-tailboard click is sent to; it is replaced on each bind.
         */
        private TailboardPigsActionsHandler value;
        public OnClickListenerImpl1 setValue(TailboardPigsActionsHandler value) {
            this.value = value;
            // A null handler removes the listener instead of leaving one that would throw.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Sends the clicked view to the handler's clear-tailboard action.
            this.value.onClearTailboardClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
