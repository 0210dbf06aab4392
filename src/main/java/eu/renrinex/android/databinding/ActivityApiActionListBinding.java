/*
 * Abstract binding for a layout that exposes one extended floating action button. The concrete
 * subclass fills in the view.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ActivityApiActionListBinding extends ViewDataBinding {

    @NonNull
    public final ExtendedFloatingActionButton createTicket;

    /**
     * The view count is passed to the data-binding base class, and the button is stored unchanged.
     */
    protected ActivityApiActionListBinding(Object _bindingComponent, View _root, int _localFieldCount, ExtendedFloatingActionButton createTicket) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createTicket = createTicket;
    }

}
