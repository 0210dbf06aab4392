/*
 * Binds the collection weight screen's chart to a WeightCollectionViewModel. setViewModel and the
 * observed chart data set LiveData set bits in mDirtyFlags and request a rebind. executeBindings
 * takes the bits, moves the observer to the current LiveData, reads its list and hands it to
 * WeightBindingAdapter.buildWeightHistoryChart. There is one binding expression, so any set bit
 * redraws the chart.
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
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

import java.util.ArrayList;

public class ActivityPigCollectionWeightBindingImpl extends ActivityPigCollectionWeightBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; the root and the chart reach their slots through mapBindings.
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;

    public ActivityPigCollectionWeightBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityPigCollectionWeightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData, at local id 0.
        super(bindingComponent, root, 1
            , (PatchedLineChart) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.weightsChart.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the chart builder runs once with a null list before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 data set changed, 0x2 view model replaced, 0x4 full refresh.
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
    public void setViewModel(WeightCollectionViewModel ViewModel) {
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
                return onChangeViewModelWeightChartDataSet((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWeightChartDataSet(MutableLiveData ViewModelWeightChartDataSet, int fieldId) {
        // Only fieldId 0 marks the data set dirty; other ids are ignored.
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
        // Bits are taken and cleared under the lock, so a change during this pass schedules
        // another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArrayList viewModelWeightChartDataSetGetValue = null;
        WeightCollectionViewModel viewModel = mViewModel;
        LiveData viewModelWeightChartDataSet = null;

        // 0x7 covers all three bits, so this branch and the chart call run on every pass that has
        // work.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelWeightChartDataSet = viewModel.getWeightChartDataSet();
                }
                // Passing null when there is no model drops the observer on any earlier data set.
                updateLiveDataRegistration(0, viewModelWeightChartDataSet);


                if (viewModelWeightChartDataSet != null) {
                    viewModelWeightChartDataSetGetValue = (ArrayList) viewModelWeightChartDataSet.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The list goes over untyped and may be null; the last argument is always null here.
            WeightBindingAdapter.buildWeightHistoryChart(this.weightsChart, viewModelWeightChartDataSetGetValue, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
