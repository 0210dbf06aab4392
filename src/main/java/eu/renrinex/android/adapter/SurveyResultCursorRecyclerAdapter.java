/*
 * Binds cursor rows of survey results to list items that show the form name, the creation time,
 * and what was surveyed with an icon for its kind. Each ViewHolder keeps its own SurveyResult and
 * Pig, which are refilled from the cursor on every bind instead of being allocated per row. For
 * pig results the name is the pig's short code or ear tag; for every other kind it comes from the
 * surveyableName column.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.databinding.ListItemSurveyResultBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SurveyResult;

import java.util.Objects;

import nl.elvevex.android.shared.font.FontAwesome;

public class SurveyResultCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    public SurveyResultCursorRecyclerAdapter(@NonNull Context context, @NonNull Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public @NonNull SurveyResultCursorRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemSurveyResultBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.list_item_survey_result,
                parent,
                false
        );
        binding.setLifecycleOwner(getLifecycleOwner());

        return new SurveyResultCursorRecyclerAdapter.ViewHolder(binding);
    }

    public static class ViewHolder extends BindingViewHolder {
        /**
         * Reused across binds of this holder; readCursor overwrites its fields with the current
         * row.
         */
        final SurveyResult surveyResult = new SurveyResult();
        final Pig pig = new Pig();

        ViewHolder(@NonNull ListItemSurveyResultBinding binding) {
            super(binding);
        }

        @Override
        void onBind(@NonNull Cursor cursor, long id, int position) {
            surveyResult.readCursor(cursor);
            ListItemSurveyResultBinding binding = (ListItemSurveyResultBinding) getBinding();

            binding.setSurveyFormName(cursor.getString(cursor.getColumnIndexOrThrow("surveyForm_name_translation")));
            binding.setCreatedAt(surveyResult.getCreatedAt());
            FontAwesome.Icon surveyableIcon;
            // Matching is exact and case-sensitive; a null type, or any value other than the three
            // listed, gives no icon.
            if(surveyResult.surveyableType() != null) {
                switch (surveyResult.surveyableType()) {
                    case "Pen":
                        surveyableIcon = FontAwesome.Icon.inbox;
                        break;
                    case "Pig":
                        surveyableIcon = FontAwesome.Icon.github_alt;
                        break;
                    case "pigGroup":
                        surveyableIcon = FontAwesome.Icon.th_large;
                        break;
                    default:
                        surveyableIcon = null;
                }
            } else {
                surveyableIcon = null;
            }
            String surveyableName;
            // Objects.equals accepts a null type, which falls through to the surveyableName
            // column.
            if(Objects.equals(surveyResult.surveyableType(), "Pig")) {
                pig.readCursor(cursor);
                surveyableName = pig.shortCodeOrEarTag();
            } else {
                surveyableName = cursor.getString(cursor.getColumnIndexOrThrow("surveyableName"));
            }
            binding.setSurveyableName(surveyableName);
            binding.setSurveyableIcon(surveyableIcon);
        }
    }
}
