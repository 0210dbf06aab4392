/*
 * Binds a pen info card layout to a PenViewModel and an InfoCardHandler, and drives the binding of
 * a nested pig-collection layout from this one. Setters and LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits
 * and updates only the views whose inputs changed. The pen LiveData fills the name and the card
 * visibility, while the pig count LiveData shows or hides a count view only when a handler is
 * present. Clicks on the card go through a listener back into _internalCallbackOnClick, which
 * reads the handler and view model at click time.
 */
package eu.renrinex.android.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PenViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class InfoPenCardBindingImpl extends InfoPenCardBinding implements OnClickListener.Listener {

    /**
     * Six binding slots: the view in slot 1 hosts the partial_pig_collection_info include, whose
     * binding is stored in slot 5.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    static {
        sIncludes.setIncludes(1, 
            new String[] {"partial_pig_collection_info"},
            new int[] {5},
            new int[] {R.layout.partial_pig_collection_info});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits are 0x1 pen LiveData, 0x2 total pig count LiveData, 0x4 handler, 0x8 view model and
     * 0x10 full invalidation. Higher bits are set only on the local copy in executeBindings, to
     * record which branch was taken. Starting at -1 marks everything dirty before the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final PartialPigCollectionInfoBinding mboundView5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final TextView mboundView4;

    public InfoPenCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InfoPenCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the observed-field slots used by updateLiveDataRegistration:
        // 0 for the pen and 1 for the total pig count. The casts follow the slot order from
        // mapBindings: 0 is the card, 2 the header and 3 the pen name.
        super(bindingComponent, root, 2
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the layout tags that mapBindings used to find each view.
        this.cardPenInfo.setTag(null);
        this.header.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (PartialPigCollectionInfoBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.penName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because the 0x10 bit on its own reaches every section of
        // executeBindings. 0x10 is in each of the 0x1e, 0x19, 0x14 and 0x18 masks.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The nested binding keeps its own flags, so it must be invalidated separately.
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too, since its bindings run from this
        // binding's executeBindings.
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout doesn't declare, so the caller can tell the variable
        // was not applied.
        boolean variableSet = true;
        if (53 == variableId) {
            setHandler((InfoCardHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((PenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 falls inside the 0x1e and 0x14 masks, so a new handler refreshes the card's
            // click state and the pig count visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside the 0x19, 0x1e and 0x18 masks, so the pen text, the pig count
            // visibility and the included layout's view model are all recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding's LiveData observers follow the same
        // lifecycle.
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration; returning true means
        // the change marked this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPen((MutableLiveData<Pen>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPigCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPen(MutableLiveData<Pen> ViewModelPen, int fieldId) {
        // Only fieldId 0, which a LiveData value change reports, marks the pen bit; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(MutableLiveData<Integer> ViewModelTotalPigCount, int fieldId) {
        // Marks 0x2, which only the 0x1e mask covers, so a new count recomputes visibility but not
        // the pen name.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under the lock, so bits that setters set during
        // this pass survive and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoCardHandler handler = mHandler;
        PenViewModel viewModel = mViewModel;
        boolean handlerJavaLangObjectNull = false;
        CharSequence viewModelPenFullName = null;
        boolean viewModelPenValueIsNull = false;
        LiveData<Pen> viewModelPen = null;
        Pen viewModelPenValue = null;
        LiveData<Integer> viewModelTotalPigCount = null;
        Integer viewModelTotalPigCountValue = null;
        boolean viewModelTotalPigCountValueIsNull = false;
        boolean pigCountVisible = false;
        int mboundView4Visibility = 0;

        // Whether a handler exists gates the pig count, so it is worked out whenever any input of
        // that visibility changed.
        if ((dirtyFlags & 0x1eL) != 0) {

                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
            if((dirtyFlags & 0x1eL) != 0) {
                if(handlerJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Runs on a pen change, a view model change or a full invalidation. Re-registering slot 0
        // moves the observer to the new view model's pen LiveData, or drops it when the view model
        // is null.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.getPen();
                }
                updateLiveDataRegistration(0, viewModelPen);


                if (viewModelPen != null) {
                    // read viewModel.pen.value
                    viewModelPenValue = viewModelPen.getValue();
                }


                // read viewModel.pen.value.fullName(root.context)
                viewModelPenFullName = penFullName(viewModelPenValue, getRoot().getContext());
                viewModelPenValueIsNull = viewModelPenValue == null;
        }

        // Runs only when a handler is present (bit 0x40). Without a handler, the count LiveData is
        // not read here and slot 1 keeps its previous registration.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalPigCount
                    viewModelTotalPigCount = viewModel.totalPigCount;
                }
                updateLiveDataRegistration(1, viewModelTotalPigCount);


                if (viewModelTotalPigCount != null) {
                    // read viewModel.totalPigCount.value
                    viewModelTotalPigCountValue = viewModelTotalPigCount.getValue();
                }

                viewModelTotalPigCountValueIsNull = viewModelTotalPigCountValue == null;
            if((dirtyFlags & 0x40L) != 0) {
                if(viewModelTotalPigCountValueIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // an unknown pig count is treated as one
        pigCountVisible = (dirtyFlags & 0x40L) != 0
                && (viewModelTotalPigCountValueIsNull ? 1 : viewModelTotalPigCountValue.intValue()) > 0;

        if ((dirtyFlags & 0x1eL) != 0) {

                // Example: with a handler set, a count of 3 gives 3 > 0, so the view is VISIBLE,
                // and a count of 0 gives GONE. With no handler the view is GONE whatever the
                // count.
                pigCountVisible = handlerJavaLangObjectNull && pigCountVisible;
            if((dirtyFlags & 0x1eL) != 0) {
                if(pigCountVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                mboundView4Visibility = pigCountVisible ? View.VISIBLE : View.GONE;
        }

        // The card visibility adapter receives true when the pen LiveData holds no value, and the
        // name text is null in that case.
        if ((dirtyFlags & 0x19L) != 0) {

            VisibilityBindingAdapters.setToGoneIf(this.cardPenInfo, viewModelPenValueIsNull);
            TextViewBindingAdapter.setText(this.penName, viewModelPenFullName);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only a full invalidation sets this icon, since its inputs are a constant icon and a
            // resource dimension.
            IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.inbox, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The card is focusable and clickable only while a handler is set, but the listener is
            // attached either way.
            this.cardPenInfo.setFocusable(handlerJavaLangObjectNull);
            ViewBindingAdapter.setOnClick(this.cardPenInfo, mCallback1, handlerJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Hands the same view model to the included layout, which binds its own views from it.
            this.mboundView5.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            this.mboundView4.setVisibility(mboundView4Visibility);
        }
        // Runs the included binding's pending work within this same pass instead of waiting for
        // its own scheduled rebind.
        executeBindingsOn(mboundView5);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        InfoCardHandler handler = mHandler;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PenViewModel viewModel = mViewModel;



        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // Does nothing without both a handler and a view model. Otherwise it passes on the pen's
        // current value as it is, which may be null if the LiveData holds no value yet.
        if (handlerJavaLangObjectNull) {


            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // read viewModel.pen
                LiveData<Pen> viewModelPen = viewModel.getPen();
                if (viewModelPen != null) {
                    handler.startPenInfoActivity(viewModelPen.getValue());
                }
            }
        }
    }
    /**
     * Returns null for a missing pen instead of calling fullName on it.
     */
    private static CharSequence penFullName(Pen pen, Context root) {
        if (pen != null) {
            return pen.fullName(root);
        }
        return null;
    }
}
