package eu.renrinex.android.widget;

import android.database.DataSetObserver;

/**
 * Supplies a graph's points by position, each with a colour, a y value and a label, and lets
 * observers register for change notices.
 */
public interface GraphAdapter {

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    int getCount();

    int getColor(int position);

    double getYValue(int position);

    CharSequence getLabel(int position);

}
