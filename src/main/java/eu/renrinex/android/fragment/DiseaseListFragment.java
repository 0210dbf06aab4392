/*
 * Shows a searchable list of diseases for one pig named in the arguments, or for the pigs selected
 * in the activity's PigSelectionViewModel, and lets the user select diseases, read a disease's
 * description or finish it. getQueryable builds the list query from the search text that
 * getLoaderArguments takes from the view. When pigs are in scope it left-joins their unfinished
 * pig diseases and adds progress_current and progress_total columns. Selection changes are copied
 * into a DiseaseData held by PerformableActionViewModel when one is present. onFinish asks for
 * confirmation, then finishDiseases stamps the matching pig diseases, plus any active treatments,
 * as finished and queues API actions before reloading and starting synchronization.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Notifications;
import eu.renrinex.android.PigType;
import eu.renrinex.android.adapter.DiseaseCursorRecyclerAdapter;
import eu.renrinex.android.adapter.HealthCallback;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.DiseaseModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigDiseaseModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.PigTreatmentModel;
import eu.renrinex.android.performable_action.data.DiseaseData;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import java.util.Date;
import java.util.Iterator;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;

/**
 * The fragment hands itself to DiseaseCursorRecyclerAdapter in onCreate, and receives search
 * events through FragmentSearchHelper.
 */
