/*
 * Lists pig anomalies from a cursor, giving each row a data-bound item showing the translated
 * anomaly name, the translated description and the remark. Holders are created in
 * onCreateViewHolder and filled from the current cursor row in ViewHolder.onBind.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.renrinex.android.databinding.PigAnomalyListItemBinding;

public class PigAnomalyCursorRecyclerAdapter extends CursorRecyclerViewAdapter {

    public PigAnomalyCursorRecyclerAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PigAnomalyListItemBinding binding = PigAnomalyListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding, getContext());
    }

    public static class ViewHolder extends BindingViewHolder {
        Context mContext;

        ViewHolder(PigAnomalyListItemBinding binding, Context context) {
            super(binding);
            this.mContext = context;
        }

        @Override
        void onBind(Cursor cursor, long id, int position) {
            PigAnomalyListItemBinding binding = (PigAnomalyListItemBinding) getBinding();
            // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks any of the
            // three columns, so the cursor must provide all of them.
            binding.setAnomalyName(cursor.getString(cursor.getColumnIndexOrThrow("anomaly_name_translation")));
            binding.setAnomalyDescription(cursor.getString(cursor.getColumnIndexOrThrow("anomaly_description_translation")));
            binding.setAnomalyRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
        }
    }
}
