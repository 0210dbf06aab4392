/*
 * Declares the abstract binding for the pig weight screen: the weights chart view plus the
 * WeightViewModel, whose setter the implementation provides and uses to redraw the chart.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.viewmodel.WeightViewModel;

public abstract class ActivityPigWeightBinding extends VariableSettersBinding {
    public final PatchedLineChart weightsChart;
    protected WeightViewModel mViewModel;

    protected ActivityPigWeightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PatchedLineChart weightsChart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weightsChart = weightsChart;
    }
    public abstract void setViewModel(WeightViewModel viewModel);
}
