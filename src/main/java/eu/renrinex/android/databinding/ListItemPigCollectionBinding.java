/*
 * Declares the binding for a pig collection row: a name plus total, female and male count text
 * views, fed by a collection name and a summary view model. The implementing class provides the
 * setters, and the inflate helpers load the row layout and cast it to this type.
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

public abstract class ListItemPigCollectionBinding extends VariableSettersBinding {

    @NonNull
    public final android.widget.TextView femaleCount;
    @NonNull
    public final android.widget.TextView maleCount;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView pigCount;

    // variables
       protected CharSequence mCollectionName;
       /**
        * The implementation observes this view model's count LiveData fields, so a count change
        * updates the row without calling the setter again.
        */
       protected eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel mViewModel;

    protected ListItemPigCollectionBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.TextView femaleCount
        , android.widget.TextView maleCount
        , android.widget.TextView name
        , android.widget.TextView pigCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.femaleCount = femaleCount;
        this.maleCount = maleCount;
        this.name = name;
        this.pigCount = pigCount;
    }

    public abstract void setCollectionName(@Nullable CharSequence CollectionName);

    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel);

    @NonNull
    public static ListItemPigCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component's result is dropped, and null is passed as the component below.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ListItemPigCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout being bound to a subtype of this class.
        return (ListItemPigCollectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_pig_collection, root, attachToRoot, component);
    }
}
