/*
 * Connects a SowCardViewModel to the pager screen, enabling the previous button only when the
 * selected cycle is not the first and the next button only when it is not the last. setViewModel
 * and changes to the view model's selectedCycle LiveData set bits in mDirtyFlags and request a
 * rebind; executeBindings then reads the flags, re-registers the LiveData observer and recomputes
 * the button states. Button icons are set only on passes carrying bit 0x4. Every flag read and
 * write happens inside synchronized(this), so updates arriving while bindings run are kept for the
 * next pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentSowCardViewPagerBindingImpl extends FragmentSowCardViewPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // header, card_spinner and view_pager are found by id into slots 3 to 5; previous and next
        // occupy slots 1 and 2 without being listed here, and the constructor clears their tags
        // after mapping.
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.card_spinner, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSowCardViewPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSowCardViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, the slot executeBindings uses for the
        // selectedCycle LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next.setTag(null);
        this.previous.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks a full refresh; since executeBindings tests 0x7 for the enabled
                // states and 0x4 for the icons, this reruns both.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 142 returns false, telling the caller the variable was not taken.
        boolean variableSet = true;
        // id of the viewModel variable
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.SowCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.SowCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model itself as changed, so the next pass re-reads selectedCycle
            // from the new model and moves LiveData observation onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedCycle((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells ViewDataBinding to schedule a rebind; any other fieldId leaves the
     * flags untouched and returns false.
     */
    private boolean onChangeViewModelSelectedCycle(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedCycle, int fieldId) {
        // 0 means any property changed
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
        eu.renrinex.android.viewmodel.SowCardViewModel viewModel = mViewModel;
        int viewModelSelectedCycleInt = 0;
        boolean viewModelIsFirstViewModelSelectedCycleInt = false;
        boolean viewModelIsLastViewModelSelectedCycleInt = false;
        boolean viewModelIsNotFirstViewModelSelectedCycleInt = false;
        boolean viewModelIsNotLastViewModelSelectedCycleInt = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelectedCycle = null;
        java.lang.Integer viewModelSelectedCycleGet = null;

        synchronized(this) {
            // Copying and zeroing under the lock means a change made during this pass sets fresh
            // bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedCycle
                    viewModelSelectedCycle = viewModel.getSelectedCycle();
                }
            // Called even with null: it swaps the LiveData observed in slot 0 for the current one,
            // or stops observing when the view model or its LiveData is null, so a replaced view
            // model no longer drives the buttons.
            updateLiveDataRegistration(0, viewModelSelectedCycle);


            // A null LiveData or a null value leaves viewModelSelectedCycleGet null, which
            // safeUnbox turns into 0, so isFirst and isLast receive 0 instead of throwing.
            if (viewModelSelectedCycle != null) {
                // read viewModel.selectedCycle.get()
                viewModelSelectedCycleGet = viewModelSelectedCycle.getValue();
            }


            // read safeUnbox(viewModel.selectedCycle.get())
            viewModelSelectedCycleInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedCycleGet);


            // With a null view model both results stay false, so after negation both buttons are
            // enabled. Example: a selectedCycle holding null unboxes to 0; if isFirst(0) is true
            // and isLast(0) is false, previous is disabled and next enabled.
            if(viewModel != null) {
                // read viewModel.isFirst(viewModelSelectedCycleInt)
                viewModelIsFirstViewModelSelectedCycleInt = viewModel.isFirst(viewModelSelectedCycleInt);
                // read viewModel.isLast(viewModelSelectedCycleInt)
                viewModelIsLastViewModelSelectedCycleInt = viewModel.isLast(viewModelSelectedCycleInt);
            }


            // read !viewModel.isFirst(viewModelSelectedCycleInt)
            viewModelIsNotFirstViewModelSelectedCycleInt = !viewModelIsFirstViewModelSelectedCycleInt;
            // read !viewModel.isLast(viewModelSelectedCycleInt)
            viewModelIsNotLastViewModelSelectedCycleInt = !viewModelIsLastViewModelSelectedCycleInt;
        }
        // The mask 0x7 covers every flag, so any change, even one carrying only the icon bit,
        // re-applies both enabled states.
        if ((dirtyFlags & 0x7L) != 0) {

            this.next.setEnabled(viewModelIsNotLastViewModelSelectedCycleInt);
            this.previous.setEnabled(viewModelIsNotFirstViewModelSelectedCycleInt);
        }
        // Entered only on passes carrying 0x4, so a new view model or cycle does not rebuild the
        // icons.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each button gets an angle glyph pointing its way, sized from icon_size_md and tinted
            // with the button_text_light color state list, both read through that button's own
            // resources and context.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.next, nl.elvevex.android.shared.font.FontAwesome.Icon.angle_right, this.next.getResources().getDimension(R.dimen.icon_size_md), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.next.getContext(), R.color.button_text_light));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.previous, nl.elvevex.android.shared.font.FontAwesome.Icon.angle_left, this.previous.getResources().getDimension(R.dimen.icon_size_md), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.previous.getContext(), R.color.button_text_light));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedCycle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
