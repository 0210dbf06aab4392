package eu.renrinex.android;

import androidx.databinding.ObservableList;

/**
 * Funnels every kind of list change into onChanged, for observers that only need to know that the
 * list changed, not how.
 */
public abstract class SimpleListObserver extends ObservableList.OnListChangedCallback<ObservableList> {

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        onChanged(sender);
    }
}
