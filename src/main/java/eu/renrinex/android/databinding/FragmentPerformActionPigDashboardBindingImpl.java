/*
 * Binds the pig dashboard layout to a PigInfoViewModel: the model is passed to an included header
 * card, and its hasConflict LiveData controls whether the conflicts container is shown. Three
 * buttons get start icons only on a full invalidation. Setters and LiveData callbacks set bits in
 * mDirtyFlags under the binding's lock. executeBindings consumes those bits and updates only the
 * views behind set bits, then finishes with the header card's own pending bindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Bits of mDirtyFlags: 0x1 means hasConflict emitted, 0x2 the header card reported a change, 0x4 a
 * new view model was set, and 0x8 means a full invalidate.
 */
public class FragmentPerformActionPigDashboardBindingImpl extends FragmentPerformActionPigDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots; the include host in slot 2 carries info_pig_card_small, whose binding is
        // placed in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"info_pig_card_small"},
            new int[] {6},
            new int[] {R.layout.info_pig_card_small});
        // Views that have ids but no binding expressions are found by id and put in slots 7 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resolve_conflicts, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.primaryAction, 9);
        sViewsWithIds.put(R.id.secondaryAction, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.button_bar, 12);
        sViewsWithIds.put(R.id.cancel, 13);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FlexboxLayout flexbox;

    public FragmentPerformActionPigDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPerformActionPigDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observation slots, 0 for hasConflict and 1 for the header card. Slots 0 to 6 are the
        // tagged views: 0 root, 1 conflicts container, 2 flexbox, 3 locate, 4 changeTag, 5
        // reportDeath, 6 header card.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[12]
            , (Button) bindings[13]
            , (MaterialButton) bindings[4]
            , (View) bindings[11]
            , (InfoPigCardSmallBinding) bindings[6]
            , (MaterialButton) bindings[3]
            , (LinearLayout) bindings[1]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[5]
            , (Button) bindings[7]
            , (ScrollView) bindings[8]
            , (MaterialButton) bindings[10]
            );
        this.changeTag.setTag(null);
        // Registers the header card as a child binding.
        setContainedBinding(this.headerCard);
        this.locate.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flexbox = (FlexboxLayout) bindings[2];
        this.flexbox.setTag(null);
        this.pigHasConflictsContainer.setTag(null);
        this.reportDeath.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass sees all fields and applies icons, model and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so a full invalidate redoes the
                // icons, the card's model and the conflict visibility.
                mDirtyFlags = 0x8L;
        }
        headerCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 142 is accepted; other ids return false. A value that is not a PigInfoViewModel
        // throws ClassCastException from the cast.
        if (142 == variableId) {
            setViewModel((PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 feeds mask 0xd, which re-reads hasConflict, and mask 0xc, which hands the
            // model to the header card.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card uses the same lifecycle owner for its own LiveData observers.
        headerCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the hasConflict LiveData and slot 1 the header card; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasConflict((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeHeaderCard((InfoPigCardSmallBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasConflict(LiveData<Boolean> ViewModelHasConflict, int fieldId) {
        // Only fieldId 0 sets a bit; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderCard(InfoPigCardSmallBinding HeaderCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests 0x2, so a pass started only by this bit
                    // changes none of this layout's views and only runs the card's own bindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared atomically, so changes arriving during the pass set
        // new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PigInfoViewModel viewModel = mViewModel;
        Boolean viewModelHasConflictGetValue = null;
        LiveData<Boolean> viewModelHasConflict = null;

        // 0xd is a full invalidate, a new model, or a hasConflict emission.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getHasConflict()
                    viewModelHasConflict = viewModel.getHasConflict();
                }
                // Points slot 0 at the current LiveData, or at null without a model, so that later
                // emissions reach onFieldChange.
                updateLiveDataRegistration(0, viewModelHasConflict);

                if (viewModelHasConflict != null) {
                    // read viewModel.getHasConflict().getValue()
                    viewModelHasConflictGetValue = viewModelHasConflict.getValue();
                }
        }
        // The icons use no model data, so they are applied only on a full invalidate, sized by the
        // icon_size_sm dimension taken from each button's resources.
        if ((dirtyFlags & 0x8L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.changeTag, FontAwesome.Icon.tag, this.changeTag.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.locate, FontAwesome.Icon.crosshairs, this.locate.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.reportDeath, FontAwesome.Icon.frown_o, this.reportDeath.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // 0xc is a new model or a full invalidate; hasConflict emissions alone do not set the
        // card's model again.
        if ((dirtyFlags & 0xcL) != 0) {
            this.headerCard.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Receives the boxed value, which stays null when there is no model, no LiveData or no
            // value yet.
            VisibilityBindingAdapters.setToGoneUnless(this.pigHasConflictsContainer, viewModelHasConflictGetValue);
        }
        // Runs the card's pending bindings after it may have received a new model above.
        executeBindingsOn(headerCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
