/*
 * Keeps the company code field and the view model's companyLoginCode LiveData equal in both
 * directions. Setting the view model or changing the LiveData marks bits in mDirtyFlags;
 * executeBindings then reads the LiveData and writes the field. Typing goes the other way through
 * the text watcher, which is attached on the first pass only. The included device time card's
 * binding is refreshed, checked and run together with this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.BR;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.LoginViewModel;

/**
 * Binds the company code field both ways to viewModel.companyLoginCode, which the company screen
 * sends to the server, and passes the lifecycle on to the included device time card.
 */
public class FragmentLoginCustomerBindingImpl extends FragmentLoginCustomerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 0 is the root, 1 the included card, 2 to 7 the views with an id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"device_time_error_card"},
            new int[] {1},
            new int[] {R.layout.device_time_error_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.companyName, 2);
        sViewsWithIds.put(R.id.companyNameHint, 3);
        sViewsWithIds.put(R.id.confirm, 4);
        sViewsWithIds.put(R.id.forgotPassword, 5);
        sViewsWithIds.put(R.id.setCustomerCard, 6);
        sViewsWithIds.put(R.id.signUp, 7);
    }

    /**
     * Writes what is typed into viewModel.companyLoginCode; nothing happens without a view model.
     */
    private final InverseBindingListener companyNameAndroidTextAttrChanged = () -> {
        // The model is read when the text changes, so text typed before a model is set is not
        // stored anywhere.
        final LoginViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.getCompanyLoginCode() != null) {
            viewModel.getCompanyLoginCode().setValue(TextViewBindingAdapter.getTextString(companyName));
        }
    };

    /**
     * 0x1 viewModel.companyLoginCode, 0x2 the included card, 0x4 viewModel, 0x8 the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginCustomerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentLoginCustomerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for companyLoginCode and 1 for the included card. The views are
        // passed in the base class's parameter order, so the card at index 1 comes fourth.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (DeviceTimeErrorCardBinding) bindings[1]
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // Marks the card as contained, so its rebind requests are routed through this binding.
        setContainedBinding(this.deviceTimeErrorCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks of executeBindings (0xd and 0x8), so a full refresh re-reads
            // the code and reattaches the watcher.
            mDirtyFlags = 0x8L;
        }
        deviceTimeErrorCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding has no flags set, the answer comes from the card alone.
        return deviceTimeErrorCard.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is in mask 0xd, so a new model's companyLoginCode is read and observed on the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card gets the same owner, so its LiveData is observed for the same lifetime.
        deviceTimeErrorCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observed objects report whole changes with field id 0; any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Slot 0 maps to 0x1, and every other slot (here only slot 1, the card) maps to 0x2.
            // 0x2 is in neither mask, so a card change runs only the card's own pass.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LoginViewModel viewModel = mViewModel;

        // 0xd = 0x8 | 0x4 | 0x1: a full refresh, a new model or a posted code. For example, 0x2
        // alone skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            final MutableLiveData<String> companyLoginCode = viewModel == null ? null : viewModel.getCompanyLoginCode();
            // When there is no model, registering null stops observing the earlier LiveData.
            updateLiveDataRegistration(0, companyLoginCode);
            // setText skips a value the field already shows, so typing is not disturbed.
            TextViewBindingAdapter.setText(this.companyName, companyLoginCode == null ? null : companyLoginCode.getValue());
        }
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.companyName, null, null, null, companyNameAndroidTextAttrChanged);
        }
        // The card's pass runs on every pass of this binding, whatever bits were set.
        executeBindingsOn(deviceTimeErrorCard);
    }
}
