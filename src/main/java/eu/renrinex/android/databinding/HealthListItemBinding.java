/*
 * Declares the binding type for a health list item layout. It exposes a finish button, a help
 * button, an active label, a name view and a selectable container, and it holds a callback, a
 * disabled flag and a view model for concrete subclasses to bind. Static helpers inflate the
 * health_list_item layout through the data binding runtime.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.adapter.HealthCallback;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.list.HealthListItemViewModel;

public abstract class HealthListItemBinding extends VariableSettersBinding {
    /**
     * Set only by subclasses through setCallback; this class never reads it.
     */
    protected HealthCallback mCallback;
    /**
     * No setter for this flag is declared here, so its value comes from subclass code.
     */
    protected boolean mDisabled;
    protected HealthListItemViewModel mViewModel;
    public final ImageButton buttonFinish;
    public final ImageButton help;
    public final TextView labelActive;
    public final TextView name;
    public final LinearLayout selectableView;

    protected HealthListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton buttonFinish
        , ImageButton help
        , TextView labelActive
        , TextView name
        , LinearLayout selectableView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFinish = buttonFinish;
        this.help = help;
        this.labelActive = labelActive;
        this.name = name;
        this.selectableView = selectableView;
    }
    /**
     * Abstract setters leave storing the values and scheduling the rebind to the concrete binding.
     */
    public abstract void setCallback(HealthCallback Callback);
    public abstract void setViewModel(HealthListItemViewModel ViewModel);

    public static HealthListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component, so inflation uses the default binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static HealthListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds as long as the health_list_item layout is bound to a subclass of this
        // type.
        return (HealthListItemBinding) ViewDataBinding.inflateInternal(inflater
                , R.layout.health_list_item
                , root
                , attachToRoot
                , component);
    }

}
