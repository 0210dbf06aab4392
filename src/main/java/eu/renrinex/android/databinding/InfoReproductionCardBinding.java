/*
 * Declares the view fields and variable setters for a reproduction info card: a header, an action
 * button, text views for parity, statuses and labelled sow litter figures, plus a handler and a
 * reproduction view model. The constructor stores each view it is given and passes the binding
 * component, root and local field count to the parent. Subclasses supply the setters and the
 * binding logic that reads the two protected fields.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.ReproductionInfoViewModel;

public abstract class InfoReproductionCardBinding extends VariableSettersBinding {

    @NonNull
    public final TextView header;
    @NonNull
    public final MaterialButton performAction;
    @NonNull
    public final TextView sowAverageLitterBirthWeight;
    @NonNull
    public final TextView sowAverageLitterBirthWeightValue;
    @NonNull
    public final TextView sowMummifiedCount;
    @NonNull
    public final TextView sowMummifiedCountValue;
    @NonNull
    public final TextView sowOffspringCount;
    @NonNull
    public final TextView sowOffspringCountValue;
    @NonNull
    public final TextView sowParity;
    @NonNull
    public final TextView sowStillbornCount;
    @NonNull
    public final TextView sowStillbornCountValue;
    @NonNull
    public final TextView status1;
    @NonNull
    public final TextView status2;
    /**
     * Both start null; this class has no code that assigns them, so only subclasses do.
     */
    protected InfoCardHandler mHandler;
    protected ReproductionInfoViewModel mViewModel;

    /**
     * _localFieldCount tells the parent how many observable slots a subclass will use; the views
     * arrive already located and are only stored.
     */
    protected InfoReproductionCardBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextView header, @NonNull MaterialButton performAction, @NonNull TextView sowAverageLitterBirthWeight
        , @NonNull TextView sowAverageLitterBirthWeightValue, @NonNull TextView sowMummifiedCount, @NonNull TextView sowMummifiedCountValue
        , @NonNull TextView sowOffspringCount, @NonNull TextView sowOffspringCountValue, @NonNull TextView sowParity
        , @NonNull TextView sowStillbornCount, @NonNull TextView sowStillbornCountValue, @NonNull TextView status1
        , @NonNull TextView status2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.performAction = performAction;
        this.sowAverageLitterBirthWeight = sowAverageLitterBirthWeight;
        this.sowAverageLitterBirthWeightValue = sowAverageLitterBirthWeightValue;
        this.sowMummifiedCount = sowMummifiedCount;
        this.sowMummifiedCountValue = sowMummifiedCountValue;
        this.sowOffspringCount = sowOffspringCount;
        this.sowOffspringCountValue = sowOffspringCountValue;
        this.sowParity = sowParity;
        this.sowStillbornCount = sowStillbornCount;
        this.sowStillbornCountValue = sowStillbornCountValue;
        this.status1 = status1;
        this.status2 = status2;
    }

    /**
     * Accepts null, so implementations have to cope with an absent handler.
     */
    public abstract void setHandler(@Nullable InfoCardHandler Handler);

    /**
     * Accepts null as well, so binding code has to cope with an absent view model.
     */
    public abstract void setViewModel(@Nullable ReproductionInfoViewModel ViewModel);

}
