/*
 * Declares the views and bindable inputs of a notes info card. The inputs are a handler, a
 * has-notes flag and a SyncEntity, kept in protected fields for the concrete binding to read when
 * it updates views or handles clicks. The empty-state text and the recycler view are passed in by
 * the subclass constructor after view mapping.
 */
package eu.renrinex.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class InfoNotesCardBinding extends VariableSettersBinding {

    @Bindable
    protected eu.renrinex.android.handler.InfoCardHandler mHandler;
    @Bindable
    protected boolean mHasNotes;
    @Bindable
    protected eu.renrinex.android.entity.SyncEntity mEntity;

    @NonNull
    public final android.widget.TextView empty;
    @NonNull
    public final eu.renrinex.android.widget.UntouchableRecyclerView recyclerView;
    /**
     * localFieldCount is the number of observer slots the subclass reserves for observable inputs.
     */
    protected InfoNotesCardBinding(@Nullable Object bindingComponent, @NonNull android.view.View root_, int localFieldCount
        , android.widget.TextView empty
        , eu.renrinex.android.widget.UntouchableRecyclerView recyclerView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.empty = empty;
        this.recyclerView = recyclerView;
    }
    public abstract void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler);

    public abstract void setHasNotes(boolean HasNotes);

    public abstract void setEntity(@Nullable eu.renrinex.android.entity.SyncEntity Entity);
}
