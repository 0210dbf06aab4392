/*
 * Binds a pig-group card to an InfoCardHandler and a Pig. Each setter ORs a bit into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears that mask and updates only the
 * views whose bits are set. The card is focusable and clickable, and the footer visible, only
 * while a handler is set. Clicks go through clickCallback to _internalCallbackOnClick, which reads
 * the handler and pig current at click time. The title text and icon depend on no variable and are
 * set on the static-bindings bit.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class InfoPigGroupCardBindingImpl extends InfoPigGroupCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps recyclerView, empty and overflowMessage to slots 3, 4 and 5 of the array that
        // mapBindings fills. The private constructor passes those slots to the superclass rather
        // than binding them here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.empty, 4);
        sViewsWithIds.put(R.id.overflowMessage, 5);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView footerView;
    private final android.view.View.OnClickListener clickCallback;

    public InfoPigGroupCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 6 slots, indexes 0 to 5, which must cover the highest index
        // used in sViewsWithIds and in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InfoPigGroupCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches; none are registered, which
        // is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (eu.renrinex.android.widget.UntouchableRecyclerView) bindings[3]
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.footerView = (android.widget.TextView) bindings[2];
        this.footerView.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back as sourceId on each click; with a single callback the click
        // method does not need to inspect it.
        clickCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x4, so the first executeBindings covers every block. 0x4 & 0x5 = 0x4 is non-zero, so a
        // null handler on the first pass hides the footer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x4 alone selects every block in
                // executeBindings; pending handler or pig bits need not survive.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        // Bit 0x2 is not tested in executeBindings, so a new pig changes no views on rebind; it is
        // only read when the card is clicked.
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
        // Copies and clears the mask under the same lock the setters use, so a setter racing with
        // this pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        int handlerVisibility = 0;
        boolean handlerNull = false;

        // 0x5 is handler or static bindings. For example, handler null gives handlerNull true,
        // branch bit 0x10 and GONE; a non-null handler gives 0x8 and VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
                handlerNull = (handler) == (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(handlerNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                        handlerVisibility = handlerNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.cardView.setFocusable(!handlerNull? true : false);
            // setOnClick keeps clickCallback attached but sets clickable only while a handler
            // exists.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.cardView, clickCallback, !handlerNull? true : false);
            this.footerView.setVisibility(handlerVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Quantity 2 selects the plural form of the group label for the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, this.titleView.getResources().getQuantityString(R.plurals.dbEntity_pigGroup, 2));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.titleView, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, this.titleView.getResources().getDimension(R.dimen.icon_size_md), null);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both values are read at click time, not at bind time. The pig is passed on even when
        // null; only a null handler makes the click do nothing.
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.entity.Pig pig = mPig;
        if ((handler) != (null)) {
            handler.startPigGroupsActivity(pig);
        }
    }
    // 0x1: handler, 0x2: pig, 0x4: static bindings, 0x8/0x10: handler non-null/null branch
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
