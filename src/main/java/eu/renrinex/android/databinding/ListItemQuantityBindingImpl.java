/*
 * Binds a quantity row: a name label, a quantity input and minus/plus buttons follow a Quantities
 * view model. Its hasIncreased ObservableBoolean and quantity ObservableInt are observed under
 * local ids 0 and 1. Changes set bits in mDirtyFlags (0x1 hasIncreased, 0x2 quantity, 0x4 view
 * model, 0x8 full refresh), and executeBindings updates only the views whose masks match. Edits
 * flow back through an after-text-changed listener installed on a full refresh: it calls into this
 * class, which hands the typed text to the view model's setQuantity.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class ListItemQuantityBindingImpl extends ListItemQuantityBinding implements eu.renrinex.android.generated.callback.AfterTextChanged.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Created once with callback id 1; it forwards each afterTextChanged to
     * _internalCallbackAfterTextChanged on this binding.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback31;

    public ListItemQuantityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are collected, with the root LinearLayoutCompat at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemQuantityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two cases in onFieldChange; slots 2, 4, 1 and 3 go to
        // decreaseQuantity, increaseQuantity, name and quantityInput in constructor order.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            );
        this.decreaseQuantity.setTag(null);
        this.increaseQuantity.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.quantityInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new eu.renrinex.android.generated.callback.AfterTextChanged(this, 1);
        // The callback above already exists here, so the first binding pass can attach it to
        // quantityInput.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x8 remains; both data masks, 0xd and 0xe, include it.
                mDirtyFlags = 0x8L;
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
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.QuantityListItemViewModel.Quantities ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model re-reads both observables and moves
            // the registrations to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are the ones passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasIncreased((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelQuantity((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasIncreased(androidx.databinding.ObservableBoolean ViewModelHasIncreased, int fieldId) {
        // Only a whole-object change (field id 0) sets the bit; returning true requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuantity(androidx.databinding.ObservableInt ViewModelQuantity, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelQuantity = null;
        eu.renrinex.android.viewmodel.QuantityListItemViewModel.Quantities viewModel = mViewModel;
        int viewModelQuantityGet = 0;
        androidx.databinding.ObservableBoolean viewModelHasIncreased = null;
        boolean viewModelHasIncreasedGet = false;
        nl.elvevex.android.shared.font.FontAwesome.Icon viewModelHasIncreasedBooleanNameDrawablePe = null;

        // Mask 0xd = full refresh 0x8 | view model 0x4 | hasIncreased 0x1.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.hasIncreased
                    viewModelHasIncreased = viewModel.hasIncreased();
                }
                // Registering under id 0, or unregistering when null, routes later changes to
                // onFieldChange case 0.
                updateRegistration(0, viewModelHasIncreased);

                    if (viewModelHasIncreased != null) {
                        // read ViewModel.hasIncreased.get()
                        viewModelHasIncreasedGet = viewModelHasIncreased.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelHasIncreasedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // A true hasIncreased gives the name a pencil end icon; false, or no view
                    // model, passes null.
                    if (viewModelHasIncreasedGet) {
                        // read ViewModel.hasIncreased.get() ? FontAwesome.Icon.pencil : null
                        viewModelHasIncreasedBooleanNameDrawablePe = nl.elvevex.android.shared.font.FontAwesome.Icon.pencil;
                    }
                    else {
                        // read ViewModel.hasIncreased.get() ? FontAwesome.Icon.pencil : null
                        viewModelHasIncreasedBooleanNameDrawablePe = null;
                    }
        }
        // Mask 0xe = 0x8 | 0x4 | quantity 0x2; without a view model or observable, the quantity
        // stays 0.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read ViewModel.quantity
                    viewModelQuantity = viewModel.getQuantity();
                }
                updateRegistration(1, viewModelQuantity);


                if (viewModelQuantity != null) {
                    // read ViewModel.quantity.get()
                    viewModelQuantityGet = viewModelQuantity.get();
                }
        }

        boolean booleanIntViewModelQuantityGet99DecreaseQuanti0 = false;
        // Plus stays enabled only below 99: 98 gives true and 99 gives false; a missing view model
        // reads 0, so plus is enabled.
        if ((dirtyFlags & 0xeL) != 0) {

                // read (ViewModel.quantity.get() < 99) ? true : false
                booleanIntViewModelQuantityGet99DecreaseQuanti0 = ((viewModelQuantityGet) < (99));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Minus is enabled exactly when hasIncreased is true, so it is disabled when there is
            // no view model.
            this.decreaseQuantity.setEnabled(viewModelHasIncreasedGet);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.name, viewModelHasIncreasedBooleanNameDrawablePe, this.name.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList)null);
        }
        // Only on a full refresh: both button icons take quantityInput's text colors as tint, and
        // only the after-text-changed slot of the watcher is set.
        if ((dirtyFlags & 0x8L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.decreaseQuantity, nl.elvevex.android.shared.font.FontAwesome.Icon.minus, this.decreaseQuantity.getResources().getDimension(R.dimen.icon_size_sm), this.quantityInput.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.increaseQuantity, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, this.increaseQuantity.getResources().getDimension(R.dimen.icon_size_sm), this.quantityInput.getTextColors());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.quantityInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback31, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.increaseQuantity.setEnabled(booleanIntViewModelQuantityGet99DecreaseQuanti0);
            // The text comes from the int quantity; on a full refresh the watcher from the block
            // above is already attached when this write happens.
            eu.renrinex.android.binding.TextViewBindingAdapters.setText(this.quantityInput, viewModelQuantityGet);
        }
    }
    /**
     * mViewModel is read once into a local, so the null check and the setQuantity call use the
     * same reference.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int callbackId, android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel
        eu.renrinex.android.viewmodel.QuantityListItemViewModel.Quantities viewModel = mViewModel;
        // callbackArg_0.toString()
        java.lang.String callbackArg0ToString = null;
        // ViewModel != null && callbackArg_0 != null
        boolean viewModelJavaLangObjectNullCallbackArg0 = false;
        // callbackArg_0 != null
        boolean callbackArg0JavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        callbackArg0JavaLangObjectNull = (callbackArg_0) != (null);
        viewModelJavaLangObjectNullCallbackArg0 = (viewModelJavaLangObjectNull) && (callbackArg0JavaLangObjectNull);

        // Nothing is sent when either the view model or the Editable is null, for example for an
        // edit made before setViewModel; otherwise the text goes to setQuantity as typed, even if
        // empty.
        if (viewModelJavaLangObjectNullCallbackArg0) {



            // read callbackArg_0.toString()
            callbackArg0ToString = callbackArg_0.toString();

            // ViewModel.setQuantity(callbackArg_0.toString())
            viewModel.setQuantity(callbackArg0ToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
