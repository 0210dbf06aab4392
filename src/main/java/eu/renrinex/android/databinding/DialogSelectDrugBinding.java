/*
 * Declares typed view handles for the drug selection dialog, a title text and a fragment
 * container, plus factory methods that inflate R.layout.dialog_select_drug into a concrete
 * binding. A subclass finds the views and hands them to the protected constructor, which stores
 * them in final fields.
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
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.demo.R;

public abstract class DialogSelectDrugBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final TextView title;

    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    @NonNull
    public static DialogSelectDrugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Nullable
    public static DialogSelectDrugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding the data binding library
        // creates for that layout id, cast to this type.
        return ViewDataBinding.<DialogSelectDrugBinding>inflateInternal(inflater, R.layout.dialog_select_drug, root, attachToRoot, bindingComponent);
    }

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will watch.
     */
    protected DialogSelectDrugBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull FragmentContainerView fragmentContainer
        , @NonNull TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.title = title;
    }
}
