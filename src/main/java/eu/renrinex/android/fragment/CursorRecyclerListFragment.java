/*
 * Fills a RecyclerView from a database cursor that is loaded in the background through
 * LoaderManager, always under the single loader id 9999. reloadList restarts that loader with
 * getLoaderArguments(), onCreateLoader wraps the subclass's getQueryable result in an
 * AsyncCursorLoader, and onLoadFinished hands the cursor to the adapter and hides the progress
 * bar. The cursor belongs to the current CursorRecyclerViewAdapter: setBaseAdapter moves it to a
 * replacement adapter, and onDestroy clears it. Every resume triggers a reload.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.selection.SelectionPredicates;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.AsyncCursorLoader;
import eu.renrinex.android.adapter.CursorRecyclerViewAdapter;
import eu.renrinex.android.adapter.IBaseRecyclerViewAdapter;
import eu.renrinex.android.recyclerview.ItemDetailProviders;

import nl.elvevex.android.shared.database.Queryable;

public abstract class CursorRecyclerListFragment
       extends RecyclerListFragment<Long, Long>
    implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Reloads the list shown, showing the progress bar.
     */
    public void reloadList() {
        reloadList(true);
    }

    /**
     * Reloads the list shown
     * @param withProgress whether to show the user a progress indicator.
     */
    public void reloadList(final boolean withProgress) {
        // Each guard returns silently when the fragment is detached, has no adapter or has no view
        // yet, so a reload requested too early does nothing.
        if (getActivity() == null) {
            return;
        }
        if (getAdapter() == null) {
            return;
        }
        if (getView() == null) {
            return;
        }
        if (withProgress) {
            setProgressShown(true);
        }

        // restartLoader drops any load still running and starts over with the new arguments, so
        // the most recent request wins.
        LoaderManager.getInstance(this).restartLoader(9999, getLoaderArguments(), this);
    }

    /**
     * The base adapter must implement IBaseRecyclerViewAdapter<Long>, or the cast throws
     * ClassCastException. The tracker id includes the subclass name, so trackers of different
     * subclasses get distinct ids.
     */
    protected SelectionTracker<Long> createSimpleTracker(boolean multiple) {
        return new SelectionTracker.Builder<>(
            getClass().getSimpleName() + "/SimpleTracker",
            getRecyclerView(),
            ((IBaseRecyclerViewAdapter<Long>)getBaseAdapter()).getItemKeyProvider(),
            createItemDetailsLookup(ItemDetailProviders.LongItemDetailProvider.class),
            StorageStrategy.createLongStorage()
        ).withSelectionPredicate(
            multiple ? SelectionPredicates.createSelectAnything() :
                SelectionPredicates.createSelectSingleAnything()
        ).build();
    }

    @Override
    public void onDestroy() {
        // The loader is destroyed first so no late result can hand a cursor to the adapter after
        // it has been cleared.
        LoaderManager.getInstance(this).destroyLoader(9999);
        if (getAdapter() instanceof CursorRecyclerViewAdapter) {
            ((CursorRecyclerViewAdapter)getAdapter()).changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            // The progress bar appears only on an empty list, such as the first display; a list
            // that already has rows refreshes silently.
            reloadList(adapter.getItemCount() == 0);
        }
    }

    @Override
    public void setBaseAdapter(RecyclerView.Adapter adapter) {
        // The old adapter is read before super replaces it, so its cursor can be handed over or
        // cleared afterwards.
        final RecyclerView.Adapter old = getAdapter();
        super.setBaseAdapter(adapter);
        // A cursor adapter replaced by another keeps showing the same rows; replaced by a
        // non-cursor adapter, the old one gives up its cursor.
        if (old instanceof CursorRecyclerViewAdapter) {
            if (adapter instanceof CursorRecyclerViewAdapter) {
                ((CursorRecyclerViewAdapter)adapter).changeCursor(((CursorRecyclerViewAdapter)old).getCursor());
            } else {
                ((CursorRecyclerViewAdapter)old).changeCursor(null);
            }
        }
    }

    protected Bundle getLoaderArguments() {
        return null;
    }

    protected abstract Queryable getQueryable(Bundle arguments);

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
        // Only loader id 9999 is created here.
        if (id != 9999) {
            throw new IllegalArgumentException("Unknown loader id");
        }

        return new AsyncCursorLoader(getActivity(), getQueryable(arguments));
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == 9999) {
            // A null or closed cursor is ignored, leaving the previous rows and the progress bar
            // as they were.
            if (data != null && !data.isClosed()) {
                final RecyclerView.Adapter adapter = getAdapter();
                // The hook runs before the cursor is swapped in, so the adapter still holds the
                // previous data at that point.
                onDataLoaded(adapter, data);
                if (adapter instanceof CursorRecyclerViewAdapter) {
                    ((CursorRecyclerViewAdapter) adapter).changeCursor(data);
                }
                setProgressShown(false);
            }
        }
    }

    /**
     * Default does nothing; subclasses override it to inspect each fresh cursor.
     */
    protected void onDataLoaded(RecyclerView.Adapter adapter, Cursor data) {
    }
}
