/*
 * Keeps the header card's one TextView in step with the name of the PigGroup held in the view
 * model's pigGroup LiveData. The setter and the LiveData observer only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock, then reads
 * the chain viewModel, pigGroup, value, name and writes the text. A null link anywhere along that
 * chain leaves the text null.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.viewmodel.PigGroupViewModel;

public class CardPigGroupHeaderBindingImpl extends CardPigGroupHeaderBinding {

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
    private final MaterialCardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CardPigGroupHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: the card root at index 0 and the TextView at index 1.
        // Both static tables are null because nothing is included and no view is fetched by id
        // alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardPigGroupHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes viewModel.pigGroup.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings writes the text even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone already passes the 0x7 test in
                // executeBindings, so older bits add nothing.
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
        boolean variableSet = true;
        // Id 142 is the only variable of this layout; any other id returns false to tell the
        // caller the value was not taken.
        if (142 == variableId) {
            setViewModel((PigGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PigGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as replaced, so the next pass reads pigGroup
            // again and moves the slot 0 observer to the new LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPigGroup((LiveData<PigGroup>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPigGroup(LiveData<PigGroup> ViewModelPigGroup, int fieldId) {
        // Field id 0 is what a LiveData observer reports for a new value; returning true makes the
        // base class schedule a rebind.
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
            // Flags are copied and cleared in one locked step, so a change that lands while the
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PigGroupViewModel viewModel = mViewModel;
        LiveData<PigGroup> viewModelPigGroup = null;
        PigGroup viewModelPigGroupGetValue = null;
        CharSequence text = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pigGroup
                    viewModelPigGroup = viewModel.getPigGroup();
                }
                // Called even with null, which drops the observer left on a LiveData from an
                // earlier view model.
                updateLiveDataRegistration(0, viewModelPigGroup);
                if (viewModelPigGroup != null) {
                    // read viewModel.pigGroup.getValue()
                    viewModelPigGroupGetValue = viewModelPigGroup.getValue();
                }
                if (viewModelPigGroupGetValue != null) {
                    // read viewModel.pigGroup.getValue().name()
                    text = viewModelPigGroupGetValue.name();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after setViewModel(vm) the taken flags are 0x2, and 0x2 & 0x7 = 0x2, so the
            // name of vm.getPigGroup().getValue() is written; a LiveData still holding null writes
            // null, which empties the TextView.
            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.pigGroup
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
