package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Binds the pig collection card of a pen or pig group: the counts, ages and weights come from the
 * included pig collection partial, which gets the view model; a tap lists the pigs of the parent
 * through the handler.
 */
public class InfoPigCollectionCardBindingImpl extends InfoPigCollectionCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The partial is included inside view 1 and gets binding slot 3, which is why mapBindings
        // is asked for 4 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
            new String[] {"partial_pig_collection_info"},
            new int[] {3},
            new int[] {R.layout.partial_pig_collection_info});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final PartialPigCollectionInfoBinding mboundView11;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public InfoPigCollectionCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the card, 1 the linear layout, 2 the header and 3 the included partial. A
        // fourth slot is needed only because the partial takes index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InfoPigCollectionCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing is observed here: the partial observes the view model's LiveData itself.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find the views leaves them free for other
        // use.
        this.header.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PartialPigCollectionInfoBinding) bindings[3];
        // Registering the included binding makes its lifecycle and pending state follow this one.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty so the first pass sets the icon, the partial's view model and the
        // click state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag tied to no variable. It also falls inside the masks 0x5 and 0x6,
                // so a full invalidation runs all three blocks of executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own dirty flags, so it is invalidated separately.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the partial counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids set nothing and return false.
        if (142 == variableId) {
            setViewModel((PigCollectionSummaryViewModel) variable);
        }
        else if (53 == variableId) {
            setHandler((InfoCardHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PigCollectionSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 marks the partial's view model for rebinding. notifyPropertyChanged lets
        // observers of this binding see the change, and requestRebind schedules the pass.
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The partial observes LiveData itself and needs the same owner to receive updates.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock. A setter called during the rest of the
            // pass sets a new bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        PigCollectionSummaryViewModel viewModel = mViewModel;
        InfoCardHandler handler = mHandler;
        boolean handlerNotNull = handler != null;

        if ((dirtyFlags & 0x4L) != 0) {
            // The icon depends on no variable, so it is set only after a full invalidation.
            IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.github_alt, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The partial receives only the view model, not the handler.
            this.mboundView11.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The card is focusable and clickable only while a handler is set.
            this.mboundView0.setFocusable(handlerNotNull);
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback1, handlerNotNull);
        }
        // Runs the partial's pending bindings in the same pass, after its view model has been set.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        InfoCardHandler handler = mHandler;
        PigCollectionSummaryViewModel viewModel = mViewModel;
        // The parent (pen or pig group) comes from the view model; a click does nothing until
        // both are set.
        if (handler != null && viewModel != null) {
            // A null parent from the view model is passed to the handler as it is.
            handler.onClickPigCollectionCard(viewModel.getParent());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
