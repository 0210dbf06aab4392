/*
 * Connects a BirthViewModel to the birth registration dashboard: the finish card is shown only
 * when the view model's litter exists, and the four card icons are drawn as FontAwesome glyphs
 * sized from dimension resources and tinted with their header's text colors. Pending work lives in
 * mDirtyFlags, where 0x1 means the view model was replaced and 0x2 means a full bind. setViewModel
 * and invalidateAll set bits under the lock and request a rebind, and executeBindings takes and
 * clears the bits before applying only the affected updates. No observable fields are registered,
 * so a later change to the litter shows only after the view model is set again or invalidateAll
 * runs.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.database.AbsQueryable;

public class FragmentBirthRegistrationDashboardBindingImpl extends FragmentBirthRegistrationDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are located by id and placed into fixed slots 6 to 16
        // of the bindings array; slot 0 (the root ScrollView) and slots 1 to 5 (the icons and the
        // finish card) are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tagPigletsCard, 6);
        sViewsWithIds.put(R.id.tagPiglets_header, 7);
        sViewsWithIds.put(R.id.tagPiglets_description, 8);
        sViewsWithIds.put(R.id.tagAndAdoptPigletsCard, 9);
        sViewsWithIds.put(R.id.tagAndAdoptPiglets_header, 10);
        sViewsWithIds.put(R.id.tagAndAdoptPiglets_description, 11);
        sViewsWithIds.put(R.id.registerDeathsCard, 12);
        sViewsWithIds.put(R.id.registerDeaths_header, 13);
        sViewsWithIds.put(R.id.registerDeaths_description, 14);
        sViewsWithIds.put(R.id.finish_header, 15);
        sViewsWithIds.put(R.id.finish_description, 16);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentBirthRegistrationDashboardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array and covers slots 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentBirthRegistrationDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are cast in the order of the super constructor's parameters, and passing
        // 0 local fields means nothing is observed for changes.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            );
        // The tags were only needed by mapBindings to locate these views, so they are reset to
        // null once the views are found.
        this.finishCard.setTag(null);
        this.finishIcon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.registerDeathsIcon.setTag(null);
        this.tagAndAdoptPigletsIcon.setTag(null);
        this.tagPigletsIcon.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from the root.
        setRootTag(root);
        // Schedules the first bind so that visibility and icons are applied before the layout is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-bind bit; because 0x2 falls
                // inside both masks tested in executeBindings, everything is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the setters use, so a flag set on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142: viewModel
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.BirthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.BirthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bits that are already pending, for example 0x2 from construction, so a
            // pending full bind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields there are no change notifications to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setter called during this
            // pass sets bits for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        eu.renrinex.android.viewmodel.BirthViewModel viewModel = mViewModel;
        // viewModel.litter.exists()
        boolean viewModelLitterExists = false;
        // viewModel.litter
        AbsQueryable viewModelLitter = null;

        // For example, after only setViewModel dirtyFlags is 0x1: 0x1 & 0x3 is nonzero, so the
        // finish card is recomputed, while 0x1 & 0x2 is zero, so the icons are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelLitter = viewModel.getLitter();
            }
            // A null view model or a null litter leaves viewModelLitterExists false, which hides
            // the finish card.
            if (viewModelLitter != null) {
                viewModelLitterExists = viewModelLitter.exists();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.finishCard, viewModelLitterExists);
        }
        // Icons are drawn only on a full bind, because only invalidateAll sets 0x2; the tint comes
        // from the header's colors as they are at bind time.
        if ((dirtyFlags & 0x2L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.finishIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(R.dimen.icon_size_md), this.finishHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.registerDeathsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.frown_o, this.registerDeathsIcon.getResources().getDimension(R.dimen.icon_size_lg), this.registerDeathsHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.tagAndAdoptPigletsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_up, this.tagAndAdoptPigletsIcon.getResources().getDimension(R.dimen.icon_size_lg), this.tagAndAdoptPigletsHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.tagPigletsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.plus_square, this.tagPigletsIcon.getResources().getDimension(R.dimen.icon_size_lg), this.tagPigletsHeader.getTextColors());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
