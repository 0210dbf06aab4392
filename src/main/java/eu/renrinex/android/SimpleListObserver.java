package eu.renrinex.android;

import androidx.databinding.ObservableList;

/**
 * Funnels every kind of list change into onChanged, for observers that only need to know that the
 * list changed, not how.
 */
public abstract class SimpleListObserver<T extends ObservableList> extends ObservableList.OnListChangedCallback<T> {

    /**
     * Positions and counts are dropped here. onChanged stays abstract for the subclass, and a
     * subclass that needs the range overrides the matching method.
     */
    @Override
    public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        onChanged(sender);
    }
}
