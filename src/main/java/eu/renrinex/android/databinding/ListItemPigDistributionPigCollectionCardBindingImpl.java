/*
 * Shows a pig-collection card. It binds a collection name, plus a view model whose createdAt date
 * and four integer counts (female, male, total, moved) are LiveData, to the card's text views.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, then updates only the
 * views whose masks match. Each LiveData is registered under a fixed local id: 0 createdAt, 1
 * female, 2 total, 3 male, 4 moved. onFieldChange maps that id back to its bit, and a full refresh
 * (bit 0x100) also applies the fixed count icons.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class ListItemPigDistributionPigCollectionCardBindingImpl extends ListItemPigDistributionPigCollectionCardBinding  {

    /**
     * Both are null, so mapBindings finds every view by its binding tag alone, and the layout has
     * no included layouts.
     */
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
    private final android.widget.TextView mboundView2;

    public ListItemPigDistributionPigCollectionCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects seven views into an array indexed by binding index, with the root
        // card at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemPigDistributionPigCollectionCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            );
        // Once mapBindings has captured the views, their binding tags are cleared; setRootTag then
        // ties this binding to the root view.
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        // bindings[2] is the date view, held only in this class; executeBindings passes it the
        // createdAt value.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.movedCount.setTag(null);
        this.name.setTag(null);
        this.pigCount.setTag(null);
        this.selectableView.setTag(null);
        setRootTag(root);
        // This runs after every view field is assigned, because the rebind it requests reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only the full-refresh bit 0x100 remains;
                // every mask in executeBindings includes 0x100, so every view is rebound.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with setters and callbacks that OR bits in; the
        // result stays true until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCollectionName(@Nullable java.lang.CharSequence CollectionName) {
        // The field is written before the bit is set, and executeBindings reads the field after
        // taking the bits, so the next pass sees the new name; bit 0x40 drives only the name text
        // (mask 0x140).
        this.mCollectionName = CollectionName;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigDistributionViewModel ViewModel) {
        // Bit 0x80 is in all four data masks (0x181, 0x182, 0x194, 0x188), so a new view model
        // re-reads every LiveData and moves the registrations to it; a null view model leaves
        // counts showing "0" and the date null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration; any other id returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCreatedAt((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeViewModelFemaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelMovedPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCreatedAt(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelCreatedAt, int fieldId) {
        // Only a whole-value change (field id 0) sets the bit; returning true makes the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
        // Bit 0x2 feeds only the female text (mask 0x182).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        // Bit 0x4 feeds both the total text (0x184) and the distribution progress (0x194).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        // Bit 0x8 feeds only the male text (mask 0x188).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMovedPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMovedPigCount, int fieldId) {
        // Bit 0x10 feeds only the progress (mask 0x194), not the total text, whose mask is 0x184.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change that arrives during
        // binding sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence collectionName = mCollectionName;
        java.lang.String viewModelFemaleCountToString = null;
        java.lang.Integer viewModelFemaleCountGet = null;
        eu.renrinex.android.viewmodel.summary.PigDistributionViewModel viewModel = mViewModel;
        java.lang.String viewModelMaleCountToString = null;
        java.util.Date viewModelCreatedAtGet = null;
        java.lang.String viewModelTotalPigCountToString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelFemaleCount = null;
        java.lang.Integer viewModelTotalPigCountGet1 = null;
        java.lang.Integer viewModelMovedPigCountGet = null;
        java.lang.Integer viewModelMaleCountGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMaleCount = null;
        androidx.lifecycle.MutableLiveData<java.util.Date> viewModelCreatedAt = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPigCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMovedPigCount = null;

        // Mask 0x181 = full refresh 0x100 | view model 0x80 | createdAt 0x1.
        if ((dirtyFlags & 0x181L) != 0) {



                if (viewModel != null) {
                    // read viewModel.createdAt
                    viewModelCreatedAt = viewModel.createdAt;
                }
                // Registering under id 0, or unregistering when the value is null, is what routes
                // later createdAt changes to onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelCreatedAt);


                if (viewModelCreatedAt != null) {
                    // read viewModel.createdAt.getValue()
                    viewModelCreatedAtGet = viewModelCreatedAt.getValue();
                }
        }
        // Mask 0x182 adds the female bit 0x2; safeUnbox turns a null Integer into 0, so a missing
        // view model or unset value displays "0".
        if ((dirtyFlags & 0x182L) != 0) {



                if (viewModel != null) {
                    // read viewModel.femaleCount
                    viewModelFemaleCount = viewModel.femaleCount;
                }
                updateLiveDataRegistration(1, viewModelFemaleCount);


                if (viewModelFemaleCount != null) {
                    // read viewModel.femaleCount.getValue()
                    viewModelFemaleCountGet = viewModelFemaleCount.getValue();
                }


                // read String.valueOf(viewModel.femaleCount.getValue())
                viewModelFemaleCountToString = java.lang.String.valueOf(ViewDataBinding.safeUnbox(viewModelFemaleCountGet));
        }
        // Mask 0x194 joins total (0x4) and moved (0x10), because the progress adapter needs both;
        // a change to either reloads both values.
        if ((dirtyFlags & 0x194L) != 0) {



                if (viewModel != null) {
                    // read viewModel.totalPigCount
                    viewModelTotalPigCount = viewModel.totalPigCount;
                    // read viewModel.movedPigCount
                    viewModelMovedPigCount = viewModel.movedPigCount;
                }
                // Both registrations are renewed together, so neither LiveData loses its observer
                // when only the other one changed.
                updateLiveDataRegistration(2, viewModelTotalPigCount);
                updateLiveDataRegistration(4, viewModelMovedPigCount);


                if (viewModelTotalPigCount != null) {
                    // read viewModel.totalPigCount.getValue()
                    viewModelTotalPigCountGet1 = viewModelTotalPigCount.getValue();
                }
                if (viewModelMovedPigCount != null) {
                    // read viewModel.movedPigCount.getValue()
                    viewModelMovedPigCountGet = viewModelMovedPigCount.getValue();
                }


                // read String.valueOf(viewModel.totalPigCount.getValue())
                viewModelTotalPigCountToString = java.lang.String.valueOf(ViewDataBinding.safeUnbox(viewModelTotalPigCountGet1));
        }
        // Mask 0x188 adds the male bit 0x8; a null value again becomes "0".
        if ((dirtyFlags & 0x188L) != 0) {



                if (viewModel != null) {
                    // read viewModel.maleCount
                    viewModelMaleCount = viewModel.maleCount;
                }
                updateLiveDataRegistration(3, viewModelMaleCount);


                if (viewModelMaleCount != null) {
                    // read viewModel.maleCount.getValue()
                    viewModelMaleCountGet = viewModelMaleCount.getValue();
                }


                // read String.valueOf(viewModel.maleCount.getValue())
                viewModelMaleCountToString = java.lang.String.valueOf(ViewDataBinding.safeUnbox(viewModelMaleCountGet));
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maleCount, viewModelMaleCountToString);
        }
        // Only a full refresh sets the icons: each count view gets a fixed icon of size
        // icon_size_sm. Female and male are tinted from color resources, while moved and total get
        // a null tint.
        if ((dirtyFlags & 0x100L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.femaleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.maleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.movedCount, nl.elvevex.android.shared.font.FontAwesome.Icon.exchange, this.movedCount.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList)null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigCount, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.pigCount.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList)null);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.femaleCount, viewModelFemaleCountToString);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The raw Date, which may be null, is passed on; how it is formatted is up to
            // DateBindingAdapter.
            eu.renrinex.android.binding.DateBindingAdapter.formatDateTime(this.mboundView2, viewModelCreatedAtGet, true);
        }
        if ((dirtyFlags & 0x194L) != 0) {

            // The unboxed Integers are passed, not strings, so the adapter receives nulls when
            // values are unset.
            eu.renrinex.android.binding.PigDistributionBindingAdapter.showDistributionProgress(this.movedCount, viewModelMovedPigCountGet, viewModelTotalPigCountGet1);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // The name changes only on a full refresh or a setCollectionName call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, collectionName);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Mask 0x184 means a moved-count change alone leaves this text untouched, even though
            // the 0x194 block rebuilt the string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCount, viewModelTotalPigCountToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
