/*
 * Base RecyclerView adapter that holds the context, an optional lifecycle owner, an item click
 * listener and a selection for subclasses to use while binding rows. The lifecycle owner comes
 * from the context only when the context implements LifecycleOwner; otherwise it stays null.
 * Subclasses call bindItemClickListener and showItemSelected from their bind code. Both use the
 * listener and selection that are set at that moment.
 */
package eu.renrinex.android.adapter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter implements IBaseRecyclerViewAdapter {
    private final Context context;
    private LifecycleOwner lifecycleOwner;
    private IBaseRecyclerViewAdapter.OnItemClickListener onItemClickListener;
    private Selection selection;

    AbsRecyclerViewAdapter(Context context) {
        super();
        this.context = context;
        if (context instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner)context;
        }
    }
    @Override
    public void setOnItemClickListener(IBaseRecyclerViewAdapter.OnItemClickListener listener) {
        if (onItemClickListener != listener) {
            onItemClickListener = listener;
        }
    }

    public Context getContext() {
        return context;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
    @Override
    public void setSelection(Selection selection) {
        this.selection = selection;
    }

    /**
     * Sets the OnClickListener event on the <code>itemView</code>, using the current position and
     * reference item.
     *
     * @param holder view holder.
     * @param position position.
     * @param item item.
     */
    protected void bindItemClickListener(RecyclerView.ViewHolder holder, int position, Object item) {
        if (onItemClickListener == null) {
            return;
        }

        // The lambda captures position and item at bind time. It reads the listener field again on
        // each click, so a listener cleared later is not called.
        holder.itemView.setOnClickListener(view -> {
            IBaseRecyclerViewAdapter.OnItemClickListener listener = onItemClickListener;
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
    }

    protected void showItemSelected(RecyclerView.ViewHolder holder, Object item) {
        Selection selection = this.selection;
        if (selection != null) {
            // setActivated lets a state-list background mark rows whose item is in the selection.
            holder.itemView.setActivated(selection.contains(item));
        }
    }
}
