/*
 * Binds one disease-info list row: a Material card that forwards clicks to an item click listener
 * and wraps an included disease-info partial layout. Setters store the click listener, item and
 * position, set a dirty bit and request a rebind. executeBindings later takes and clears those
 * bits under the object lock and updates only the views whose inputs changed. The included binding
 * is watched as local field 0, so its changes mark this row dirty. Invalidation, pending checks,
 * the lifecycle owner and binding execution are all passed on to it. Card clicks arrive in
 * _internalCallbackOnClick, which hands the current position and item to the listener.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import eu.renrinex.android.generated.callback.OnClickListener;

public class ListItemDiseaseInfoBindingImpl extends ListItemDiseaseInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three bound views are mapped, and the include is registered against bound view 1 (the
        // FrameLayout), where it fills binding slot 2 with the partial layout's binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1,
            new String[] {"partial_health_card_disease_info"},
            new int[] {2},
            new int[] {eu.renrinex.android.demo.R.layout.partial_health_card_disease_info});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback102;

    public ListItemDiseaseInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a three-slot array: slot 0 is the card, slot 1 the
        // frame, slot 2 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemDiseaseInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved so the included diseaseInfo binding can be observed.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.PartialHealthCardDiseaseInfoBinding) bindings[2]
            );
        // Registers the include as a child, so its changes come back through onFieldChange with
        // local field id 0.
        setContainedBinding(this.diseaseInfo);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new OnClickListener(this, 1);
        // Schedules a first full bind, so the click state is set even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone matches the 0x12 mask in executeBindings
                // and forces the click wiring to refresh.
                mDirtyFlags = 0x10L;
        }
        diseaseInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so the row reports pending until both
        // levels are bound.
        if (diseaseInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable eu.renrinex.android.adapter.IBaseRecyclerViewAdapter.OnItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable eu.renrinex.android.viewmodel.HealthInfoViewModel.DiseaseInfo Item) {
        // The item bit 0x4 and the position bit 0x8 match no mask in executeBindings; these values
        // are only read when a click happens.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        diseaseInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDiseaseInfo((eu.renrinex.android.databinding.PartialHealthCardDiseaseInfoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true; any other id returns false and marks nothing.
     */
    private boolean onChangeDiseaseInfo(eu.renrinex.android.databinding.PartialHealthCardDiseaseInfoBinding DiseaseInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setter that runs during binding leaves
        // its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.adapter.IBaseRecyclerViewAdapter.OnItemClickListener clickListener = mClickListener;
        boolean viewClickableVariable = false;

        // Example: after setClickListener alone the flags are 0x2, and 0x2 & 0x12 is nonzero, so
        // clickability is recomputed; after setItem alone, 0x4 & 0x12 is zero and the card is not
        // touched.
        if ((dirtyFlags & 0x12L) != 0) {
            // read clickListener != null
            viewClickableVariable = clickListener != null;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView0.setFocusable(viewClickableVariable);
            // The card is marked clickable and focusable only while a listener is set; with a null
            // listener, false is passed as the clickable flag.
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback102, viewClickableVariable);
        }
        // The included layout is bound after this row's own card.
        executeBindingsOn(diseaseInfo);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        eu.renrinex.android.adapter.IBaseRecyclerViewAdapter.OnItemClickListener clickListener = mClickListener;
        // item
        eu.renrinex.android.viewmodel.HealthInfoViewModel.DiseaseInfo item = mItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // position
        int position = mPosition;

        // If the listener was cleared after binding, the click does nothing instead of failing.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {

            // Position and item are the values last set, read at click time, because their setters
            // do not rebind the card.
            clickListener.onItemClick(position, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): diseaseInfo
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): item
        flag 3 (0x8L): position
        flag 4 (0x10L): null
    flag mapping end*/
}
