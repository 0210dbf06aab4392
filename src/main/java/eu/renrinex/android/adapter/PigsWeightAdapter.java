/*
 * Feeds pig weights from a cursor into a graph and colours each point by how it compares to an
 * average. changeCursor(Queryable, DbSession) builds the query: non-null weights, heaviest first,
 * with id and weighing date. It converts the weight for imperial users before it swaps the cursor
 * in. getColor gives points strictly below the average weight the below-average colour, and every
 * other point gets the default colour.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.CursorGraphAdapter;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Obj;

public class PigsWeightAdapter extends CursorGraphAdapter {

    /**
     * The average defaults to 0.0 until setAverageWeight is called, so until then only negative
     * values would count as below average.
     */
    double mAverageWeight;
    int mBelowAverageColor;
    private final boolean mImperial;

    public PigsWeightAdapter(Context context, Cursor cursor) {
        super(cursor, null, "weight");
        setDefaultColor(context.getResources().getColor(R.color.success));
        setBelowAverageColor(context.getResources().getColor(R.color.danger));
        // The unit choice is read once here. If the setting changes later, existing adapters keep
        // their old conversion.
        mImperial = Obj.equals(Session.get().unitOfMeasurement(context), "imperial");
    }

    public void setAverageWeight(double averageWeight) {
        mAverageWeight = averageWeight;
        // Both setters notify so the graph redraws with the new threshold or colour.
        notifyDataSetChanged();
    }

    public void setBelowAverageColor(int color) {
        mBelowAverageColor = color;
        notifyDataSetChanged();
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
    }

    public void changeCursor(Queryable query, DbSession session) {
        query = query.where("weight IS NOT NULL");
        query = query.order("weight", Order.Descending);
        // Aliases keep the column names _id, weighedOn and weight whether or not the weight is
        // converted, so the graph always reads the same columns.
        query = query.select("weights._id AS _id");
        query = query.select("weights.weighedOn AS weighedOn");
        Cursor cursor;
        if (mImperial) {
            // 453.59237 is the number of grams in one avoirdupois pound, so a stored 907.18474
            // yields 2.
            query = query.select("weight/453.59237 AS weight");
        } else {
            query = query.select("weight");
        }
        cursor = query.all(session);
        changeCursor(cursor);
    }

    @Override
    public int getColor(int position) {
        // The comparison is strict: with an average of 100.0, a value of 99.5 gets the
        // below-average colour and 100.0 gets the default.
        if(getYValue(position) < mAverageWeight){
            return mBelowAverageColor;
        }
        return super.getColor(position);
    }
}
