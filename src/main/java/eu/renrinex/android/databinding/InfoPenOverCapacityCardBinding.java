/*
 * Abstract binding for a card with one header view, exposing a click handler and a database entity
 * as bindable variables whose setters the Impl subclass supplies.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.InfoCardHandler;

import nl.elvevex.android.shared.database.DbEntity;

public abstract class InfoPenOverCapacityCardBinding extends ViewDataBinding {
    @Bindable
    protected InfoCardHandler mHandler;
    @Bindable
    protected DbEntity mEntity;
    public final TextView header;

    /**
     * localFieldCount is handed to ViewDataBinding as the number of observed-field slots the
     * subclass may register.
     */
    protected InfoPenOverCapacityCardBinding(Object _bindingComponent, View root, int localFieldCount,
            TextView header) {
        super(_bindingComponent, root, localFieldCount);
        this.header = header;
    }
    public abstract void setHandler(@Nullable InfoCardHandler Handler);
    public abstract void setEntity(@Nullable DbEntity Entity);
}
