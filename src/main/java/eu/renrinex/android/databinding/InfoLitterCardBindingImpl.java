/*
 * Binds a litter info card to a PigletsViewModel and an InfoCardHandler. Setters and LiveData
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * a snapshot of those bits, clears them, and updates only the views whose inputs changed. The
 * included pig collection binding gets the same view model and lifecycle owner and is rebound at
 * the end of every pass. A click on the card goes through mCallback79 into
 * _internalCallbackOnClick, which calls the handler only when both the handler and the view model
 * are set.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PigletsViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class InfoLitterCardBindingImpl extends InfoLitterCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five view slots are mapped; slot 1, the LinearLayout, hosts the included layout, and
        // that layout's binding is stored at index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"partial_pig_collection_info"},
            new int[] {4},
            new int[] {R.layout.partial_pig_collection_info});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final eu.renrinex.android.databinding.PartialPigCollectionInfoBinding mboundView11;
    @Nullable
    private final android.view.View.OnClickListener mCallback79;

    public InfoLitterCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-element array whose indices match the casts in the private
        // constructor; sViewsWithIds is null, so no entry is found by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InfoLitterCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1, which
        // updateLiveDataRegistration uses for totalPigCount and adoptedCount and onFieldChange
        // switches on.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            );
        this.adoptedPigsCount.setTag(null);
        this.header.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (eu.renrinex.android.databinding.PartialPigCollectionInfoBinding) bindings[4];
        // Links the included binding to this one as its container, so it is treated as part of
        // this binding.
        setContainedBinding(this.mboundView11);
        this.pigletsInfoCard.setTag(null);
        setRootTag(root);
        // listeners
        mCallback79 = new OnClickListener(this, 1);
        // Starts from the invalidate-all bit, so the first pass sets every view, including the
        // fixed hint and icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x10 alone selects every branch:
                // each mask tested in executeBindings (0x1b, 0x19, 0x1a, 0x10, 0x18, 0x14)
                // contains it.
                mDirtyFlags = 0x10L;
        }
        // The included layout is invalidated as well, so its views also rebind in full.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for the whole card.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 makes the next pass refresh the card's focusability and click state, which
            // are tested with mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigletsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 re-reads both counts (masks 0x19 and 0x1a) and hands the new view model to
            // the included binding (mask 0x18).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelAdoptedCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the LiveData value itself changed; bit 0x1 then limits the next pass
            // to the visibility check.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAdoptedCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelAdoptedCount, int fieldId) {
        switch (fieldId) {
            // Bit 0x2 limits the next pass to recomputing the adopted-count text.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter called during the pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoCardHandler handler = mHandler;
        PigletsViewModel viewModel = mViewModel;
        // Only true when the handler or invalidate bit is set, so the card click state is never
        // computed from a stale snapshot.
        boolean handlerNotNull = (dirtyFlags & 0x14L) != 0 && handler != null;
        boolean totalPigCountZero = false;
        java.lang.Integer adoptedCountGetValue = null;
        boolean adoptedCountNull = false;

        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // Registering again on each relevant pass moves the observer to the current view
                // model's LiveData, or drops it when the view model is null.
                LiveData totalPigCount = viewModel != null ? viewModel.totalPigCount : null;
                updateLiveDataRegistration(0, totalPigCount);
                // safeUnbox turns null into 0, so a missing view model or an unset total counts as
                // zero and hides the adopted count.
                totalPigCountZero = ViewDataBinding.safeUnbox(
                        totalPigCount != null ? (java.lang.Integer) totalPigCount.getValue() : null) == 0;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData adoptedCount = viewModel != null ? viewModel.getAdoptedCount() : null;
                updateLiveDataRegistration(1, adoptedCount);
                adoptedCountGetValue = adoptedCount != null ? (java.lang.Integer) adoptedCount.getValue() : null;
                adoptedCountNull = adoptedCountGetValue == null;
                // Bits 0x80 and 0x100 record whether the adopted value was null, as listed in the
                // flag map.
                if (adoptedCountNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        boolean adoptedCountPositive = false;
        if ((dirtyFlags & 0x1aL) != 0) {
            // Null is treated as 0. For example, a value of 3 is positive and sets 0x40, so the
            // text gets formatted; 0 or null sets 0x20 and the text stays null.
            adoptedCountPositive = (adoptedCountNull ? 0 : adoptedCountGetValue.intValue()) > 0;
            if (adoptedCountPositive) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        }
        // For example, a count of 3 fills adopted_piglets_format with 3.
        java.lang.String adoptedPigletsText = (dirtyFlags & 0x40L) != 0
                ? this.adoptedPigsCount.getResources().getString(R.string.adopted_piglets_format, adoptedCountGetValue)
                : null;
        // The text is kept only when the count was read in this pass and is positive.
        if ((dirtyFlags & 0x1aL) == 0 || !adoptedCountPositive) {
            adoptedPigletsText = null;
        }

        // The whole adopted-count view is hidden when the total is zero, whatever the adopted
        // count is.
        if ((dirtyFlags & 0x19L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.adoptedPigsCount, totalPigCountZero);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // This hint, formatted with 0, is what shows while the text is null, that is, when no
            // piglets are adopted.
            this.adoptedPigsCount.setHint(this.adoptedPigsCount.getResources().getString(R.string.adopted_piglets_format, 0));
            IconDrawableBindingAdapters.setLeftIcon(this.adoptedPigsCount, FontAwesome.Icon.arrow_circle_down, 0.0F, null);
            IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.github_alt, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.adoptedPigsCount, adoptedPigletsText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView11.setViewModel(viewModel);
        }
        // Focusability and clickability follow whether a handler is set, so a card without a
        // handler ignores taps.
        if ((dirtyFlags & 0x14L) != 0) {
            this.pigletsInfoCard.setFocusable(handlerNotNull);
            ViewBindingAdapter.setOnClick(this.pigletsInfoCard, mCallback79, handlerNotNull);
        }
        // The included binding rebinds last, after it has received the current view model.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.viewmodel.PigletsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The handler needs the view model's parent, so a click that comes before the view model
        // is set does nothing.
        if (handlerJavaLangObjectNull && viewModelJavaLangObjectNull) {
            handler.onClickPigletsCard(callbackArg_0, viewModel.getParent());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.totalPigCount
        0x2L: viewModel.adoptedCount
        0x4L: handler
        0x8L: viewModel
        0x10L: invalidate all
        0x20L: adoptedCount > 0 is false
        0x40L: adoptedCount > 0 is true
        0x80L: adoptedCount value is not null
        0x100L: adoptedCount value is null
    */
}
