package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Base binding for a layout with no variables. It exposes only the card and the next button.
 */
public abstract class FragmentPerformableActionBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final com.google.android.material.button.MaterialButton next;

    /**
     * The concrete binding passes 0 local fields, since nothing in this layout is observed.
     */
    protected FragmentPerformableActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , com.google.android.material.button.MaterialButton next
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.next = next;
    }

    /**
     * Inflates the view hierarchy represented by this Binding object.
     *
     * @param inflater LayoutInflater used to inflate the View hierarchy
     * @param parent Optional parent to attach the inflated View hierarchy
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter.
     *              If false, parent is only used to create the correct subclass of LayoutParams for the root View in the XML.
     * @return The binding after inflation and binding.
     */
    @NonNull
    public static FragmentPerformableActionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned component is discarded. This overload always binds with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }
    /**
     * Inflates the view hierarchy represented by this Binding object and binds it to the passed in DataBindingComponent.
     *
     * @param inflater LayoutInflater used to inflate the View hierarchy
     * @param parent Optional parent to attach the inflated View hierarchy
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter.
     *              If false, parent is only used to create the correct subclass of LayoutParams for the root View in the XML.
     * @param component The DataBindingComponent to bind child layout views.
     * @return The binding after inflation and binding.
     */
    @NonNull
    public static FragmentPerformableActionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent,
        @Nullable Object component) {
        // R.layout.fragment_performable_action decides which layout inflates, and the result is
        // cast to this type.
        return ViewDataBinding.<FragmentPerformableActionBinding>inflateInternal(inflater, R.layout.fragment_performable_action, parent, attachToParent, component);
    }
}
