/*
 * Lists every day from a start date to an end date, inclusive, for picking one day. The date range
 * is fixed at construction, normalized with DateHelper.getDate, and stored in an array indexed by
 * position. Each row shows the weekday and the date, with "today", "yesterday" or a number of days
 * ago measured from now. One optional highlighted date is drawn with an accent background, and
 * setHighlight redraws the list.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public class SelectDateAdapter extends BaseAdapter {

    private final Context mContext;
    private final SimpleDateFormat mDateFormat;
    private final SimpleDateFormat mDayFormat;
    private final Date[] mDates;
    private Date mHighlight;


    public SelectDateAdapter(Context context, Date startDate, Date endDate) {
        mContext = context;
        // The best pattern for month name and day of month follows the locale's field order, for
        // example "March 5" or "5 March".
        mDateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd"), Locale.getDefault());
        // The short day name as "EEE": the stand-alone "cc" is known to Android's SimpleDateFormat
        // only, not to the JVM's.
        mDayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        // Both ends are normalized the same way so that the day count and later equality checks
        // compare like values.
        startDate = DateHelper.getDate(startDate);
        // The count includes both ends: a start on Monday and an end on Wednesday give 2 days
        // between, plus 1, which is 3 entries.
        int length = DateHelper.daysBetween(startDate, DateHelper.getDate(endDate)) + 1;
        mDates = new Date[length];
        for (int i = 0; i < length; i++) {
            mDates[i] = DateHelper.add(startDate, Calendar.DATE, i);
        }
    }

    public void setHighlight(Date date) {
        // The highlight is normalized like the stored dates so that the equality check in getView
        // can match it.
        mHighlight = (date != null) ? DateHelper.getDate(date) : null;
        notifyDataSetChanged();
    }

    public int getPosition(Date date) {
        date = DateHelper.getDate(date);
        // A date before the first entry returns -1 at once. An empty range also returns -1, and so
        // does a date after the last entry, after the loop finds no match.
        if (mDates.length == 0 || date.before(mDates[0])) return -1;
        for (int i = 0; i < mDates.length; i++) {
            if (Obj.equals(mDates[i], date)) return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mDates.length;
    }

    @Override
    public Date getItem(int position) {
        return mDates[position];
    }

    @Override
    public long getItemId(int position) {
        // The normalized day's millisecond time serves as a stable id, and it is unique because
        // every entry is a different day.
        return getItem(position).getTime();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Views are reused when offered, so every text and the background are set below to clear
        // any earlier row.
        if (view == null) view = LayoutInflater.from(mContext).inflate(R.layout.select_date_list_item, parent, false);
        TextView dayOfWeekTextView = view.findViewById(R.id.day_of_week);
        TextView dateTextView = view.findViewById(R.id.date);
        TextView agoTextView = view.findViewById(R.id.relative_date);
        Date date = getItem(position);
        // A date three days before now gives daysAgo 3, so the date text shows the formatted date
        // and the relative text uses the plural form for 3.
        int daysAgo = DateHelper.daysBetween(mDates[position], DateHelper.now());
        dayOfWeekTextView.setText(mDayFormat.format(date));
        switch (daysAgo) {
            // For today and yesterday, the relative word moves into the main text and the
            // formatted date takes the secondary slot.
            case 0:
                dateTextView.setText(R.string.elvevexShared_dateFormatter_today);
                agoTextView.setText(mDateFormat.format(date));
                break;
            case 1:
                dateTextView.setText(R.string.elvevexShared_dateFormatter_yesterday);
                agoTextView.setText(mDateFormat.format(date));
                break;
            default:
                dateTextView.setText(mDateFormat.format(date));
                agoTextView.setText(mContext.getResources().getQuantityString(R.plurals.n_daysAgo, daysAgo, daysAgo));

        }
        if (Obj.equals(date, mHighlight)) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.list_accent));
        } else {
            // Clearing the background resets a recycled view that was highlighted before.
            view.setBackgroundDrawable(null);
        }
        return view;
    }
}
