/*
 * Declares the views and the entity variable of a heat list row for a subclass that performs the
 * binding. The static inflate methods create a row from the heat_list_item layout.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class holds all view variables that have an id in the layout.
 * New instances are created by using HeatListItemBinding.inflate(...).
 *
 * The following binding properties exist in this Binding:
 *
 * `entity`
 *      `eu.renrinex.android.entity.PigHeat` typed property
 */
public abstract class HeatListItemBinding extends VariableSettersBinding {

    // variables
    protected eu.renrinex.android.entity.PigHeat mEntity;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayoutHeatListItem;
    @NonNull
    public final TextView createdAt;
    @NonNull
    public final TextView inHeat;
    @NonNull
    public final TextView tvHeatListItemIsRemark;

    /**
     * Stores the four views the subclass pulled from the layout. _localFieldCount is the number of
     * observer slots the subclass needs.
     */
    protected HeatListItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayoutHeatListItem, @NonNull TextView createdAt, @NonNull TextView inHeat
        , @NonNull TextView tvHeatListItemIsRemark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayoutHeatListItem = constraintLayoutHeatListItem;
        this.createdAt = createdAt;
        this.inHeat = inHeat;
        this.tvHeatListItemIsRemark = tvHeatListItemIsRemark;
    }
    /**
     * Implementations store the entity, which may be null, and schedule a rebind.
     */
    public abstract void setEntity(@Nullable eu.renrinex.android.entity.PigHeat Entity);

    @NonNull
    public static HeatListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static HeatListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on heat_list_item inflating to this binding type. When attachToRoot is
        // true, the row is added to root.
        return (HeatListItemBinding) inflateInternal(inflater, eu.renrinex.android.demo.R.layout.heat_list_item, root, attachToRoot, bindingComponent);
    }
}
