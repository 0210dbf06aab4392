/*
 * Binds the completed screen to a CurrentBarnLayoutViewModel and observes only its hasPigs
 * LiveData. setViewModel and the observer set bits 0x2 and 0x1 in mDirtyFlags and request a
 * rebind, while invalidateAll sets the first-pass bit 0x4. executeBindings clears the bits and
 * uses hasPigs to hide or show the import and transport buttons and one text view. The first pass
 * also draws icons on three views.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public class FragmentBarnLayoutCompletedBindingImpl extends FragmentBarnLayoutCompletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // restart and finish have ids but no bound expressions, so they are found by id and placed
        // in slots 5 and 6 of the 7-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.restart, 5);
        sViewsWithIds.put(R.id.finish, 6);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public FragmentBarnLayoutCompletedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBarnLayoutCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot (hasPigs); the casts follow the superclass parameter order
        // finish, importPigs, receiveTransport, restart, so finish comes from slot 6 and restart
        // from slot 5.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[5]
            );
        // Only views found through a binding tag get their tag cleared; restart and finish were
        // found by id.
        this.importPigs.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.receiveTransport.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks the first pass; it also lies inside mask 0x7, so that pass reads
                // hasPigs as well.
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
        // Only id 142 is accepted and routed to setViewModel; any other id returns false.
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x7, so a new view model makes the next pass register and
            // read its hasPigs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the hasPigs LiveData registered in executeBindings; only fieldId 0, a change
        // of the whole value, sets bit 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasPigs((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasPigs(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasPigs, int fieldId) {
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
        // Bits are taken and cleared under the lock, so a change during the pass schedules a new
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasPigs = null;
        eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelHasPigsValue = null;

        // Mask 0x7 covers every bit, so any pass re-reads hasPigs; the registration follows the
        // current view model and is dropped when that is null, which leaves the value null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.hasPigs
                    viewModelHasPigs = viewModel.getHasPigs();
                }
                updateLiveDataRegistration(0, viewModelHasPigs);


                if (viewModelHasPigs != null) {
                    // read viewModel.hasPigs.getValue()
                    viewModelHasPigsValue = viewModelHasPigs.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setToGoneIf receives the Boolean as is, including null. Example: when hasPigs
            // becomes true, bit 0x1 is set and this block reruns with true, while the icon block
            // below is skipped because bit 0x4 is clear.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.importPigs, viewModelHasPigsValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView2, viewModelHasPigsValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.receiveTransport, viewModelHasPigsValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // First pass only: the icons are sized from icon_size_lg and tinted with the primary,
            // success and secondary color resources.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.importPigs, nl.elvevex.android.shared.font.FontAwesome.Icon.cloud_upload, this.importPigs.getResources().getDimension(R.dimen.icon_size_lg), androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.importPigs, R.color.primary)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.check, this.mboundView1.getResources().getDimension(R.dimen.icon_size_lg), androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView1, R.color.success)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.receiveTransport, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, this.receiveTransport.getResources().getDimension(R.dimen.icon_size_lg), androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.receiveTransport, R.color.secondary)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasPigs
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
