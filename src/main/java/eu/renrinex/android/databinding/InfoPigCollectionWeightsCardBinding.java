/*
 * Declares the views and variables of a weights card whose concrete subclass binds a
 * WeightCollectionViewModel, a PigSelection and an InfoCardHandler to a chart and text views.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

public abstract class InfoPigCollectionWeightsCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView averageWeight;
    @NonNull
    public final TextView averageWeightAge;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView weightCount;
    @NonNull
    public final TextView weightTypeHeader;
    @NonNull
    public final PatchedLineChart weightsChart;
    /**
     * Variables stored by the subclass's setters and read when it binds.
     */
    protected InfoCardHandler mHandler;
    protected PigSelection mPigSelection;
    protected WeightCollectionViewModel mViewModel;

    /**
     * Takes the views that the subclass has already resolved from the layout, plus the count of
     * observed local fields.
     */
    protected InfoPigCollectionWeightsCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView averageWeight, TextView averageWeightAge, TextView header, TextView weightCount, TextView weightTypeHeader, PatchedLineChart weightsChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.averageWeight = averageWeight;
        this.averageWeightAge = averageWeightAge;
        this.header = header;
        this.weightCount = weightCount;
        this.weightTypeHeader = weightTypeHeader;
        this.weightsChart = weightsChart;
    }

    /**
     * Each setter is given its value by the subclass, which then updates the views.
     */
    public abstract void setHandler(@Nullable InfoCardHandler handler);

    public abstract void setPigSelection(@Nullable PigSelection pigSelection);

    public abstract void setViewModel(@Nullable WeightCollectionViewModel viewModel);

}
