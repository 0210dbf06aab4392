/*
 * Abstract binding for a pig group card: it holds an empty-state text, an overflow message and an
 * UntouchableRecyclerView. It also declares bindable Pig and InfoCardHandler variables, which are
 * set through abstract setters that a subclass implements.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.widget.UntouchableRecyclerView;

public abstract class InfoPigGroupCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView empty;
    @NonNull
    public final TextView overflowMessage;
    @NonNull
    public final UntouchableRecyclerView recyclerView;
    @Bindable
    protected Pig mPig;
    @Bindable
    protected InfoCardHandler mHandler;

    protected InfoPigGroupCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView empty
        , TextView overflowMessage
        , UntouchableRecyclerView recyclerView
    ) {
        // The views arrive already mapped and are kept as public final fields for direct access.
        super(_bindingComponent, _root, _localFieldCount);
        this.empty = empty;
        this.overflowMessage = overflowMessage;
        this.recyclerView = recyclerView;
    }

    public abstract void setPig(@Nullable Pig Pig);
    public abstract void setHandler(@Nullable InfoCardHandler Handler);
}