public class DiseaseListFragment extends CursorRecyclerListFragment
        implements FragmentSearchHelper.OnSearchListener, HealthCallback {
    /**
     * Null until onCreateView runs; getLoaderArguments checks it, so a load started before the
     * view exists gets no search query.
     */
    private SearchableRecyclerListBinding binding;

    /**
     * When the parent fragment and the activity both implement this, only the parent fragment is
     * told of a click.
     */
    public interface Callback {
        void onDiseaseSelected(DiseaseListFragment fragment, long diseaseId);
    }

    private Long getPigId() {
        return getLongArgument("nl.leeo.extra.PIG_ID");
    }

    /**
     * 0 means no selection tracker, 2 creates a multi-select tracker, and any other value creates
     * a single-select one; missing arguments give 0.
     */
    private int getChoiceMode() {
        final Bundle args = getArguments();
        if (args != null) {
            return args.getInt("nl.leeo.extra.CHOICE_MODE", 0);
        }

        return 0;
    }

    /**
     * Null when the shared data is not a DiseaseData, which leaves the selection observer out in
     * onCreateTracker.
     */
    private DiseaseData getPerformActionData() {
        final PerformableActionViewModel viewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        return viewModel.getData() instanceof DiseaseData ? (DiseaseData) viewModel.getData() : null;
    }

    /**
     * Throws when choice mode 0 left the tracker null; the array follows the selection's iteration
     * order.
     */
    public long[] getSelectedIds() {
        SelectionTracker tracker = getTracker();
        if (tracker == null) throw new IllegalStateException("Tracker is null");
        Selection<Long> selection = tracker.getSelection();
        final Iterator<Long> it = selection.iterator();
        final long[] result = new long[selection.size()];
        for (int i = 0; i < selection.size(); i++) {
            result[i] = it.next();
        }

        return result;
    }

    @Override
    protected Bundle getLoaderArguments() {
        final Bundle bundle = new Bundle();
        if (this.binding != null) {
            bundle.putString("query", this.binding.searchQuery.getText().toString());
        }
        return bundle;
    }

    @Override
    protected Queryable getQueryable(Bundle args) {
        Queryable queryable = Model.diseases
                .includeTranslatedName()
                .includeTranslatedDescription();

        // Limits the joined pig diseases to the pigs in scope, while totalPigs becomes
        // progress_total.
        Filter filter;
        int totalPigs = 0;
        if (getPigId() != null) {
            filter = new Filter("pigDiseases", "pigId").is(getPigId());
            // A pig id argument takes precedence over the activity's pig selection.
            queryable = new DiseaseModel(queryable).forPig(Model.pigs.find(getPigId()));
            totalPigs = 1;
        } else {
            final PigSelectionViewModel viewModel = getActivityViewModelProvider().get(PigSelectionViewModel.class);
            final PigModel pigs = viewModel.getSelectedPigs();
            totalPigs = pigs.count();
            // With no pigs selected, filter stays null, so the list gets no join and no progress
            // columns, only the search filter.
            if (totalPigs != 0) {
                queryable = new DiseaseModel(queryable).forPigTypes(PigType.get(pigs));
                // The sex filter is applied only when all selected pigs share one non-null sex;
                // mixed or unknown sexes skip it.
                final String[] sexes = pigs.distinct().pluck("pigs", "sex");
                if (sexes.length == 1 && sexes[0] != null) {
                    queryable = new DiseaseModel(queryable).forSex(sexes[0]);
                }
                filter = new Filter("pigDiseases", "pigId").in(pigs.reselect("pigs", false, "_id"));
            } else {
                filter = null;
            }
        }

        if (args != null && args.containsKey("query")) {
            queryable = queryable.where(new Filter("disease_name_translation").contains(args.getString("query")));
        }

        if (filter != null) {
            // The left join keeps diseases with no unfinished record for the pigs, giving them a
            // count of 0. For example, with 3 selected pigs of which 2 have an unfinished record
            // of a disease, that row gets progress_current 2 and progress_total 3. The descending
            // order on whether a record was joined places those diseases ahead of the rest.
            queryable = queryable
                    .leftJoin(
                            "pigDiseases",
                            new Filter("pigDiseases", "diseaseId").equalsColumn("diseases", "_id"),
                            new Filter("pigDiseases", "finishedAt").isNull(),
                            filter)
                    .groupBy("diseases", "_id")
                    .order(new Filter("pigDiseases", "_id").not().nil().toSql(), Order.Descending)
                    .select("COUNT(DISTINCT pigDiseases.pigId) AS progress_current")
                    .select(totalPigs + " AS progress_total")
            ;
        }

        return queryable.order("disease_name_translation", Order.Ascending);
    }

    @Override
    protected SelectionTracker onCreateTracker(Bundle savedInstanceState) {
        final int choiceMode = getChoiceMode();
        // Choice mode 0 gives a list without selection.
        if (choiceMode == 0) return null;

        final SelectionTracker tracker = createSimpleTracker(choiceMode == 2);
        final DiseaseData performActionData = getPerformActionData();
        if (performActionData != null) {
            tracker.addObserver(new SelectionTracker.SelectionObserver<Long>() {
                @Override
                public void onItemStateChanged(Long key, boolean selected) {
                    onItemStateChanged(key.longValue(), selected);
                }

                public void onItemStateChanged(long diseaseId, boolean selected) {
                    // The preselection below runs before the fragment is resumed, so it does not
                    // write the same id back into the data.
                    if (!isResumed()) return;

                    DiseaseData performActionData = getPerformActionData();
                    if (selected) {
                        // startTreatment becomes true only when a treatment exists for the chosen
                        // disease.
                        performActionData.diseaseId().set(diseaseId);
                        performActionData.startTreatment().set(Model.treatments.forDisease(diseaseId).exists());
                    } else if (Long.valueOf(diseaseId).equals(performActionData.diseaseId().get())) {
                        performActionData.diseaseId().set(null);
                    }
                }
            });

            // Restores the disease already stored in the shared data, for example after returning
            // to this step.
            final Long selected = performActionData.diseaseId().get();
            if (selected != null) tracker.select(selected);
        }
        return tracker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is made once and kept; its cursor starts null until the loader delivers one.
        if (getAdapter() == null) {
            setBaseAdapter(new DiseaseCursorRecyclerAdapter(getContext(), null, this));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.searchable_recycler_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Layout tweaks depending on the screen height
        if (getResources().getConfiguration().screenHeightDp > 500) {
            // On tall screens an image is drawn below the empty-list text, 24dp away.
            binding.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig_question));
            binding.listLayout.empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics()));
        } else if (getResources().getConfiguration().screenHeightDp < 330) {
            // On short screens the no-extract flag is cleared, letting the keyboard use its
            // full-screen editing mode.
            binding.searchQuery.setImeOptions(binding.searchQuery.getImeOptions() & ~EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEmptyText(R.string.disease_list_empty);
        FragmentSearchHelper.create(this);

        // Preselect the diseases passed in the arguments
        final SelectionTracker tracker = getTracker();
        // Argument preselection runs only on a fresh start, not when the fragment is re-created
        // from saved state.
        if (savedInstanceState == null && tracker != null) {
            final Bundle args = getArguments();
            // Multi-select reads an id array, every other mode a single id.
            if (getChoiceMode() == 2) {
                if (args != null && args.containsKey("nl.leeo.extra.DISEASE_IDS")) {
                    final long[] diseaseIds = args.getLongArray("nl.leeo.extra.DISEASE_IDS");
                    if (diseaseIds != null) {
                        for (final long diseaseId : diseaseIds) {
                            tracker.select(diseaseId);
                        }
                    }
                }
            } else {
                if (args != null && args.containsKey("nl.leeo.extra.DISEASE_ID")) {
                    tracker.select(args.getLong("nl.leeo.extra.DISEASE_ID"));
                }
            }
        }
    }

    @Override
    public void onSearchQueryChanged(String query) {
        // Typing reloads with false and submitting with true; both rebuild the query through
        // getLoaderArguments.
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(String query) {
        reloadList(true);
    }

    @Override
    protected void onAdapterItemClick(int position, Long diseaseId) {
        if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onDiseaseSelected(this, diseaseId);
        } else if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onDiseaseSelected(this, diseaseId);
        }

        // A click also selects the row whenever a tracker exists.
        if (getChoiceMode() != 0 && getTracker() != null) {
            getTracker().select(diseaseId);
        }
    }

    @Override
    public void onHelp(long diseaseId) {
        // Shows the translated name and description in an info dialog with a single OK button.
        final Disease disease = Model.diseases.find(diseaseId);
        new LeeODialogBuilder(getActivity(), R.color.info)
                .setTitle(disease.translatedName())
                .setMessage(disease.translatedDescription())
                .setPositiveButton(android.R.string.ok, R.color.button_text_light, null, null)
                .show();
    }

    @Override
    public void onFinish(long diseaseId) {
        final LeeODialogBuilder builder = new LeeODialogBuilder(requireContext(), R.color.warning);

        // Matches active pig diseases of this disease, limited to the one pig argument or to the
        // selected pigs, as in getQueryable.
        Queryable queryable = Model.pigDiseases
                .active()
                .where(new Filter("pigDiseases", "diseaseId").is(diseaseId));
        if (getPigId() != null) {
            queryable = queryable.where(new Filter("pigDiseases", "pigId").is(getPigId()));
        } else {
            final DbModel<?, ?> selectedPigs = this.getActivityViewModelProvider().get(PigSelectionViewModel.class).getSelectedPigs();
            queryable = queryable.where(new Filter("pigDiseases", "pigId").in(selectedPigs.reselect("pigs", false, "_id")));
        }
        final PigDiseaseModel pigDiseases = new PigDiseaseModel(queryable);
        // Active treatments linked to those pig diseases through pigDiseaseId.
        final PigTreatmentModel pigTreatments = new PigTreatmentModel(
                queryable.innerJoin("pigTreatments", "pigDiseaseId", "pigDiseases", "_id")
        ).active();
        // Checked before the dialog opens; it chooses the message and whether treatments are
        // finished too.
        final boolean isActive = pigTreatments.exists();

        if (isActive) {
            builder.setMessage(R.string.disease_finish_confirmation_with_treatment);
        } else {
            builder.setMessage(R.string.disease_finish_confirmation);
        }
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.trash, (dialog, which) -> {
            // Passing null makes finishDiseases skip the treatment pass.
            finishDiseases(pigDiseases, !isActive ? null : pigTreatments);
            dialog.dismiss();
        });
        builder.show();
    }

    private void finishDiseases(PigDiseaseModel pigDiseaseModel, PigTreatmentModel pigTreatmentModel) {
        // One timestamp is used for every finished treatment and disease.
        final Date now = DateHelper.now();
        final DbSession session = DbManager.startSession();

        if (pigTreatmentModel != null) {
            // Treatments are finished before their diseases. Only _id and syncId are read, and one
            // entity object is reused for each row.
            final Cursor treatments = pigTreatmentModel.select("pigTreatments", false, "_id", "syncId").all(session);
            final PigTreatment pigTreatment = new PigTreatment();
            while (treatments.moveToNext()) {
                pigTreatment.readCursor(treatments);
                pigTreatment.updateAttribute("finishedAt", now);
                // Each finished treatment queues its own API action.
                ApiActions.finishTreatment(getActivity(), pigTreatment);
            }
            treatments.close();
        }

        final Cursor diseases = pigDiseaseModel.select("pigDiseases", false, "_id", "syncId").all(session);
        final PigDisease pigDisease = new PigDisease();
        while (diseases.moveToNext()) {
            pigDisease.readCursor(diseases);
            pigDisease.updateAttribute("finishedAt", now);
            ApiActions.finishDisease(getActivity(), pigDisease);
        }
        diseases.close();


        // The list reloads before the session is closed, then synchronization starts to send the
        // queued actions.
        this.reloadList();
        session.close();

        this.startSynchronization();

        // Refreshes notification actions, since finished diseases and treatments can change them.
        Notifications.refreshActions(requireContext());

    }

}
