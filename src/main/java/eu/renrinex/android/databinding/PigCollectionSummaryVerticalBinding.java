/*
 * Holds the views of the vertical pig-collection summary layout together with its bindable view
 * model. A concrete subclass passes the views it finds in the layout to the constructor and
 * implements setViewModel to store the model and trigger rebinding.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

public abstract class PigCollectionSummaryVerticalBinding extends VariableSettersBinding {

    /**
     * The view fields are public and final, so callers read the views directly from the binding.
     */
    @NonNull
    public final TextView age;

    @NonNull
    public final TextView femaleCount;

    @NonNull
    public final TextView maleCount;

    @NonNull
    public final ConstraintLayout pigCountBar;

    @NonNull
    public final TextView sickCount;

    @NonNull
    public final TextView sowCount;

    @NonNull
    public final TextView totalCount;

    @NonNull
    public final TextView weight;
    /**
     * Set only through the subclass's setViewModel; it stays null until then, and the subclass
     * reads it when binding.
     */
    @Bindable
    protected PigCollectionSummaryViewModel mViewModel;

    /**
     * Assigns each view exactly once, in the order given, and forwards the count of observed
     * fields unchanged to the superclass.
     */
    protected PigCollectionSummaryVerticalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView age
        , TextView femaleCount
        , TextView maleCount
        , ConstraintLayout pigCountBar
        , TextView sickCount
        , TextView sowCount
        , TextView totalCount
        , TextView weight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.age = age;
        this.femaleCount = femaleCount;
        this.maleCount = maleCount;
        this.pigCountBar = pigCountBar;
        this.sickCount = sickCount;
        this.sowCount = sowCount;
        this.totalCount = totalCount;
        this.weight = weight;
    }

    public abstract void setViewModel(@Nullable PigCollectionSummaryViewModel viewModel);

}
