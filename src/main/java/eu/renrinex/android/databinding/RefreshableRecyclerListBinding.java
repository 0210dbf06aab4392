/*
 * Abstract binding for refreshable_recycler_list. It holds the included list as a nested
 * RecyclerListBinding, plus a FloatingActionButton and a status TextView. The constructor stores
 * references that a subclass resolves, and both inflate overloads delegate to inflateInternal with
 * that layout.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.demo.R;

@SuppressWarnings("unchecked")
public abstract class RefreshableRecyclerListBinding extends ViewDataBinding {
    /**
     * This is a nested binding, not a view. Its views are reached through it, for example
     * listLayout.list or listLayout.empty.
     */
    public final RecyclerListBinding listLayout;
    public final FloatingActionButton refresh;
    public final TextView status;

    protected RefreshableRecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerListBinding listLayout, FloatingActionButton refresh, TextView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLayout = listLayout;
        this.refresh = refresh;
        this.status = status;
    }

    /**
     * The value returned by getDefaultComponent is discarded. The null component lets
     * inflateInternal apply the default.
     */
    public static RefreshableRecyclerListBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RefreshableRecyclerListBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<RefreshableRecyclerListBinding>inflateInternal(inflater, R.layout.refreshable_recycler_list, root, attachToRoot, component);
    }
}
