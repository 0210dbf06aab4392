/*
 * Binds the pig transport dialog: a root LinearLayout with a ScrollView that holds an included pig
 * passport, plus locate and remove buttons. mDirtyFlags has one bit per input: 0x1 ear tag
 * LiveData changed, 0x2 isTailboard set, 0x4 view model set, 0x8 full rebind. Setters and LiveData
 * callbacks only set bits and request a rebind. executeBindings then takes the bits, updates only
 * the views whose masks overlap them, and ends with the passport binding. For example,
 * setIsTailboard alone sets 0x2, so only the remove label is recomputed.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

public class DialogTransportPigBindingImpl extends DialogTransportPigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The pig_passport include sits inside slot 1, the ScrollView, and its binding goes to
        // slot 4. Slots 2 and 3 hold the locate and remove buttons.
        sIncludes.setIncludes(1, 
            new String[] {"pig_passport"},
            new int[] {4},
            new int[] {R.layout.pig_passport});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView1;
    @NonNull
    private final eu.renrinex.android.databinding.PigPassportBinding mboundView11;

    public DialogTransportPigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogTransportPigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field, slot 0, is used for the observed ear tag LiveData, not for the
        // passport binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.locate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (eu.renrinex.android.databinding.PigPassportBinding) bindings[4];
        // Makes the passport binding a child, so invalidation, lifecycle owner and binding passes
        // reach it.
        setContainedBinding(this.mboundView11);
        this.remove.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so the first pass sets the icons,
                // label, visibility and passport model.
                mDirtyFlags = 0x8L;
        }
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
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 142 is accepted. Any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 142 is the binding id of viewModel
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTailboard(boolean IsTailboard) {
        // The new value is read on the next pass, and 0x2 limits that pass to the remove label.
        this.mIsTailboard = IsTailboard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 triggers the ear tag lookup, the locate visibility and the passport model.
            // notifyPropertyChanged(142) tells observers of this binding that the view model
            // changed.
            mDirtyFlags |= 0x4L;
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds whatever LiveData updateLiveDataRegistration last registered there,
                // which is the view model's ear tag.
                return onChangeViewModelEarTag((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEarTag(androidx.lifecycle.LiveData ViewModelEarTag, int fieldId) {
        // A LiveData update arrives with id 0 and sets 0x1, which reruns only the ear tag read and
        // the locate visibility.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are copied to locals, so the whole pass uses one snapshot even if a setter
        // runs meanwhile.
        boolean mIsTailboard = this.mIsTailboard;
        eu.renrinex.android.viewmodel.PigInfoViewModel mViewModel = this.mViewModel;
        java.lang.String RemovePigFromTransportString = null;
        androidx.lifecycle.LiveData viewModelEarTag = null;
        java.lang.CharSequence viewModelEarTagValue = null;
        boolean viewModelEarTagNull = false;

        // 0xa is 0x2|0x8, so the label depends only on isTailboard or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {



                // Through the remove button's resources, true gives transport_removeFromTailboard
                // and false gives transport_removeFromTransport.
                if (mIsTailboard) {
                        if ((dirtyFlags & 0xaL) != 0) {
                                dirtyFlags |= 0x20L;
                        }
                                // read context.getString(isTailboard ? R.string.transport_removeFromTailboard : R.string.transport_removeFromTransport)
                                RemovePigFromTransportString = this.remove.getResources().getString(mIsTailboard ? R.string.transport_removeFromTailboard : R.string.transport_removeFromTransport);
                }
                else {
                        if ((dirtyFlags & 0xaL) != 0) {
                                dirtyFlags |= 0x10L;
                        }
                                // read context.getString(isTailboard ? R.string.transport_removeFromTailboard : R.string.transport_removeFromTransport)
                                RemovePigFromTransportString = this.remove.getResources().getString(mIsTailboard ? R.string.transport_removeFromTailboard : R.string.transport_removeFromTransport);
                }
        }
        // 0xd is 0x1|0x4|0x8: the ear tag changed, the view model was set, or a full rebind was
        // requested.
        if ((dirtyFlags & 0xdL) != 0) {



                if (mViewModel != null) {
                    // read viewModel.earTag
                    viewModelEarTag = mViewModel.getEarTag();
                }
                // Registration runs even when the LiveData is null. Passing null drops the earlier
                // observer on slot 0 when the model is replaced or cleared.
                updateLiveDataRegistration(0, viewModelEarTag);


                // read viewModel.earTag.value
                viewModelEarTagValue = (viewModelEarTag != null) ? (java.lang.CharSequence) viewModelEarTag.getValue() : null;


                // read viewModel.earTag.value == null
                viewModelEarTagNull = (viewModelEarTagValue) == (null);
        }
        // A null view model, a null LiveData or a null value all give true here and hide locate.
        // For example, after setViewModel(null) the button is gone.
        if ((dirtyFlags & 0xdL) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.locate, viewModelEarTagNull);
        }
        // Icons are constant and set only on a full rebind. Locate gets an untinted crosshairs
        // icon, and remove gets a trash icon tinted with the danger color state list.
        if ((dirtyFlags & 0x8L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.locate, nl.elvevex.android.shared.font.FontAwesome.Icon.crosshairs, this.locate.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.remove, nl.elvevex.android.shared.font.FontAwesome.Icon.trash_o, this.remove.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.remove.getContext(), R.color.danger));
        }
        // 0xc is 0x4|0x8, so the passport gets the same view model again only when the model or
        // everything changed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView11.setViewModel(mViewModel);
        }
        // Uses the same mask as the label computation, so the text is never set to the null
        // default.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remove, RemovePigFromTransportString);
        }
        // The passport's own pending bindings run after its model was set in this pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
