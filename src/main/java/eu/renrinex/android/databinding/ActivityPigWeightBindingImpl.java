/*
 * Binds the pig weight screen's chart to the Pig held by a WeightViewModel. The view model setter
 * and changes of its pig LiveData set bits in mDirtyFlags. executeBindings takes them, moves the
 * observer to the current pig LiveData and rebuilds the chart from that pig through
 * WeightBindingAdapter.buildWeightHistoryChart, passing null when there is no model or no pig.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.viewmodel.WeightViewModel;

public class ActivityPigWeightBindingImpl extends ActivityPigWeightBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; the root and chart reach slots 0 and 1 through mapBindings.
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;

    public ActivityPigWeightBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityPigWeightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (PatchedLineChart) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.weightsChart.setTag(null);
        setRootTag(root);
        // The first pass draws the chart with a null pig.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 pig changed, 0x2 view model replaced, 0x4 full refresh; the mask 0x7
                // below covers all of them.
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
    public void setViewModel(WeightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPig((MutableLiveData<Pig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPig(MutableLiveData<Pig> ViewModelPig, int fieldId) {
        // Only fieldId 0 marks the pig dirty; other ids are ignored.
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
        // Taken and cleared under the lock, so a change during this pass schedules another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Pig viewModelPigGetValue = null;
        WeightViewModel viewModel = mViewModel;
        LiveData viewModelPig = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelPig = viewModel.getPig();
                }
                // Passing null when there is no model drops the observer on an earlier pig
                // LiveData.
                updateLiveDataRegistration(0, viewModelPig);


                if (viewModelPig != null) {
                    viewModelPigGetValue = (Pig) viewModelPig.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The pig, possibly null, is the only input; both remaining arguments are always null
            // here.
            WeightBindingAdapter.buildWeightHistoryChart(this.weightsChart, viewModelPigGetValue, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
