/*
 * Shows pigs from a cursor in data-bound rows. Each holder reads the pig, pen and weight of the
 * current row into its own reused entity objects and hands them to the binding, along with
 * optional sick and adoption flags. showAdoption is copied into each holder when it is created, so
 * it must be set before the holders are built. A checked state set on a holder draws a check icon
 * at the end of the pen text. PigCardCursorRecyclerAdapter reuses this holder with a card layout.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.databinding.PartialPigListItemBinding;
import eu.renrinex.android.databinding.PigListItemBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DbHelper;

public class PigCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    private boolean showAdoption;

    public PigCursorRecyclerAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PigListItemBinding binding = PigListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding, showAdoption);
    }

    public void showAdoption(boolean showAdoption) {
        this.showAdoption = showAdoption;
    }

    public boolean getShowAdoption() {
        return showAdoption;
    }

    public static class ViewHolder extends BindingViewHolder {
        /**
         * One instance per holder, refilled on every bind, so the binding receives the same object
         * each time.
         */
        final Pig pig = new Pig();
        final Pen pen = new Pen();
        final Weight weight = new Weight();
        final boolean showAdoption;
        /**
         * Null means no checked state, and the pen icon is left untouched. Once set, it never
         * returns to null.
         */
        private Boolean isChecked;

        /**
         * Used by the card subclass, where the clickable view is the card root rather than the
         * partial item.
         */
        ViewHolder(PartialPigListItemBinding binding, View clickableView, boolean showAdoption) {
            super(binding, clickableView);
            this.showAdoption = showAdoption;
        }

        ViewHolder(PigListItemBinding binding, boolean showAdoption) {
            super(binding.listItem, binding.getRoot());
            this.showAdoption = showAdoption;
        }

        public Boolean getIsChecked() { return isChecked; }
        public void setIsChecked(boolean isChecked) { this.isChecked = Boolean.valueOf(isChecked); }

        @Override
        void onBind(Cursor cursor, long id, int position) {
            PartialPigListItemBinding binding = (PartialPigListItemBinding) getBinding();

            pig.readCursor(cursor);
            binding.setPig(pig);

            // The pen is read only when the pig has a current pen. Otherwise it is cleared so that
            // a recycled row does not show the previous pen.
            if (pig.currentPenId() != null) {
                pen.readCursor(cursor);
                binding.setCurrentPen(pen);
            } else {
                binding.setCurrentPen(null);
            }

            weight.readCursor(cursor);
            // A weight is shown only when the row carries a weight value.
            if (weight.get("weight") != null) {
                binding.setCurrentWeight(weight);
            } else {
                binding.setCurrentWeight(null);
            }

            // isSick is an optional column; a missing column or a null value both count as not
            // sick.
            int columnIndex = cursor.getColumnIndex("isSick");
            if (columnIndex >= 0) {
                Boolean isSick = DbHelper.getBooleanFromCursor(cursor, columnIndex);
                binding.setIsSick(isSick != null && isSick.booleanValue());
            } else {
                binding.setIsSick(false);
            }

            // When showAdoption is false, setIsAdopted is never called and the binding keeps
            // whatever value it already had.
            if (showAdoption) {
                columnIndex = cursor.getColumnIndex("isAdopted");
                if (columnIndex >= 0) {
                    Boolean isAdopted = DbHelper.getBooleanFromCursor(cursor, columnIndex);
                    binding.setIsAdopted(isAdopted != null && isAdopted.booleanValue());
                } else {
                    binding.setIsAdopted(false);
                }
            }

            if (isChecked != null) {
                // Index 2 is the right-hand slot. setCompoundDrawables uses each drawable's
                // existing bounds, so the new check icon is given its intrinsic size before the
                // call, and the other three slots are passed back unchanged.
                Drawable[] drawables = binding.pen.getCompoundDrawables();
                if (isChecked) {
                    drawables[2] = new IconDrawable.Builder(binding.pen.getContext(), FontAwesome.Icon.check)
                        .setColorResource(R.color.success_normal)
                        .build();
                    drawables[2].setBounds(0, 0, drawables[2].getIntrinsicWidth(), drawables[2].getIntrinsicHeight());
                } else {
                    drawables[2] = null;
                }

                binding.pen.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }
    }
}
