/*
 * Binds the action confirmation layout and keeps its message text in step with the view model and
 * the pig selection. The views are looked up by slot index, and changed inputs are tracked as bits
 * in a dirty-flag mask. The setters, and change callbacks from observed objects, set bits and
 * request a rebind. executeBindings then takes and clears the mask under a lock. It reads the view
 * model's data and action, re-registers the data for change notifications, and passes all three
 * inputs to the confirmation message adapter.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentPerformableActionConfirmationBindingImpl extends FragmentPerformableActionConfirmationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array: content holder is 2, summary holder is 3 and
     * confirm is 4. Slots 0 and 1 hold the root scroll view and the message text view, which are
     * found by tag instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_holder, 2);
        sViewsWithIds.put(R.id.performable_action_summary_holder, 3);
        sViewsWithIds.put(R.id.confirm, 4);
    }
    private final android.widget.ScrollView mboundView0;
    private final android.widget.TextView mboundView1;

    public FragmentPerformableActionConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots cover the root, the text view and the three id-mapped views, so indices 0
        // through 4 are filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPerformableActionConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields are reserved: slot 0 is the pig selection and slot 1 is the
        // view model's data, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that was used to locate this view during mapping, so the tag is not
        // mistaken for anything else later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame shows the message even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 3, which has no variable of its own. Any nonzero mask is enough,
                // because executeBindings tests all four bits with 0xf.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (97 == variableId) {
            setPigSelection((eu.renrinex.android.PigSelection) variable);
        }
        else if (1 == variableId) {
            setActionViewModel((eu.renrinex.android.viewmodel.PerformableActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPigSelection(eu.renrinex.android.PigSelection PigSelection) {
        // Registers the new selection in slot 0 so that its change notifications reach
        // onFieldChange case 0. This must happen before the field is stored and the rebind is
        // requested.
        updateRegistration(0, PigSelection);
        this.mPigSelection = PigSelection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    public void setActionViewModel(eu.renrinex.android.viewmodel.PerformableActionViewModel ActionViewModel) {
        // The view model itself is not observed; only its data is registered, and that happens in
        // executeBindings.
        this.mActionViewModel = ActionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, which tells the callback which input changed.
        switch (localFieldId) {
            case 0 :
                return onChangePigSelection((eu.renrinex.android.PigSelection) object, fieldId);
            case 1 :
                return onChangeActionViewModelData((eu.renrinex.android.performable_action.data.PerformableActionData) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigSelection(eu.renrinex.android.PigSelection PigSelection, int fieldId) {
        // Only fieldId 0 dirties the mask and returns true; notifications for other property ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionViewModelData(eu.renrinex.android.performable_action.data.PerformableActionData ActionViewModelData, int fieldId) {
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
        // Copies the mask and clears it inside one lock. A setter that runs after this point sets
        // fresh bits and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.PigSelection pigSelection = mPigSelection;
        eu.renrinex.android.viewmodel.PerformableActionViewModel actionViewModel = mActionViewModel;
        eu.renrinex.android.performable_action.data.PerformableActionData actionViewModelData = null;
        eu.renrinex.android.performable_action.PerformableAction actionViewModelAction = null;

        // The 0xf mask covers every flag. For example, a change to the pig selection alone (0x1)
        // still re-reads the view model's data and action.
        if ((dirtyFlags & 0xfL) != 0) {



                if (actionViewModel != null) {
                    // read actionViewModel.data
                    actionViewModelData = actionViewModel.getData();
                    // read actionViewModel.action
                    actionViewModelAction = actionViewModel.getAction();
                }
                // Re-registers slot 1 with the current data object. When there is no view model,
                // the data is null, so nothing new is observed.
                updateRegistration(1, actionViewModelData);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs on any dirty bit. With no view model, the action and the data are passed as
            // null.
            eu.renrinex.android.binding.PerformableActionBinding.confirmationMessage(this.mboundView1, actionViewModelAction, actionViewModelData, pigSelection);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pigSelection
        flag 1 (0x2L): actionViewModel.data
        flag 2 (0x4L): actionViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
