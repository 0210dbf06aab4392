/*
 * Declares the views and bindable inputs of a pen info card. A PenViewModel and an InfoCardHandler
 * are kept in protected fields for a concrete binding to read. The card, a header and the pen name
 * are handed in by the subclass constructor. Callers supply the inputs through the two abstract
 * setters.
 */
package eu.renrinex.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class InfoPenCardBinding extends ViewDataBinding {

    @Bindable
    protected eu.renrinex.android.viewmodel.PenViewModel mViewModel;
    @Bindable
    protected eu.renrinex.android.handler.InfoCardHandler mHandler;

    @NonNull
    public final com.google.android.material.card.MaterialCardView cardPenInfo;
    @NonNull
    public final android.widget.TextView header;
    @NonNull
    public final android.widget.TextView penName;
    /**
     * localFieldCount is the number of observer slots the subclass reserves; the three views
     * arrive already mapped from the inflated layout.
     */
    protected InfoPenCardBinding(@Nullable Object bindingComponent, @NonNull android.view.View root_, int localFieldCount
        , com.google.android.material.card.MaterialCardView cardPenInfo
        , android.widget.TextView header
        , android.widget.TextView penName
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.cardPenInfo = cardPenInfo;
        this.header = header;
        this.penName = penName;
    }
    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.PenViewModel ViewModel);

    public abstract void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler);
}
