/*
 * Declares the binding for a drug card row: three text views for name, producer and government
 * code, and drug and government-info variables whose setters the implementing class provides. The
 * static inflate helpers load the card layout and cast the result to this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class ListItemDrugCardBinding extends VariableSettersBinding {

    @NonNull
    public final android.widget.TextView governmentCode;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView producer;

    // variables
       protected eu.renrinex.android.entity.Drug mDrug;
       /**
        * Both variables are held here and read by the implementing class each time it binds;
        * either may be null.
        */
       protected eu.renrinex.android.entity.DrugGovernmentInfo mGovernmentInfo;

    protected ListItemDrugCardBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.TextView governmentCode
        , android.widget.TextView name
        , android.widget.TextView producer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.governmentCode = governmentCode;
        this.name = name;
        this.producer = producer;
    }

    public abstract void setDrug(@Nullable eu.renrinex.android.entity.Drug Drug);

    public abstract void setGovernmentInfo(@Nullable eu.renrinex.android.entity.DrugGovernmentInfo GovernmentInfo);

    @NonNull
    public static ListItemDrugCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component returned here is thrown away; the overload below receives null as
        // its component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ListItemDrugCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal chooses the binding class registered for this layout, and the cast
        // relies on that class being a subtype of this one.
        return (ListItemDrugCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_drug_card, root, attachToRoot, component);
    }
}
