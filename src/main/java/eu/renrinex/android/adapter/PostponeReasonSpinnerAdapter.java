/*
 * Fills a spinner with work list postpone reasons. getView and getDropDownView share one setupView
 * routine and pass the spinner's closed-item or drop-down layout. Views are recycled through a tag
 * holder. Each row's text comes from the reason's string resource.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eu.renrinex.android.worklist.WorkListPostponeReason;

import java.util.List;

public class PostponeReasonSpinnerAdapter extends ArrayAdapter {

    /**
     * The list is kept here as well as in the parent, and the count and item lookups read from
     * this reference. Every element must be a WorkListPostponeReason, or the casts below throw.
     */
    private final List reasons;
    private final LayoutInflater inflater;

    public PostponeReasonSpinnerAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.reasons = objects;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The count comes straight from the list, so changes to it show up once the adapter is
     * notified.
     */
    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public WorkListPostponeReason getItem(int position) {
        return (WorkListPostponeReason) reasons.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setupView(android.R.layout.simple_spinner_dropdown_item, convertView, parent, position);
    }

    /**
     * The holder caches the text view so that reused views skip findViewById.
     */
    static class ViewHolder {
        TextView textView;
    }

    /**
     * A reused view is assumed to come from the same layout and to carry a holder tag. Both
     * callers get that guarantee because Android recycles closed-item and drop-down views
     * separately.
     */
    public View setupView(int layout, View convertView, ViewGroup parent, int position) {
        WorkListPostponeReason reason = (WorkListPostponeReason) reasons.get(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(layout, parent, false);

            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // setText with a resource id resolves the string against the view's own context.
        holder.textView.setText(reason.getStringResource());

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setupView(android.R.layout.simple_spinner_item, convertView, parent, position);
    }
}
