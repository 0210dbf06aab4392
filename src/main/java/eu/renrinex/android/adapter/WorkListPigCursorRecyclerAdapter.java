/*
 * Binds work-list rows for pigs from a cursor into a single row layout. Each ViewHolder keeps one
 * Pig and one Weight, refilled from the current row on every bind. They are passed to the binding
 * with the work list's planning info for that row and, when a converter exists, a second text
 * line.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.renrinex.android.databinding.ListItemWorkListPigBinding;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.worklist.WorkList;

public class WorkListPigCursorRecyclerAdapter extends BaseWorkListCursorRecyclerAdapter {
    public WorkListPigCursorRecyclerAdapter(Context context, WorkList workList, Cursor cursor) {
        super(context, workList, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemWorkListPigBinding binding = ListItemWorkListPigBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        binding.setLine2Icon(getLine2Icon());

        return new ViewHolder(binding, workList, getLine2Converter());
    }

    @SuppressWarnings("CanBeFinal")
    public static class ViewHolder extends BindingViewHolder {
        /**
         * These objects are reused across binds, so the binding receives the same Pig instance
         * each time, holding new values.
         */
        final Pig pig;
        final Weight weight;
        final CursorToStringConverter line2Converter;
        final WorkList workList;

        ViewHolder(ListItemWorkListPigBinding binding, WorkList workList, CursorToStringConverter line2Converter) {
            super(binding);

            this.pig = new Pig();
            this.weight = new Weight();
            this.workList = workList;
            this.line2Converter = line2Converter;
        }

        @Override
        void onBind(Cursor cursor, long itemId, int position) {
            ListItemWorkListPigBinding binding = (ListItemWorkListPigBinding) getBinding();
            pig.readCursor(cursor);
            binding.setPig(pig);
            weight.readCursor(cursor);
            // When the row has no weight value, the binding gets null instead of a Weight whose
            // weight field is null. The layout can then tell "no weight" apart from a weight.
            if (weight.get("weight") != null) {
                binding.setCurrentWeight(weight);
            } else {
                binding.setCurrentWeight(null);
            }
            binding.setPlanningInfo(workList.getPlanningInfo(cursor));
            // The second line is set only when a converter was supplied.
            if (line2Converter != null) {
                binding.setLine2(line2Converter.convertToString(cursor));
            }
        }
    }
}
