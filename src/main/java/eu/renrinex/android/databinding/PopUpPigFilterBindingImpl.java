/*
 * Binds a four-checkbox pig-type filter pop-up to a PigFilterViewModel in both directions. When a
 * watched observable changes, onFieldChange sets a bit in mDirtyFlags. setViewModel and
 * invalidateAll also set bits, and each of these requests a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose inputs changed. A checkbox is checked
 * when the filter's pigTypes list contains its type or is empty, and is shown only while the
 * matching has…Pigs flag is true. It is disabled when singlePigType names its type. Toggling a
 * checkbox goes through _internalCallbackOnCheckedChanged to setPigTypeFilter with the type string
 * and the new checked state.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.generated.callback.OnCheckedChangeListener;
import eu.renrinex.android.viewmodel.PigFilterViewModel;

/**
 * The class implements OnCheckedChangeListener.Listener so that four listener objects, each built
 * with its own source id, can call back into this one instance.
 */
public class PopUpPigFilterBindingImpl extends PopUpPigFilterBinding implements OnCheckedChangeListener.Listener {

    /**
     * There are no included layouts and no extra id-mapped views, so mapBindings collects only the
     * five views handed to the private constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.circularreveal.cardview.CircularRevealCardView mboundView0;
    /**
     * Checkbox for "farrowing": its listener source id is 1 and its visibility follows
     * hasFarrowingPigs.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView1;
    /**
     * Checkbox for "nursery": its listener source id is 2 and its visibility follows
     * hasNurseryPigs.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView2;
    /**
     * Checkbox for "finisher": its listener source id is 3 and its visibility follows
     * hasFinisherPigs.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView3;
    /**
     * Checkbox for "breeding": its listener source id is 4 and its visibility follows
     * hasBreedingPigs.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView4;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback25;
    /**
     * The listener objects are final and never replaced. They are attached to the checkboxes only
     * on a full-invalidation pass (bit 0x400).
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback23;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback26;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback24;

    /**
     * mapBindings walks the inflated root and returns the five bound views: index 0 is the card
     * and indexes 1 to 4 are the checkboxes.
     */
    public PopUpPigFilterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopUpPigFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 here is the number of observable slots, matching local field ids 0 to 7 that are
        // registered in executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 8
            );
        this.mboundView0 = (com.google.android.material.circularreveal.cardview.CircularRevealCardView) bindings[0];
        // Each tag is cleared once its view has been captured into the matching field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[4];
        this.mboundView4.setTag(null);
        // Marks the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback25 = new OnCheckedChangeListener(this, 3);
        mCallback23 = new OnCheckedChangeListener(this, 1);
        mCallback26 = new OnCheckedChangeListener(this, 4);
        mCallback24 = new OnCheckedChangeListener(this, 2);
        // Schedules the first binding pass; no view-model value reaches the views before it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1024 (0x400) is the full-invalidation bit. Every mask in executeBindings
                // includes it, so the next pass recomputes every value and also attaches the
                // checkbox listeners, which nothing else does. Assigning instead of OR-ing drops
                // other pending bits, which are covered anyway.
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has been recorded since executeBindings last cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PigFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in every value mask, so a new view model makes the next pass re-read
            // and re-register all its observables. With a null view model that pass leaves every
            // checkbox unchecked and enabled and passes false to each visibility adapter.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(142);
        // The rebind is requested after the bit is set, so the pass it triggers sees 0x200.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Slot 0 is the filter LiveData, 1 is singlePigType, 2 is the pigTypes
        // list, 6 is the current filter value, and 3, 4, 5 and 7 are the has…Pigs booleans.
        // Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilter((androidx.lifecycle.LiveData<eu.renrinex.android.PigFilter>) object, fieldId);
            case 1 :
                return onChangeViewModelSinglePigType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFilterPigTypes((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHasBreedingPigs((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelHasFinisherPigs((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelHasFarrowingPigs((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelFilterGetValue((eu.renrinex.android.PigFilter) object, fieldId);
            case 7 :
                return onChangeViewModelHasNurseryPigs((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilter(androidx.lifecycle.LiveData<eu.renrinex.android.PigFilter> ViewModelFilter, int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other property id returns false, so no rebind
        // happens. Every handler below has this shape, using bit 1 shifted left by its slot number
        // (slot 6 gives 0x40).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSinglePigType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSinglePigType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterPigTypes(androidx.databinding.ObservableList<java.lang.String> ViewModelFilterPigTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasBreedingPigs(androidx.databinding.ObservableBoolean ViewModelHasBreedingPigs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasFinisherPigs(androidx.databinding.ObservableBoolean ViewModelHasFinisherPigs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasFarrowingPigs(androidx.databinding.ObservableBoolean ViewModelHasFarrowingPigs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 watches the PigFilter object itself, so a change reported on it re-runs the same
     * chain as a new LiveData value.
     */
    private boolean onChangeViewModelFilterGetValue(eu.renrinex.android.PigFilter ViewModelFilterGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasNurseryPigs(androidx.databinding.ObservableBoolean ViewModelHasNurseryPigs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change arriving while the views
            // are updated therefore sets fresh bits and causes a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelHasFarrowingPigsGet = false;
        boolean viewModelFilterPigTypesContainsFarrowing = false;
        eu.renrinex.android.viewmodel.PigFilterViewModel viewModel = mViewModel;
        boolean viewModelHasBreedingPigsGet = false;
        boolean viewModelHasNurseryPigsGet = false;
        java.lang.String singlePigTypeGetValue = null;
        boolean notSinglePigTypeFinisher = false;
        boolean notSinglePigTypeFarrowing = false;
        boolean notSinglePigTypeBreeding = false;
        boolean notSinglePigTypeNursery = false;
        androidx.databinding.ObservableBoolean viewModelHasBreedingPigs = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSinglePigType = null;
        boolean viewModelFilterPigTypesIsEmpty = false;
        boolean viewModelFilterPigTypesContainsFinisher = false;
        eu.renrinex.android.PigFilter viewModelFilterGet = null;
        androidx.databinding.ObservableList<java.lang.String> viewModelFilterPigTypes = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.PigFilter> viewModelFilter = null;
        boolean viewModelHasFinisherPigsGet = false;
        boolean viewModelFilterPigTypesContainsBreeding = false;
        androidx.databinding.ObservableBoolean viewModelHasFinisherPigs = null;
        androidx.databinding.ObservableBoolean viewModelHasFarrowingPigs = null;
        boolean viewModelFilterPigTypesContainsNursery = false;
        androidx.databinding.ObservableBoolean viewModelHasNurseryPigs = null;

        // 0x6ff joins all slot bits with 0x200 and 0x400, so the value reads are skipped only when
        // nothing they depend on has changed.
        if ((dirtyFlags & 0x6ffL) != 0) {


            // 0x645 is the filter LiveData (0x1), pigTypes (0x4), the filter value (0x40), the
            // view model (0x200) and full invalidation (0x400). Any of these means the chain
            // getFilter(), getValue(), pigTypes must be walked again from the top.
            if ((dirtyFlags & 0x645L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filter
                        viewModelFilter = viewModel.getFilter();
                    }
                // Re-registering each link moves the observer to the current object. A null link
                // clears its slot and leaves every later link null, so a missing filter ends with
                // pigTypes null and isEmpty false.
                updateLiveDataRegistration(0, viewModelFilter);


                    if (viewModelFilter != null) {
                        // read viewModel.filter.getValue()
                        viewModelFilterGet = viewModelFilter.getValue();
                    }
                updateRegistration(6, viewModelFilterGet);


                if (viewModelFilterGet != null) {
                    // read viewModel.filter.pigTypes
                    viewModelFilterPigTypes = viewModelFilterGet.pigTypes;
                }
                updateRegistration(2, viewModelFilterPigTypes);


                if (viewModelFilterPigTypes != null) {
                    // read viewModel.filter.pigTypes.isEmpty()
                    viewModelFilterPigTypesIsEmpty = viewModelFilterPigTypes.isEmpty();
                }
                // isEmpty picks one of two bit sets, added only to the local copy for this pass.
                // Empty sets four bits that nothing tests, so the contains() lookups are skipped.
                // Non-empty or null sets 0x800, 0x2000, 0x8000 and 0x20000, which run the nursery,
                // finisher, farrowing and breeding lookups.
                if((dirtyFlags & 0x645L) != 0) {
                    if(viewModelFilterPigTypesIsEmpty) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // 0x602 covers singlePigType, the view model and full invalidation. A null LiveData or
            // value makes every equals() false, leaving all four checkboxes enabled. For example,
            // the value "nursery" disables only the second checkbox.
            if ((dirtyFlags & 0x602L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.singlePigType
                        viewModelSinglePigType = viewModel.singlePigType;
                    }
                updateLiveDataRegistration(1, viewModelSinglePigType);


                    if (viewModelSinglePigType != null) {
                        // read viewModel.singlePigType.getValue()
                        singlePigTypeGetValue = viewModelSinglePigType.getValue();
                    }

                        // read !"finisher".equals(viewModel.singlePigType.getValue())
                        notSinglePigTypeFinisher = !("finisher").equals(singlePigTypeGetValue);
                        // read !"farrowing".equals(viewModel.singlePigType.getValue())
                        notSinglePigTypeFarrowing = !("farrowing").equals(singlePigTypeGetValue);
                        // read !"breeding".equals(viewModel.singlePigType.getValue())
                        notSinglePigTypeBreeding = !("breeding").equals(singlePigTypeGetValue);
                        // read !"nursery".equals(viewModel.singlePigType.getValue())
                        notSinglePigTypeNursery = !("nursery").equals(singlePigTypeGetValue);
            }

            // Each has…Pigs block uses its own slot bit plus 0x600, re-registers its
            // ObservableBoolean and reads it. A null view model or field leaves the value false.
            if ((dirtyFlags & 0x608L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasBreedingPigs
                        viewModelHasBreedingPigs = viewModel.hasBreedingPigs;
                    }
                updateRegistration(3, viewModelHasBreedingPigs);


                    if (viewModelHasBreedingPigs != null) {
                        // read viewModel.hasBreedingPigs.get()
                        viewModelHasBreedingPigsGet = viewModelHasBreedingPigs.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasFinisherPigs
                        viewModelHasFinisherPigs = viewModel.hasFinisherPigs;
                    }
                updateRegistration(4, viewModelHasFinisherPigs);


                    if (viewModelHasFinisherPigs != null) {
                        // read viewModel.hasFinisherPigs.get()
                        viewModelHasFinisherPigsGet = viewModelHasFinisherPigs.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasFarrowingPigs
                        viewModelHasFarrowingPigs = viewModel.hasFarrowingPigs;
                    }
                updateRegistration(5, viewModelHasFarrowingPigs);


                    if (viewModelHasFarrowingPigs != null) {
                        // read viewModel.hasFarrowingPigs.get()
                        viewModelHasFarrowingPigsGet = viewModelHasFarrowingPigs.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasNurseryPigs
                        viewModelHasNurseryPigs = viewModel.hasNurseryPigs;
                    }
                updateRegistration(7, viewModelHasNurseryPigs);


                    if (viewModelHasNurseryPigs != null) {
                        // read viewModel.hasNurseryPigs.get()
                        viewModelHasNurseryPigsGet = viewModelHasNurseryPigs.get();
                    }
            }
        }

        // This lookup runs only when the branch bit for a non-empty list was set above. For a null
        // list, the null check leaves the result false.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModelFilterPigTypes != null) {
                // read viewModel.filter.pigTypes.contains("farrowing")
                viewModelFilterPigTypesContainsFarrowing = viewModelFilterPigTypes.contains("farrowing");
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModelFilterPigTypes != null) {
                // read viewModel.filter.pigTypes.contains("finisher")
                viewModelFilterPigTypesContainsFinisher = viewModelFilterPigTypes.contains("finisher");
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModelFilterPigTypes != null) {
                // read viewModel.filter.pigTypes.contains("nursery")
                viewModelFilterPigTypesContainsNursery = viewModelFilterPigTypes.contains("nursery");
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            if (viewModelFilterPigTypes != null) {
                // read viewModel.filter.pigTypes.contains("breeding")
                viewModelFilterPigTypesContainsBreeding = viewModelFilterPigTypes.contains("breeding");
            }
        }
        // Example: pigTypes ["farrowing", "breeding"] checks boxes 1 and 4 and unchecks 2 and 3.
        // An empty list checks all four. A null list unchecks all four, because isEmpty stayed
        // false and the lookups found nothing.
        if ((dirtyFlags & 0x645L) != 0) {
            // an empty pig type filter counts as every type being selected
            viewModelFilterPigTypesContainsFarrowing = viewModelFilterPigTypesIsEmpty ? true : viewModelFilterPigTypesContainsFarrowing;
            viewModelFilterPigTypesContainsNursery = viewModelFilterPigTypesIsEmpty ? true : viewModelFilterPigTypesContainsNursery;
            viewModelFilterPigTypesContainsFinisher = viewModelFilterPigTypesIsEmpty ? true : viewModelFilterPigTypesContainsFinisher;
            viewModelFilterPigTypesContainsBreeding = viewModelFilterPigTypesIsEmpty ? true : viewModelFilterPigTypesContainsBreeding;

            // Checkboxes 1 to 4 are farrowing, nursery, finisher and breeding, the same order as
            // the listener source ids.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelFilterPigTypesContainsFarrowing);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelFilterPigTypesContainsNursery);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelFilterPigTypesContainsFinisher);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelFilterPigTypesContainsBreeding);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // Visibility uses separate bits from checked state, so a change in hasFarrowingPigs
            // touches only this call.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView1, viewModelHasFarrowingPigsGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, viewModelHasNurseryPigsGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, viewModelHasFinisherPigsGet);
        }
        // Only full invalidation reaches this block. The listeners read mViewModel on each toggle,
        // so a new view model needs no re-attachment.
        if ((dirtyFlags & 0x400L) != 0) {
            // The null second argument means no InverseBindingListener is attached. A toggle
            // reaches the view model only through setPigTypeFilter in the callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, mCallback23, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, mCallback24, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, mCallback25, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, mCallback26, null);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView4, viewModelHasBreedingPigsGet);
        }
        // Enabled state depends only on singlePigType, so the checkbox for the single chosen type
        // cannot be toggled.
        if ((dirtyFlags & 0x602L) != 0) {
            this.mboundView1.setEnabled(notSinglePigTypeFarrowing);
            this.mboundView2.setEnabled(notSinglePigTypeNursery);
            this.mboundView3.setEnabled(notSinglePigTypeFinisher);
            this.mboundView4.setEnabled(notSinglePigTypeBreeding);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        eu.renrinex.android.viewmodel.PigFilterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id each listener was built with. mViewModel is read once, so the null
        // check and the call see the same object. With a null view model the toggle is dropped;
        // callbackArg_1 is the new checked state.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPigTypeFilter("finisher", callbackArg_1);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPigTypeFilter("farrowing", callbackArg_1);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPigTypeFilter("breeding", callbackArg_1);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPigTypeFilter("nursery", callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
