/*
 * Binding for the pig weight dialog, exposing its age and weight text views, their headers, the
 * locate and undo buttons and a PatchedLineChart, along with a WeightViewModel slot. Callers
 * create it through the static inflate methods. The views are fixed in the constructor, and a
 * concrete subclass implements setViewModel and fills mViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.WeightViewModel;

public abstract class DialogPigWeightBinding extends VariableSettersBinding {
    @NonNull
    public final TextView age;

    @NonNull
    public final TextView birthWeight;

    @NonNull
    public final TextView birthWeightHeader;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView lastNormalWeight;

    @NonNull
    public final MaterialButton locate;

    @NonNull
    public final MaterialButton undo;

    @NonNull
    public final TextView weaningWeight;

    @NonNull
    public final TextView weaningWeightHeader;

    @NonNull
    public final PatchedLineChart weightsChart;

    /**
     * Nothing in this class assigns it, so it stays null until the implementing subclass stores a
     * model.
     */
    protected WeightViewModel mViewModel;

    /**
     * Each view argument is stored unchanged as a final field. _localFieldCount tells the base
     * binding how many observable fields the subclass will track.
     */
    protected DialogPigWeightBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView age, TextView birthWeight, TextView birthWeightHeader, TextView header,
            TextView lastNormalWeight, MaterialButton locate, MaterialButton undo,
            TextView weaningWeight, TextView weaningWeightHeader,
            PatchedLineChart weightsChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.age = age;
        this.birthWeight = birthWeight;
        this.birthWeightHeader = birthWeightHeader;
        this.header = header;
        this.lastNormalWeight = lastNormalWeight;
        this.locate = locate;
        this.undo = undo;
        this.weaningWeight = weaningWeight;
        this.weaningWeightHeader = weaningWeightHeader;
        this.weightsChart = weightsChart;
    }

    /**
     * Accepts null, so a caller can detach the model. What gets re-bound is decided by the
     * subclass.
     */
    public abstract void setViewModel(@Nullable WeightViewModel viewModel);

    /**
     * Convenience form that passes a null binding component to the four-argument overload.
     */
    @NonNull
    public static DialogPigWeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates R.layout.dialog_pig_weight with the given inflater, attaching it to root only when
     * attachToRoot is true, and returns the binding mapped to that layout.
     */
    @NonNull
    public static DialogPigWeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPigWeightBinding>inflateInternal(inflater, R.layout.dialog_pig_weight, root, attachToRoot, component);
    }
}
