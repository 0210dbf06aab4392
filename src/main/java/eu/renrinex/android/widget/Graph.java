package eu.renrinex.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * Abstract base for a graph that a GraphView lays out and draws. It subscribes to its
 * GraphAdapter, so each data-change notice reaches onDataChanged. The padding and label fields are
 * package-visible so the parent view can set them. Subclasses supply sizing, drawing between
 * horizontal bounds, and the y range they cover.
 */
public abstract class Graph {

    private final DataSetObserver mDataSetObserver = new GraphDataObserver();

    private final Context mContext;
    private GraphAdapter mAdapter;
    private GraphView mParent;
    int mPaddingLeft = 0;
    int mPaddingRight = 0;
    int mPaddingTop = 0;
    int mPaddingBottom = 0;
    int mLabelTextColor;
    private float mLabelTextSize;

    public Graph(Context context, GraphAdapter adapter) {
        mContext = context;
        // setAdapter calls the abstract onDataChanged here, before any subclass constructor body
        // has run, so overrides must cope with subclass fields that are not yet set.
        setAdapter(adapter);
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public GraphView getParent() {
        return mParent;
    }

    void setParent(GraphView parent) {
        mParent = parent;
    }

    public boolean hasParent() {
        return mParent != null;
    }

    public GraphAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(GraphAdapter adapter) {
        // The observer is moved from the old adapter to the new one, so the old adapter stops
        // triggering updates; a null adapter is allowed, and onDataChanged runs in both cases.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }

        onDataChanged();
    }

    void setLabelTextSize(float labelTextSize) {
        mLabelTextSize = labelTextSize;
    }

    public abstract int getHeight();
    public abstract int getWidth();
    public abstract void setHeight(int height);
    public abstract int measureWidth();
    public abstract int measureHeight();
    public abstract void draw(@NonNull Canvas canvas, int left, int right);

    public abstract double getStartYValue();
    public abstract double getEndYValue();

    protected abstract void onDataChanged();

    private class GraphDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            Graph.this.onDataChanged();
        }
    }
}
