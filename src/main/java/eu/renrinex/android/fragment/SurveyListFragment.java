/*
 * First step of the survey flow: a searchable list of survey forms sorted by translated name. When
 * the view model already has a fixed form, onCreate jumps past the list. The query narrows to
 * forms applicable to a fixed surveyable. Each word typed into the search box adds a name filter,
 * and the text reaches getQueryable through the bundle built in getLoaderArguments. Picking a form
 * stores it in the shared PerformSurveyViewModel, and the form's applicability chooses the next
 * screen.
 */
package eu.renrinex.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.adapter.SurveyCursorRecyclerAdapter;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.SurveyFormModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;

public class SurveyListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener {

    private SearchableRecyclerListBinding binding;

    private PerformSurveyViewModel getViewModel() {
        return getActivityViewModelProvider().get(PerformSurveyViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created only when none is set yet, so an adapter the base already holds
        // is kept.
        if (getAdapter() == null) {
            setBaseAdapter(new SurveyCursorRecyclerAdapter(getContext(), null));
        }

        // A fixed form skips this list: if the surveyable is fixed too, it goes straight to the
        // form, otherwise to the surveyable type choice.
        if (getViewModel().isFormFixed()) {
            if (getViewModel().isSurveyableFixed()) {
                navigate(SurveyListFragmentDirections.skipToForm());
            } else {
                navigate(SurveyListFragmentDirections.skipToType());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.searchable_recycler_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.listLayout.empty.setText(R.string.survey_list_empty);

        // The illustration under the empty text is added only on screens taller than 500 dp. Its
        // 24 dp padding becomes 48 px on a density-2.0 display.
        if (getResources().getConfiguration().screenHeightDp>500) {
            Drawable emptyDrawable = ContextCompat.getDrawable(requireContext(),R.drawable.pig_question);
            binding.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(null,null,null,emptyDrawable);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            binding.listLayout.empty.setCompoundDrawablePadding(padding);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentSearchHelper.create(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any earlier form choice each time the list is shown, so coming back here starts
        // the choice over.
        getViewModel().setCurrentSurveyForm(null);

        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setHeader(getText(R.string.performSurvey_chooseFormHeader));
        instructionViewModel.setInstruction(getText(R.string.performSurvey_chooseFormInstruction));

    }

    @Override
    protected Queryable getQueryable(@Nullable Bundle loaderData) {
        SurveyFormModel surveyForms = Model.surveyForms.includeTranslatedName();

        // A fixed surveyable whose value is still null leaves the form list unfiltered.
        if (getViewModel().isSurveyableFixed()) {
            SyncEntity surveyable = getViewModel().getCurrentSurveyable().getValue();
            if (surveyable != null) {
                surveyForms = surveyForms.applicableTo(surveyable);
            }
        }

        Queryable query = surveyForms.order("surveyForm_name_translation", Order.Ascending);

        // Example: "  sow  weight " is trimmed and split on runs of whitespace into "sow" and
        // "weight", and each word adds a whereAny contains filter on the translated name. A null
        // bundle or an empty query adds no filter.
        String searchQuery = loaderData == null ? null : loaderData.getString("query");
        if (searchQuery != null && !searchQuery.isEmpty()) {
            for (String part : searchQuery.trim().split("\\s+")) {
                query = query.whereAny(new Filter("surveyForm_name_translation").contains(part));
            }
        }

        return query;
    }

    @Override
    protected Bundle getLoaderArguments() {
        final Bundle loaderData = new Bundle();

        // Before the view exists, binding is null and the bundle stays empty, which getQueryable
        // treats as no search.
        if (binding != null) {
            loaderData.putString("query", binding.searchQuery.getText().toString());
        }

        return loaderData;
    }

    @Override
    public void onSearchQueryChanged(String query) {
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(String query) {
        reloadList(true);
    }

    /**
     * A fixed surveyable goes straight to the survey. A form for pens only opens the pen list, and
     * a form for pig groups only opens the pig-group list. Any other mix, such as pens plus pig
     * groups or anything that includes pigs, goes to the type choice.
     */
    @Override
    protected void onAdapterItemClick(int adapterPosition, Long id) {
        super.onAdapterItemClick(adapterPosition, id);
        final SurveyForm surveyForm = Model.surveyForms.find(id);
        getViewModel().setCurrentSurveyForm(surveyForm);

        if (getViewModel().isSurveyableFixed()) {
            navigate(SurveyListFragmentDirections.showPerformSurvey());
        } else if (surveyForm.isApplicableToPens() && !surveyForm.isApplicableToPigs() && !surveyForm.isApplicableToPigGroups()) {
            navigate(SurveyListFragmentDirections.showPenList());
        } else if (surveyForm.isApplicableToPigGroups() && !surveyForm.isApplicableToPigs() && !surveyForm.isApplicableToPens()) {
            navigate(SurveyListFragmentDirections.showPigGroupList());
        } else {
            navigate(SurveyListFragmentDirections.showSurveyableType());
        }
    }

    /**
     * Returning null leaves the list without a selection tracker.
     */
    @Override
    protected SelectionTracker onCreateTracker(@Nullable Bundle savedInstanceState) {
        return null;
    }
}
