/*
 * Binds a card to an UnsuccessfulTagsViewModel. The card is shown only while the model's quantity
 * LiveData holds a count above zero. Its message is a plural string resource filled with that
 * count, and the discard button calls the model's clear(). setViewModel, the quantity change
 * callback and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and updates only the views that depend on them.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class CardUnsuccessfulTagsBindingImpl extends CardUnsuccessfulTagsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the view with id show is found by id, into slot 4 of the bindings array. The
        // constructor passes that slot as the second TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show, 4);
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    // listeners
    private final View.OnClickListener mCallback5;

    public CardUnsuccessfulTagsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 5 slots, one for each index 0 to 4 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardUnsuccessfulTagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the quantity LiveData observed as field 0. Slots 3, 4,
        // 1 and 2 become the discard button, the show text, the header text and the message text.
        super(bindingComponent, root, 1
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.discard.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.unsuccessfulTagsHeader.setTag(null);
        this.unsuccessfulTagsMessage.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation flag. It is assigned rather than OR-ed because it
                // is part of both masks in executeBindings. So both the quantity block (mask 0x7)
                // and the one-time icon and listener setup (mask 0x4) run.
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
    public void setViewModel(@Nullable UnsuccessfulTagsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model as replaced. That reruns the quantity-dependent block, but
            // not the icon and listener setup.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the slot that executeBindings registers the quantity LiveData
                // under. Any other id is not observed by this binding.
                return onChangeViewModelQuantity((MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelQuantity(MutableLiveData<java.lang.Integer> ViewModelQuantity, int fieldId) {
        // Only field id 0, a change of the LiveData value itself, sets flag 0x1 and reports the
        // change as handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives while the views
        // are updated sets fresh bits. That schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQuantity2String = null;
        UnsuccessfulTagsViewModel viewModel = mViewModel;
        LiveData<java.lang.Integer> viewModelQuantity = null;
        boolean viewModelQuantity1 = false;
        java.lang.Integer viewModelQuantityGetValue = null;
        boolean viewModelQuantityJavaLangObjectNull = false;
        int javaLangIntegerViewModelQuantity1 = 0;
        int javaLangIntegerViewModelQuantity = 0;

        // Runs when quantity changed (0x1), the view model was replaced (0x2) or everything was
        // invalidated (0x4).
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.quantity
                    viewModelQuantity = viewModel.getQuantity();
                }
                // Observation moves to the current quantity LiveData, or to null when there is no
                // view model, so a previously bound model no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelQuantity);

                if (viewModelQuantity != null) {
                    // read viewModel.quantity.getValue()
                    viewModelQuantityGetValue = viewModelQuantity.getValue();
                }

                // read viewModel.quantity.getValue() == null
                viewModelQuantityJavaLangObjectNull = (viewModelQuantityGetValue) == (null);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.quantity.getValue())
                javaLangIntegerViewModelQuantity1 = ViewDataBinding.safeUnbox(viewModelQuantityGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelQuantityJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.quantity.getValue()) > 0
                viewModelQuantity1 = (javaLangIntegerViewModelQuantity1) > (0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.quantity.getValue() == null ? 0 : viewModel.quantity.getValue()
                javaLangIntegerViewModelQuantity = ((viewModelQuantityJavaLangObjectNull) ? (0) : (viewModelQuantityGetValue));
                // read unsuccessful_tags
                unsuccessfulTagsMessage.getResources().getQuantityString(R.plurals.unsuccessful_tags, javaLangIntegerViewModelQuantity, javaLangIntegerViewModelQuantity);
                viewModelQuantity2String = unsuccessfulTagsMessage.getResources().getQuantityString(R.plurals.unsuccessful_tags, javaLangIntegerViewModelQuantity, javaLangIntegerViewModelQuantity);
        }
        // The icons and the click listener depend on no variable, so they are set only on full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.discard.setOnClickListener(mCallback5);
            IconDrawableBindingAdapters.setStartIcon(this.discard, FontAwesome.Icon.trash, this.discard.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setEndIcon(this.unsuccessfulTagsHeader, FontAwesome.Icon.exclamation_triangle, (float) 0.0, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.mboundView0, viewModelQuantity1);
            TextViewBindingAdapter.setText(this.unsuccessfulTagsMessage, viewModelQuantity2String);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        UnsuccessfulTagsViewModel viewModel = mViewModel;


        // A click before any view model is set does nothing. sourceId is not checked because
        // discard is the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.clear();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.quantity
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.quantity.getValue() == null
        flag 4 (0x10L): viewModel.quantity.getValue() == null
    flag mapping end*/
}
