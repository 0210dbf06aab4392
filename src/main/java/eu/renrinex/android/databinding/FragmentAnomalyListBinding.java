/*
 * Abstract binding for an anomaly list screen. It holds the included recycler_list layout as its
 * own RecyclerListBinding and an extended floating action button named register, and it declares
 * no variables.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAnomalyListBinding extends ViewDataBinding {
    /**
     * The binding of the included layout; FragmentAnomalyListBindingImpl invalidates and rebinds
     * it, and passes it the lifecycle owner, together with itself.
     */
    @NonNull
    public final RecyclerListBinding listContainer;
    @NonNull
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton register;

    protected FragmentAnomalyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         RecyclerListBinding listContainer,
                                         com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton register
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
        this.register = register;
    }
}
