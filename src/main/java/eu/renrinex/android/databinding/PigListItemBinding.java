/*
 * Declares the pig list item's binding. It exposes the included partial item binding as listItem
 * and holds the item's conflict, current pen, current weight, adoption and sickness flags and pig
 * as protected fields for subclasses to fill and push to the view.
 */
package eu.renrinex.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PigListItemBinding extends ViewDataBinding {

    @NonNull
    public final eu.renrinex.android.databinding.PartialPigListItemBinding listItem;
    @Nullable
    protected eu.renrinex.android.UnsuccessfulTag mConflict;
    @Nullable
    protected eu.renrinex.android.entity.Pen mCurrentPen;
    @Nullable
    protected eu.renrinex.android.entity.Weight mCurrentWeight;
    protected boolean mIsAdopted;
    protected boolean mIsSick;
    @Nullable
    protected eu.renrinex.android.entity.Pig mPig;

    protected PigListItemBinding(java.lang.Object bindable, android.view.View root, int localFieldCount
        , eu.renrinex.android.databinding.PartialPigListItemBinding listItem
    ) {
        super(bindable, root, localFieldCount);
        this.listItem = listItem;
    }

    @NonNull
    public static PigListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Inflates the pig_list_item layout through the data binding runtime and casts the result; the
     * three-argument overload delegates here with a null component.
     */
    @NonNull
    public static PigListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return (PigListItemBinding)ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.pig_list_item, root, attachToRoot, component);
    }
}
