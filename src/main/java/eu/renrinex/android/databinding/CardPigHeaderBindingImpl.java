/*
 * Shows the pig's main identifier, a String LiveData on the view model, in the header card's
 * TextView. setViewModel and the LiveData observer record what changed as bits in mDirtyFlags and
 * request a rebind. executeBindings consumes the bits, re-registers the observer and writes the
 * current string. It writes null when the model, the LiveData or its value is null.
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

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public class CardPigHeaderBindingImpl extends CardPigHeaderBinding {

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

    public CardPigHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped from the layout's tags: index 0 is the card and index 1 the text.
        // The static tables are null because nothing is included or looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardPigHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes viewModel.mainIdentifier.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        // The tag used to find the view is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x4 set, which forces one full pass on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from a LiveData change that has not
            // been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (142 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under id
            // 142.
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
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged tells callbacks registered on this binding that the bindable view
        // model changed; the rebind itself is only scheduled here.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMainIdentifier((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainIdentifier(LiveData<String> ViewModelMainIdentifier, int fieldId) {
        // Only field id 0, a new value of the LiveData, sets bit 0x1; any other id is ignored and
        // returns false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PigInfoViewModel viewModel = mViewModel;
        LiveData<String> viewModelMainIdentifier = null;
        String viewModelMainIdentifierGetValue = null;
        CharSequence text = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mainIdentifier
                    viewModelMainIdentifier = viewModel.getMainIdentifier();
                }
                // Binds slot 0 to the current LiveData, or clears it when there is none, so at
                // most one LiveData is observed at a time.
                updateLiveDataRegistration(0, viewModelMainIdentifier);
                if (viewModelMainIdentifier != null) {
                    // read viewModel.mainIdentifier.getValue()
                    viewModelMainIdentifierGetValue = viewModelMainIdentifier.getValue();
                }
                if (viewModelMainIdentifierGetValue != null) {
                    // read viewModel.mainIdentifier.getValue()
                    text = viewModelMainIdentifierGetValue;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: when mainIdentifier holds a string s, a pass with flags 0x1 (0x1 & 0x7 =
            // 0x1) writes s; once it holds null, the same pass writes null and the TextView goes
            // blank.
            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mainIdentifier
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
