/*
 * Declares the abstract binding for the pig collection weight screen: it holds the weights chart
 * view and the WeightCollectionViewModel, leaving setViewModel to the implementation.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

public abstract class ActivityPigCollectionWeightBinding extends VariableSettersBinding {
    public final PatchedLineChart weightsChart;
    /**
     * Assigned only through setViewModel in the implementation.
     */
    protected WeightCollectionViewModel mViewModel;

    protected ActivityPigCollectionWeightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PatchedLineChart weightsChart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weightsChart = weightsChart;
    }
    public abstract void setViewModel(WeightCollectionViewModel viewModel);
}
