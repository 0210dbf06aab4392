/*
 * Fragment that shows a RecyclerView with an optional progress container and empty view, switching
 * between them as an adapter arrives and its item count changes. ensureList resolves the views
 * lazily from the fragment's root. The root may itself be a RecyclerView, or child views may be
 * found by app or android ids. Every public view accessor calls it first, so they throw if used
 * before the view exists. An adapter data observer toggles the empty view and restores a saved
 * layout-manager state on the first full data change. onDestroyView drops all view references so
 * the next view is resolved again, while the adapter field is kept and reattached.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import eu.renrinex.android.demo.R;

public class BasicRecyclerListFragment extends BaseFragment {

    /**
     * View references are valid from ensureList until onDestroyView clears them.
     */
    private RecyclerView recyclerView;
    private View listContainer;
    private View progressContainer;
    private View emptyView;
    /**
     * Survives view recreation; ensureList attaches it to each new RecyclerView.
     */
    private Adapter adapter;
    /**
     * Layout-manager state read in onCreate and held until the adapter's first onChanged, then
     * cleared so it is applied only once.
     */
    private Parcelable savedRecyclerLayoutState;
    /**
     * True while the progress container is visible and the list container is hidden;
     * setProgressShown uses it to skip redundant changes.
     */
    private boolean progressShown;

    /**
     * Registered only on the current adapter; setAdapter moves it when the adapter changes.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            if (emptyView != null) {
                // Shows the empty view at zero items. It only fades when progress is not covering
                // the list and the view is attached to a window.
                setEmptyViewShown(adapter == null || adapter.getItemCount() == 0, !progressShown && canAnimate());
            }

            // Restored here, once data is present, so the layout manager has items to position
            // against.
            if (recyclerView != null && savedRecyclerLayoutState != null) {
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.onRestoreInstanceState(savedRecyclerLayoutState);
                    // Cleared only when a layout manager existed, so a later onChanged can still
                    // apply it.
                    savedRecyclerLayoutState = null;
                }
            }
        }

        // Inserts and removals can move the count between zero and non-zero, so both recheck the
        // empty view; only onChanged restores layout state.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            if (emptyView != null) {
                setEmptyViewShown(adapter == null || adapter.getItemCount() == 0, !progressShown && canAnimate());
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

            if (emptyView != null) {
                setEmptyViewShown(adapter == null || adapter.getItemCount() == 0, !progressShown && canAnimate());
            }
        }
    };

    /**
     * Called every time ensureList resolves a new RecyclerView; subclasses can override it to
     * supply a different layout manager.
     */
    protected LayoutManager onCreateLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState.
            if (savedInstanceState.containsKey("RecyclerListFragment/LayoutManagerState")) {
                savedRecyclerLayoutState = savedInstanceState.getParcelable("RecyclerListFragment/LayoutManagerState");
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // After onDestroyView, recyclerView is null and no layout state is written.
        if (recyclerView != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                Parcelable layoutState = layoutManager.onSaveInstanceState();
                outState.putParcelable("RecyclerListFragment/LayoutManagerState", layoutState);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the list views that ensureList looks up, or ensureList
        // throws.
        return inflater.inflate(R.layout.recycler_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resolving the views here sets the initial progress or list visibility before the first
        // draw.
        ensureList();
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching lets the old RecyclerView release its views; the adapter and its observer
            // stay in place for the next view.
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
        listContainer = null;
        progressContainer = null;
        emptyView = null;
        progressShown = true;
        super.onDestroyView();
    }

    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = this.adapter;
        // Passing the current adapter again is a no-op, which avoids registering the observer
        // twice.
        if (oldAdapter == adapter) {
            return;
        }

        this.adapter = adapter;
        // Without a view, the adapter is only stored and ensureList attaches it later.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            // Progress is hidden only on the first change from no adapter to an adapter; swapping
            // one adapter for another leaves the progress state as it is.
            if (progressShown && oldAdapter == null) {
                setProgressShown(false, canAnimate());
            }
        }

        // Moves the observer so only the current adapter drives the empty view and the layout
        // restore.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        ensureList();
        return recyclerView;
    }

    protected View getEmptyView() {
        ensureList();
        return emptyView;
    }

    public void setEmptyText(int resId) {
        setEmptyText(getText(resId));
    }

    /**
     * The empty view may itself be a TextView or contain one with id emptyText; anything else
     * throws IllegalStateException.
     */
    public void setEmptyText(CharSequence text) {
        ensureList();
        if (emptyView == null) {
            throw new IllegalStateException("Could not find empty view");
        } else {
            View emptyText;
            if (emptyView instanceof TextView) {
                emptyText = emptyView;
            } else {
                emptyText = emptyView.findViewById(R.id.emptyText);
            }

            if (emptyText instanceof TextView) {
                ((TextView)emptyText).setText(text);
            } else {
                throw new IllegalStateException("Empty view was not an instance of TextView");
            }
        }
    }

    public void setProgressText(int resId) {
        setProgressText(getText(resId));
    }

    /**
     * Same lookup as setEmptyText, using the progressText id inside the progress container.
     */
    public void setProgressText(CharSequence text) {
        ensureList();
        if (progressContainer == null) {
            throw new IllegalStateException("Could not find progress container");
        } else {
            View progressText;
            if (progressContainer instanceof TextView) {
                progressText = progressContainer;
            } else {
                progressText = progressContainer.findViewById(R.id.progressText);
            }

            if (progressText instanceof TextView) {
                ((TextView)progressText).setText(text);
            } else {
                throw new IllegalStateException("Progress text view was not an instance of TextView");
            }
        }
    }

    public void setProgressShown(boolean shown) {
        setProgressShown(shown, canAnimate());
    }

    /**
     * Returns early when already in the requested state. When shown, the progress container is
     * visible and the list container gone; animate cross-fades the two. Throws if the layout has
     * no progress container.
     */
    public void setProgressShown(boolean shown, boolean animate) {
        ensureList();
        if (progressContainer == null) {
            throw new IllegalStateException("Could not find progress container");
        } else {
            if (progressShown == shown) {
                return;
            }

            progressShown = shown;
            if (shown) {
                if (animate) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                    listContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                } else {
                    progressContainer.clearAnimation();
                    listContainer.clearAnimation();
                }

                progressContainer.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
            } else {
                if (animate) {
                    progressContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                    listContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                } else {
                    progressContainer.clearAnimation();
                    listContainer.clearAnimation();
                }

                progressContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setEmptyViewShown(boolean shown) {
        setEmptyViewShown(shown, canAnimate());
    }

    /**
     * Unlike setProgressShown, this has no early return: visibility is always set, and the fade
     * runs only when the on-screen state actually flips.
     */
    public void setEmptyViewShown(boolean shown, boolean animate) {
        ensureList();
        if (emptyView == null) {
            throw new IllegalStateException("Could not find empty view");
        } else {
            if (shown) {
                if (animate) {
                    // isShown also accounts for hidden ancestors and window attachment, not just
                    // this view's own visibility.
                    if (!emptyView.isShown()) {
                        emptyView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                    }
                } else {
                    emptyView.clearAnimation();
                }

                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (animate) {
                    if (emptyView.isShown()) {
                        emptyView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                    }
                } else {
                    emptyView.clearAnimation();
                }

                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * True only when the view is attached to a window; before that, callers skip fades and just
     * clear animations.
     */
    private boolean canAnimate() {
        View view = getView();
        return view != null && view.getWindowToken() != null;
    }

    /**
     * Idempotent: once recyclerView is set it returns at once. It throws before onCreateView has
     * produced a view.
     */
    private void ensureList() {
        if (recyclerView != null) {
            return;
        }

        View root;
        if ((root = getView()) == null) {
            throw new IllegalStateException("Content view not yet created");
        }

        // A bare RecyclerView root has no empty or progress views, so setters for those throw, and
        // progressShown is false.
        if (root instanceof RecyclerView) {
            recyclerView = (RecyclerView)root;
            listContainer = recyclerView;
            emptyView = null;
            progressContainer = null;
            progressShown = false;
        } else {
            // App ids take precedence over the android.R ids at each lookup.
            emptyView = root.findViewById(R.id.empty);
            if (emptyView == null) {
                emptyView = root.findViewById(android.R.id.empty);
            }

            progressContainer = root.findViewById(R.id.progressContainer);
            if (progressContainer == null) {
                progressContainer = root.findViewById(android.R.id.progress);
            }

            // listContainer is optional and falls back to the RecyclerView itself.
            listContainer = root.findViewById(R.id.listContainer);
            View rawListView = root.findViewById(R.id.list);
            if (rawListView == null) {
                rawListView = root.findViewById(android.R.id.list);
            }

            if (!(rawListView instanceof RecyclerView)) {
                if (rawListView == null) {
                    throw new RuntimeException("Your content must have a RecyclerView whose id attribute is '[android.]R.id.list'");
                } else {
                    throw new RuntimeException("Content has view with id attribute '[android.]R.id.list' that is not a RecyclerView class");
                }
            } else {
                recyclerView = (RecyclerView)rawListView;
                if (listContainer == null) {
                    listContainer = recyclerView;
                }
            }
        }

        // A new layout manager is created for each newly resolved view.
        recyclerView.setLayoutManager(onCreateLayoutManager(recyclerView.getContext()));
        // With an adapter already set, the list shows immediately. Without one, a progress
        // container, if present, stays visible until setAdapter hides it.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            progressShown = false;
            if (progressContainer != null) {
                progressContainer.setVisibility(View.GONE);
            }
            listContainer.setVisibility(View.VISIBLE);
        } else {
            if (progressContainer != null) {
                progressShown = true;
                progressContainer.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
            }
        }
    }

}
