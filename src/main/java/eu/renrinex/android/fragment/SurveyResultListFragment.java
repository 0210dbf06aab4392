/*
 * Lists today's survey results, newest first, each with its surveyable's name and its form's
 * translated name. A tapped row's id goes to the host activity when that activity implements
 * Callback; otherwise the tap does nothing.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.adapter.SurveyResultCursorRecyclerAdapter;
import eu.renrinex.android.databinding.RecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;

public class SurveyResultListFragment extends CursorRecyclerListFragment {


    /**
     * Implemented by the host activity to receive the id of a tapped survey result.
     */
    public interface Callback {
        void onSurveyResultSelected(SurveyResultListFragment source, long surveyResultId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getAdapter() == null) {
            setBaseAdapter(new SurveyResultCursorRecyclerAdapter(getActivity(), null));
        }
    }

    @Override
    protected Queryable getQueryable(@Nullable Bundle loaderData)
    {
        // The left join keeps results whose form row is missing; those rows simply have no form
        // name. Besides what selectSurveyableName adds, only the result's id, creation time,
        // surveyable type and the translated form name are selected.
        return Model.surveyResults
                .forToday()
                .selectSurveyableName()
                .leftJoin(Model.surveyForms.includeTranslatedName(), "SurveyForms", "_id", "SurveyResults", "surveyFormId")
                .select("SurveyResults", false, new String[]{"_id", "createdAt", "surveyableType"})
                .select("SurveyForms", false, new String[]{"surveyForm_name_translation"})
                .order("SurveyResults", "createdAt", Order.Descending);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final RecyclerListBinding binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEmptyText(R.string.survey_results_list_empty);
    }

    @Override
    protected void onAdapterItemClick(int adapterPosition, Long id) {
        FragmentActivity activity = getActivity();

        // A null id, or a host that does not implement Callback, makes the tap a no-op.
        if (activity instanceof  Callback && id != null) {
            ((Callback)activity).onSurveyResultSelected(this, id);
        }
    }
}
