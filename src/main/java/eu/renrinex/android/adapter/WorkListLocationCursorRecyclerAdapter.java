/*
 * Binds work-list rows for pens or rooms from a cursor into one shared row layout. The isPen flag
 * chooses which holder onCreateViewHolder builds: PenViewHolder or RoomViewHolder. Both extend
 * BaseViewHolder. Its onBind fills the view model, the planning info and the optional second line
 * from the cursor row. After that, the subclass reads its own entity from the same row and sets
 * the collection name. Each holder keeps one entity object and one view model and refills them on
 * every bind.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.renrinex.android.databinding.ListItemWorkListLocationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.viewmodel.PigCollectionViewModel;
import eu.renrinex.android.worklist.WorkList;

public class WorkListLocationCursorRecyclerAdapter extends BaseWorkListCursorRecyclerAdapter {
    /**
     * Only onCreateViewHolder reads this, so a change affects only holders created afterwards. The
     * default of false gives room holders.
     */
    boolean isPen;

    public WorkListLocationCursorRecyclerAdapter(Context context, WorkList workList, Cursor cursor) {
        super(context, workList, cursor);
    }

    public void setIsPen(boolean isPen) {
        this.isPen = isPen;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches item views itself.
        ListItemWorkListLocationBinding binding = ListItemWorkListLocationBinding.inflate(
                LayoutInflater.from(getContext()),
                parent,
                false);
        // Lets data-binding expressions in the row observe LiveData values with the adapter's
        // lifecycle.
        binding.setLifecycleOwner(getLifecycleOwner());
        binding.setLine2Icon(getLine2Icon());

        // Every holder in one adapter is of the same kind while isPen is unchanged, and viewType
        // plays no part in the choice.
        return isPen
                ? new PenViewHolder(binding, workList, getLine2Converter())
                : new RoomViewHolder(binding, workList, getLine2Converter());
    }

    @SuppressWarnings("CanBeFinal")
    public static class PenViewHolder extends BaseViewHolder {
        final Pen pen;

        PenViewHolder(ListItemWorkListLocationBinding binding, WorkList workList, CursorToStringConverter line2Converter) {
            super(binding, workList, line2Converter);

            pen = new Pen();
        }

        @Override
        void onBind(Cursor cursor, long itemId, int position) {
            // The base binding runs first. The pen is then refilled from the same row, overwriting
            // the previous row's values in this reused object.
            super.onBind(cursor, itemId, position);
            pen.readCursor(cursor);
            ListItemWorkListLocationBinding binding = (ListItemWorkListLocationBinding) getBinding();
            // fullName needs a Context, taken here from the row's root view.
            binding.setCollectionName(pen.fullName(binding.getRoot().getContext()));
        }
    }

    @SuppressWarnings("CanBeFinal")
    public static class RoomViewHolder extends BaseViewHolder {
        final Room room;

        RoomViewHolder(ListItemWorkListLocationBinding binding, WorkList workList, CursorToStringConverter line2Converter) {
            super(binding, workList, line2Converter);

            room = new Room();

            // Set once per holder. The name view shows this hint whenever its text is empty.
            binding.name.setHint(R.string.other_rooms);
        }

        @Override
        void onBind(Cursor cursor, long itemId, int position) {
            super.onBind(cursor, itemId, position);
            room.readCursor(cursor);
            ListItemWorkListLocationBinding binding = (ListItemWorkListLocationBinding) getBinding();
            binding.setCollectionName(room.name());
        }
    }

    public abstract static class BaseViewHolder extends BindingViewHolder {
        /**
         * Created once per holder and bound to the layout in the constructor. onBind updates it
         * through readCursor rather than replacing it.
         */
        final PigCollectionViewModel viewModel;
        final CursorToStringConverter line2Converter;
        final WorkList workList;

        BaseViewHolder(ListItemWorkListLocationBinding binding, WorkList workList, CursorToStringConverter line2Converter) {
            super(binding);

            this.workList = workList;
            this.line2Converter = line2Converter;

            viewModel = new PigCollectionViewModel();
            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(Cursor cursor, long itemId, int position) {
            ListItemWorkListLocationBinding binding = (ListItemWorkListLocationBinding) getBinding();
            viewModel.readCursor(cursor);
            binding.setPlanningInfo(workList.getPlanningInfo(cursor));
            // The second line is set only when the adapter supplied a converter.
            if (line2Converter != null) {
                binding.setLine2(line2Converter.convertToString(cursor));
            }

        }
    }
}
