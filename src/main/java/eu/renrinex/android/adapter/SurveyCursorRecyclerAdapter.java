/*
 * Binds cursor rows of survey forms to SurveyListItemBinding views for a RecyclerView.
 * onCreateViewHolder inflates the binding and hands it the adapter's lifecycle owner. Each
 * ViewHolder then copies the translated name and three applicability flags from the current row
 * into its binding.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.databinding.SurveyListItemBinding;

public class SurveyCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    public SurveyCursorRecyclerAdapter(@NonNull Context context, @NonNull Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public @NonNull SurveyCursorRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SurveyListItemBinding binding = SurveyListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        // The lifecycle owner lets the binding observe live data while that owner is active.
        binding.setLifecycleOwner(getLifecycleOwner());

        return new SurveyCursorRecyclerAdapter.ViewHolder(binding);
    }

    public static class ViewHolder extends BindingViewHolder {

        ViewHolder(@NonNull SurveyListItemBinding binding) {
            super(binding);
        }

        /**
         * Looks up each column by name, so a missing column throws IllegalArgumentException; the
         * integer flags count as true when they are non-zero.
         */
        @Override
        void onBind(@NonNull Cursor cursor, long id, int position) {
            ((SurveyListItemBinding)getBinding()).setName(cursor.getString(cursor.getColumnIndexOrThrow("surveyForm_name_translation")));
            ((SurveyListItemBinding)getBinding()).setApplicableToPigs(cursor.getInt(cursor.getColumnIndexOrThrow("applicableToPigs")) != 0);
            ((SurveyListItemBinding)getBinding()).setApplicableToPens(cursor.getInt(cursor.getColumnIndexOrThrow("applicableToPens")) != 0);
            ((SurveyListItemBinding)getBinding()).setApplicableToPigGroups(cursor.getInt(cursor.getColumnIndexOrThrow("applicableToPigGroups")) != 0);
        }
    }
}
