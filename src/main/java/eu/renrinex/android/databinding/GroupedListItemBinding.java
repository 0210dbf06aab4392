/*
 * Declares the binding type for the grouped list item layout: it exposes the name and quantity
 * text views and inflates the layout through the data binding runtime.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class GroupedListItemBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView quantity;

    protected GroupedListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView name
        , TextView quantity
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.quantity = quantity;
    }

    public static GroupedListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the default binding component is used.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static GroupedListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds as long as the grouped_list_item layout is bound to this type.
        return (GroupedListItemBinding) ViewDataBinding.inflateInternal(inflater
                , R.layout.grouped_list_item
                , root
                , attachToRoot
                , component);
    }

}
