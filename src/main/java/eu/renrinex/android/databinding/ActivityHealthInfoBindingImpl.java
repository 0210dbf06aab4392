/*
 * Fills the health-info views from a HealthInfoViewModel and keeps them current. The constructor
 * maps eleven view slots, and invalidateAll then marks a full rebind. After that, setViewModel and
 * the LiveData change callbacks each OR one bit into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the object lock, reads only the view-model
 * values the set bits need, re-registers the three LiveData observers and updates only the views
 * fed by those values. The header icon, the sick-pigs label text and the action button icon depend
 * on no variable, so they are set only on a full rebind.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActivityHealthInfoBindingImpl extends ActivityHealthInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an ID but no binding expression take the high slots 8 to 10 of the
        // bindings array, after the tagged views at 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.diseasesHolder, 9);
        sViewsWithIds.put(R.id.historyContainer, 10);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityHealthInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an 11-slot array with one slot per view this binding touches, and
        // the private constructor casts those slots into the named fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityHealthInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable slots: totalPigCount at 0, activeDiseaseCount at
        // 1 and diseasedPigCount at 2. These match the cases in onFieldChange and the
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find views. The scroll view, disease list and
        // history container are looked up by ID, so they are not touched here.
        this.activityHolder.setTag(null);
        this.header.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.noDiseasesRegistered.setTag(null);
        this.performAction.setTag(null);
        this.pigCollectionRatio.setTag(null);
        this.pigCount.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the static icons and label are set even if
        // setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. It lies inside every mask in executeBindings (0x1f,
                // 0x18, 0x1d, 0x1a and 0x10), so every view gets refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the constructor's full-rebind bit, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.HealthInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks the view model itself. It lies in the 0x18, 0x1d and 0x1a masks, so a
            // new view model rereads the entity and all three LiveData counts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true makes the
        // base class request a rebind, while false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelActiveDiseaseCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDiseasedPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        // fieldId 0 is the change of the LiveData value itself, and other ids are ignored. For
        // example, a new total pig count sets bit 0x1. Among the view masks only 0x1d contains
        // that bit, so the next pass updates just the diseased-pig count text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveDiseaseCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelActiveDiseaseCount, int fieldId) {
        // Among the view masks, bit 0x2 reaches only 0x1a, which covers the null-or-zero
        // visibility flag and the status text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiseasedPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDiseasedPigCount, int fieldId) {
        // Bit 0x4 shares the 0x1d mask with the total count, because the pig-count text is built
        // from both values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewDataBindingUtil0 = null;
        eu.renrinex.android.viewmodel.HealthInfoViewModel viewModel = mViewModel;
        boolean viewModelEntityPig = false;
        java.lang.Integer viewModelActiveDiseaseCountGetValue = null;
        boolean viewModelActiveDiseaseCountGetValueNull = false;
        boolean viewModelActiveDiseaseCountGetValueNullViewDataBindingUtil1AndroidViewViewGONEViewDataBindingUtil1ViewVISIBLE = false;
        java.lang.Integer viewModelTotalPigCountGetValue = null;
        java.lang.Integer viewModelDiseasedPigCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTotalPigCount = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDiseasedPigCount = null;
        int viewModelActiveDiseaseCountGetValueUnboxed = 0;
        Object viewModelEntity = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelActiveDiseaseCount = null;

        // 0x1f is the union of all five input bits; if none is set, no view-model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {

                    // A null view model leaves the entity null, and null instanceof Pig is false.
                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.getEntity();
                    }


                    // read viewModel.entity instanceof eu.renrinex.android.entity.Pig
                    viewModelEntityPig = viewModelEntity instanceof eu.renrinex.android.entity.Pig;
            }
            if ((dirtyFlags & 0x1dL) != 0) {

                    // Both counts are read together because showDiseasedPigCount needs both of
                    // them, even when only one has changed.
                    if (viewModel != null) {
                        // read viewModel.totalPigCount
                        viewModelTotalPigCount = viewModel.getTotalPigCount();
                        // read viewModel.diseasedPigCount
                        viewModelDiseasedPigCount = viewModel.getDiseasedPigCount();
                    }
                    // Registering again on every pass moves the observer to whatever LiveData the
                    // view model now returns. With no view model the reference is null, and the
                    // slot then observes nothing.
                    updateLiveDataRegistration(0, viewModelTotalPigCount);
                    updateLiveDataRegistration(2, viewModelDiseasedPigCount);


                    // getValue may return null before the LiveData is first set, and that null is
                    // passed on to showDiseasedPigCount unchanged.
                    if (viewModelTotalPigCount != null) {
                        // read viewModel.totalPigCount.getValue()
                        viewModelTotalPigCountGetValue = viewModelTotalPigCount.getValue();
                    }
                    if (viewModelDiseasedPigCount != null) {
                        // read viewModel.diseasedPigCount.getValue()
                        viewModelDiseasedPigCountGetValue = viewModelDiseasedPigCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.activeDiseaseCount
                        viewModelActiveDiseaseCount = viewModel.getActiveDiseaseCount();
                    }
                    // Slot 1 is registered on its own because the active disease count feeds
                    // different views from the two pig counts.
                    updateLiveDataRegistration(1, viewModelActiveDiseaseCount);


                    if (viewModelActiveDiseaseCount != null) {
                        // read viewModel.activeDiseaseCount.getValue()
                        viewModelActiveDiseaseCountGetValue = viewModelActiveDiseaseCount.getValue();
                    }


                    // read viewModel.activeDiseaseCount.getValue() == null
                    viewModelActiveDiseaseCountGetValueNull = (viewModelActiveDiseaseCountGetValue) == (null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelActiveDiseaseCountGetValueNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // Unboxing happens only for a non-null value, so a missing count never throws.
                    // A null count is then treated the same as 0 when the visibility flag is
                    // built.
                    if (!viewModelActiveDiseaseCountGetValueNull) {
                        // read viewModel.activeDiseaseCount.getValue().intValue()
                        viewModelActiveDiseaseCountGetValueUnboxed = viewModelActiveDiseaseCountGetValue.intValue();
                    }
                    // read (viewModel.activeDiseaseCount.getValue()) == (null) ? true : (viewModel.activeDiseaseCount.getValue().intValue()) == (0)
                    viewModelActiveDiseaseCountGetValueNullViewDataBindingUtil1AndroidViewViewGONEViewDataBindingUtil1ViewVISIBLE = ((viewModelActiveDiseaseCountGetValueNull) ? (true) : ((viewModelActiveDiseaseCountGetValueUnboxed) == (0)));
            }
        }

        // Runs only on a full rebind, since these values come from resources and icons rather than
        // from the view model.
        if ((dirtyFlags & 0x10L) != 0) {

            // The header icon is sized by the medium icon dimension resource, while the action
            // button below passes 0.0f as its size.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.medkit, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
            // read mboundView3.getResources().getString(R.string.health_sickPigs) + ":"
            ViewDataBindingUtil0 = (mboundView3.getResources().getString(R.string.health_sickPigs)) + (":");
            // The label text is the sick-pigs string resource with a colon appended.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ViewDataBindingUtil0);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.performAction, FontAwesome.Icon.arrow_circle_right, 0.0f, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // One null-or-zero flag drives three views: setToGoneIf on the sick-pigs label and the
            // pig count, and setToGoneUnless on the no-diseases text. A count of 0 or null gives
            // true, and a count of 3 gives false.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView3, viewModelActiveDiseaseCountGetValueNullViewDataBindingUtil1AndroidViewViewGONEViewDataBindingUtil1ViewVISIBLE);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.noDiseasesRegistered, viewModelActiveDiseaseCountGetValueNullViewDataBindingUtil1AndroidViewViewGONEViewDataBindingUtil1ViewVISIBLE);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.pigCount, viewModelActiveDiseaseCountGetValueNullViewDataBindingUtil1AndroidViewViewGONEViewDataBindingUtil1ViewVISIBLE);

            // setHealthStatus receives the raw count, which may be null, rather than the derived
            // flag.
            eu.renrinex.android.viewmodel.HealthInfoViewModel.setHealthStatus(this.status, viewModelActiveDiseaseCountGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The ratio row's visibility follows whether the view model's entity is a Pig. With no
            // view model the flag is false.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.pigCollectionRatio, viewModelEntityPig);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Either count may be null here, when the view model or one of the LiveData values is
            // missing.
            eu.renrinex.android.viewmodel.HealthInfoViewModel.showDiseasedPigCount(this.pigCount, viewModelDiseasedPigCountGetValue, viewModelTotalPigCountGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.totalPigCount
        flag 1 (0x2L): viewModel.activeDiseaseCount
        flag 2 (0x4L): viewModel.diseasedPigCount
        flag 3 (0x8L): viewModel
    flag mapping end*/
}
