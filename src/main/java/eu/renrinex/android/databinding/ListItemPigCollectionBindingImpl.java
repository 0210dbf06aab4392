/*
 * Shows a pig collection summary row. The name comes straight from a variable, while the total,
 * female and male counts come from three LiveData fields of the view model, observed as local
 * fields 0 to 2. Setters and LiveData changes each raise their own dirty bit. executeBindings
 * takes and clears the bits under the lock and re-registers observers wherever a count bit or the
 * view model bit is set. It then turns each Integer into text and writes only the affected views.
 * Icons are set only on a full invalidation.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class ListItemPigCollectionBindingImpl extends ListItemPigCollectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemPigCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: root layout 0, name 1, total 2, female 3, male 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemPigCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields reserve observer slots for the female, total and male count LiveData.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.pigCount.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which also installs the icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask checked in executeBindings contains 0x20, so this bit alone refreshes
                // all texts and the icons.
                mDirtyFlags = 0x20L;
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
    public void setCollectionName(@Nullable CharSequence CollectionName) {
        this.mCollectionName = CollectionName;
        synchronized(this) {
            // The name bit 0x8 only reaches the 0x28 mask, so renaming does not touch the counts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all three count masks, so a new view model rereads every count and
            // moves the observers onto its LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots in executeBindings: 0 female,
        // 1 total, 2 male.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFemaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets a bit (here 0x1); any other id returns false. The total and male
     * handlers below follow the same rule with 0x2 and 0x4.
     */
    private boolean onChangeViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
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
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Copying and zeroing under the lock keeps bits set by concurrent setters or LiveData
            // callbacks for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence collectionName = mCollectionName;
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFemaleCount = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTotalPigCount = null;
        java.lang.Integer viewModelFemaleCountGetValue = null;
        java.lang.Integer viewModelTotalPigCountGetValue = null;
        java.lang.Integer viewModelMaleCountGetValue = null;
        java.lang.String viewModelFemaleCountGet = null;
        java.lang.String viewModelTotalPigCountGet = null;
        java.lang.String viewModelMaleCountGet = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelMaleCount = null;

        // 0x3f is the union of all six bits; the inner masks decide which counts are actually
        // recomputed.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: the female LiveData posts a value and the flags become 0x1; 0x1 & 0x31 is
            // nonzero, so only the female text is recomputed, while the 0x32 and 0x34 tests fail.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel != null ? viewModel.femaleCount : null
                    viewModelFemaleCount = ((viewModel) != (null)) ? viewModel.femaleCount : null;

                    // Registering on each pass moves the slot-0 observer onto the current view
                    // model's LiveData, or to null when there is no view model.
                    updateLiveDataRegistration(0, viewModelFemaleCount);


                    if (viewModelFemaleCount != null) {
                        // read viewModel.femaleCount.getValue()
                        viewModelFemaleCountGetValue = viewModelFemaleCount.getValue();
                    }
                // read String.valueOf(safeUnbox(viewModel.femaleCount.getValue()))
                viewModelFemaleCountGet = java.lang.String.valueOf(safeUnbox(viewModelFemaleCountGetValue));
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel != null ? viewModel.totalPigCount : null
                    viewModelTotalPigCount = ((viewModel) != (null)) ? viewModel.totalPigCount : null;

                    // Same re-registration for the total count in slot 1.
                    updateLiveDataRegistration(1, viewModelTotalPigCount);


                    if (viewModelTotalPigCount != null) {
                        // read viewModel.totalPigCount.getValue()
                        viewModelTotalPigCountGetValue = viewModelTotalPigCount.getValue();
                    }
                // read String.valueOf(safeUnbox(viewModel.totalPigCount.getValue()))
                viewModelTotalPigCountGet = java.lang.String.valueOf(safeUnbox(viewModelTotalPigCountGetValue));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel != null ? viewModel.maleCount : null
                    viewModelMaleCount = ((viewModel) != (null)) ? viewModel.maleCount : null;

                    // Same re-registration for the male count in slot 2.
                    updateLiveDataRegistration(2, viewModelMaleCount);


                    if (viewModelMaleCount != null) {
                        // read viewModel.maleCount.getValue()
                        viewModelMaleCountGetValue = viewModelMaleCount.getValue();
                    }
                // read String.valueOf(safeUnbox(viewModel.maleCount.getValue()))
                viewModelMaleCountGet = java.lang.String.valueOf(safeUnbox(viewModelMaleCountGetValue));
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maleCount, viewModelMaleCountGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The icons depend on no variable, so they are applied only under the 0x20 bit. Female
            // and male get tint lists from color resources, while the total count uses
            // setStartIcon with no tint list.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.femaleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.maleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigCount, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.pigCount.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.femaleCount, viewModelFemaleCountGet);
        }
        // 0x28 ties the name to the collectionName bit and to full invalidation only; view model
        // changes leave it alone.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, collectionName);
        }
        // The total text is written last but from the value computed under the same 0x32 mask.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCount, viewModelTotalPigCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.femaleCount
        flag 1 (0x2L): viewModel.totalPigCount
        flag 2 (0x4L): viewModel.maleCount
        flag 3 (0x8L): collectionName
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
