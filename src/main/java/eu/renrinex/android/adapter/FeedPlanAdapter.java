/*
 * Binds feed plan rows from a cursor into a data-binding layout. Each holder keeps one Feeder, one
 * FeedPlan and one Feed, refills them from the current row on every bind, and passes them to the
 * binding. The pen names and the translated feed name are passed along with them.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.renrinex.android.databinding.FeedPlanListItemBinding;
import eu.renrinex.android.entity.Feed;
import eu.renrinex.android.entity.FeedPlan;
import eu.renrinex.android.entity.Feeder;

public class FeedPlanAdapter extends CursorRecyclerViewAdapter {
    public FeedPlanAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FeedPlanListItemBinding binding = FeedPlanListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public static class ViewHolder extends BindingViewHolder {
        /**
         * Reused per holder rather than created per row; each bind overwrites them from the
         * cursor.
         */
        final Feeder feeder = new Feeder();
        final FeedPlan feedPlan = new FeedPlan();
        final Feed feed = new Feed();

        ViewHolder(FeedPlanListItemBinding binding) {
            super(binding);
        }

        @Override
        void onBind(Cursor cursor, long itemId, int position) {
            feeder.readCursor(cursor);
            feedPlan.readCursor(cursor);
            feed.readCursor(cursor);

            final FeedPlanListItemBinding binding = (FeedPlanListItemBinding)getBinding();
            // The query must supply this column alias; getColumnIndexOrThrow throws
            // IllegalArgumentException when it is missing.
            binding.setPenNames(cursor.getString(cursor.getColumnIndexOrThrow("FeedPlanAdapter_pen_names")));
            binding.setFeeder(feeder);
            binding.setFeedPlan(feedPlan);
            binding.setFeedName(feed.translatedName());
        }
    }
}
