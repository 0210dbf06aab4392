package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.summary.PerformActionCollectionViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Binds the summary card of the pigs an action is applied to. The included collection summary
 * gets the collection view model; while the collection model shows its single distinct pig, the
 * summary gives way to that pig's main identifier from the individual view model.
 */
public class FragmentPigCollectionSummaryCardBindingImpl extends FragmentPigCollectionSummaryCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The summary is included inside view 1 and gets binding slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The name, binding slot and layout arrays are parallel; the single entry places the
        // summary binding in slot 3.
        sIncludes.setIncludes(1,
            new String[] {"pig_collection_summary_horizontal"},
            new int[] {3},
            new int[] {R.layout.pig_collection_summary_horizontal});
        // No id-only views; every bound view is found by its tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentPigCollectionSummaryCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the card at 0, the LinearLayout at 1, the TextView at 2 and the included
        // binding at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPigCollectionSummaryCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, local ids 0 to 2, handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (ViewDataBinding) bindings[3]
            );
        this.cardView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Registering the included binding makes its lifecycle and pending state follow this one.
        setContainedBinding(this.pigCollectionSummary);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit, and it is part of every mask the pass tests (0x29,
                // 0x32, 0x34, 0x28), so one invalidation refreshes all views.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own dirty flags, so it is invalidated separately.
        pigCollectionSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included summary counts as pending here too.
        if (pigCollectionSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is collectionViewModel and 63 is individualViewModel; an object of the wrong type
        // throws ClassCastException.
        if (23 == variableId) {
            setCollectionViewModel((PerformActionCollectionViewModel) variable);
        }
        else if (63 == variableId) {
            setIndividualViewModel((PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollectionViewModel(@Nullable PerformActionCollectionViewModel CollectionViewModel) {
        this.mCollectionViewModel = CollectionViewModel;
        synchronized(this) {
            // 0x8 makes the pass re-register showDistinctPig (0x29) and hand the model to the
            // summary (0x28).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setIndividualViewModel(@Nullable PigInfoViewModel IndividualViewModel) {
        this.mIndividualViewModel = IndividualViewModel;
        synchronized(this) {
            // 0x10 makes the pass re-read and re-register both identifier LiveData (0x32 and
            // 0x34).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included summary observes LiveData itself and needs the same owner.
        pigCollectionSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 means the value itself changed; slot n owns dirty bit 1 << n.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                    // For example, a new icon value in slot 2 sets 0x4, which only the 0x34 blocks
                    // test, so the text and visibility are left as they are.
                    mDirtyFlags |= 1L << localFieldId;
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
        PerformActionCollectionViewModel collectionViewModel = mCollectionViewModel;
        PigInfoViewModel individualViewModel = mIndividualViewModel;
        // Defaults for a null model: showDistinctPig false keeps the summary visible and the
        // TextView gone, and the identifier and icon are null.
        boolean showDistinctPig = false;
        String individualViewModelMainIdentifierValue = null;
        FontAwesome.Icon individualViewModelMainIdentifierIconValue = null;

        if ((dirtyFlags & 0x29L) != 0) {
            // read collectionViewModel.showDistinctPig.get()
            ObservableBoolean collectionViewModelShowDistinctPig = collectionViewModel != null ? collectionViewModel.getShowDistinctPig() : null;
            // Registering slot 0 again, even with null, drops the previous observable, so a
            // replaced model no longer marks this binding dirty.
            updateRegistration(0, collectionViewModelShowDistinctPig);
            if (collectionViewModelShowDistinctPig != null) {
                showDistinctPig = collectionViewModelShowDistinctPig.get();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // read individualViewModel.mainIdentifier.getValue()
            LiveData individualViewModelMainIdentifier = individualViewModel != null ? individualViewModel.getMainIdentifier() : null;
            // LiveData is observed only once a lifecycle owner is set; before that the current
            // value is read once and later changes are not seen.
            updateLiveDataRegistration(1, individualViewModelMainIdentifier);
            if (individualViewModelMainIdentifier != null) {
                // Before the LiveData holds a value, getValue gives null and the text is cleared.
                individualViewModelMainIdentifierValue = (String) individualViewModelMainIdentifier.getValue();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // read individualViewModel.mainIdentifierIcon.getValue()
            LiveData individualViewModelMainIdentifierIcon = individualViewModel != null ? individualViewModel.getMainIdentifierIcon() : null;
            updateLiveDataRegistration(2, individualViewModelMainIdentifierIcon);
            if (individualViewModelMainIdentifierIcon != null) {
                individualViewModelMainIdentifierIconValue = (FontAwesome.Icon) individualViewModelMainIdentifierIcon.getValue();
            }
        }

        if ((dirtyFlags & 0x29L) != 0) {
            // The collection summary and the single pig are opposites.
            VisibilityBindingAdapters.setToGoneIf(this.pigCollectionSummary.getRoot(), showDistinctPig);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, showDistinctPig);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The summary layout differs per configuration, so the view model is handed on by
            // variable id (viewModel).
            this.pigCollectionSummary.setVariable(142, collectionViewModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, individualViewModelMainIdentifierValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.mboundView2, individualViewModelMainIdentifierIconValue, this.mboundView2.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // Runs the summary's pending bindings in the same pass, after its view model has been set.
        executeBindingsOn(pigCollectionSummary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collectionViewModel.showDistinctPig
        flag 1 (0x2L): individualViewModel.mainIdentifier
        flag 2 (0x4L): individualViewModel.mainIdentifierIcon
        flag 3 (0x8L): collectionViewModel
        flag 4 (0x10L): individualViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
