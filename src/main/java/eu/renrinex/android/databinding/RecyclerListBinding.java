/*
 * Exposes the views of the recycler_list layout as final fields and inflates that layout. The
 * constructor only stores view references that a subclass has already resolved. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.recycler_list, so the data
 * binding runtime, not this class, picks the concrete binding object.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.demo.R;

@SuppressWarnings("unchecked")
public abstract class RecyclerListBinding extends ViewDataBinding {
    public final TextView empty;
    public final RecyclerView list;
    public final FrameLayout listContainer;
    public final LinearLayout progressContainer;
    public final TextView progressText;
    public final FrameLayout root;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView empty,
            RecyclerView list, FrameLayout listContainer, LinearLayout progressContainer, TextView progressText,
            FrameLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.empty = empty;
        this.list = list;
        this.listContainer = listContainer;
        this.progressContainer = progressContainer;
        this.progressText = progressText;
        this.root = root;
    }

    /**
     * Forwards a null component, which leaves inflateInternal to use the default
     * DataBindingComponent. The value returned by getDefaultComponent is not used.
     */
    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Casting to RecyclerListBinding depends on the layout resource being mapped to a subclass
        // of this type.
        return ViewDataBinding.<RecyclerListBinding>inflateInternal(inflater, R.layout.recycler_list, root, attachToRoot, component);
    }
}
