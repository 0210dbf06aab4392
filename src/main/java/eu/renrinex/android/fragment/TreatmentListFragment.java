/*
 * Shows a searchable list of treatments and turns a pick into either a filled-in treatment action
 * or a callback. getQueryable builds the list query from the optional disease, the selected pigs
 * and any custom base query, and getQueryable(Bundle) narrows it by the search text from
 * getLoaderArguments. Picks come from list clicks, the camera scanner menu item or reader
 * broadcasts, and each ends in onTreatmentSelected. When the activity's action view model holds
 * treatment data, the pick is written into it and the screen navigates on; otherwise the selection
 * tracker and a Callback parent or activity are told.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.selection.SelectionTracker;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.PigType;
import eu.renrinex.android.adapter.TreatmentCursorRecyclerAdapter;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.TreatmentModel;
import eu.renrinex.android.performable_action.data.DiseaseData;
import eu.renrinex.android.performable_action.data.TreatmentData;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class TreatmentListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener {
    /**
     * Set in onCreateView; getLoaderArguments and onBarcodeScanned read the search field through
     * it.
     */
    private SearchableRecyclerListBinding binding;
    /**
     * Optional base query used instead of Model.treatments in getBaseQueryable; null means all
     * treatments.
     */
    private TreatmentModel customQueryable;
    /**
     * Receives reader broadcasts only between onResume and onPause, where it is registered and
     * unregistered.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "nl.leeo.rfid.reader.action.KEY_PRESSED":
                        RFIDReader reader = RFID.getReader(context);
                        // A key press starts a barcode scan only on a ScanndyReader and only for
                        // the key id compared below; other readers or keys are ignored.
                        if (reader instanceof ScanndyReader) {
                            if (Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T")) {
                                ((ScanndyReader) reader).startBarcodeScan();
                            }
                        }
                        break;
                    // The scanned text takes the same path as a camera scan result from
                    // onActivityResult.
                    case "nl.leeo.rfid.reader.action.BARCODE_SCANNED":
                        onBarcodeScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT"));
                        break;
                }
            }
        }

    };

    /**
     * Told by onTreatmentSelected when no treatment action data is present; a parent fragment
     * implementing it wins over the activity.
     */
    public interface Callback {

        void onTreatmentSelected(TreatmentListFragment treatmentListFragment, long treatmentId);

    }

    /**
     * A null argument clears the custom query and a TreatmentModel is kept as given; any other
     * Queryable is wrapped in a TreatmentModel so getBaseQueryable can call its treatment methods.
     * The list is reloaded at once.
     */
    public void setCustomQueryable(Queryable queryable) {
        if (queryable == null || queryable instanceof TreatmentModel) {
            customQueryable = (TreatmentModel) queryable;
        } else {
            customQueryable = new TreatmentModel(queryable);
        }
        reloadList();
    }

    /**
     * The disease id argument takes precedence; only when it is absent is the id taken from
     * DiseaseData in the action view model. Null when neither supplies one, which makes
     * getQueryable list precautionary treatments.
     */
    protected Long getDiseaseId() {
        Long diseaseId = getLongArgument("nl.leeo.extra.DISEASE_ID");
        if (diseaseId == null) {
            TreatmentData performActionData = getPerformActionData();
            if (performActionData instanceof DiseaseData) {
                diseaseId = ((DiseaseData) performActionData).diseaseId().get();
            }
        }
        return diseaseId;
    }

    private int getChoiceMode() {
        Bundle args = getArguments();
        return args != null ? args.getInt("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_NONE) : ListView.CHOICE_MODE_NONE;
    }

    protected PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    /**
     * Null unless the activity's action view model holds TreatmentData; that null decides between
     * the navigation and callback paths of onTreatmentSelected.
     */
    private TreatmentData getPerformActionData() {
        PerformableActionViewModel performActionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        return performActionViewModel.getData() instanceof TreatmentData ? (TreatmentData) performActionViewModel.getData() : null;
    }

    @Override
    protected Bundle getLoaderArguments() {
        Bundle arguments = new Bundle();
        if (binding != null) {
            String query = binding.searchQuery.getText().toString();
            // Only non-blank search text is passed on, so getQueryable(Bundle) adds no name filter
            // for empty or whitespace-only input.
            if (!Str.isBlank(query)) {
                arguments.putString("query", query);
            }
        }
        return arguments;
    }

    @Override
    protected SelectionTracker onCreateTracker(Bundle savedInstanceState) {
        // Without a choice mode the list gets no tracker, and onTreatmentSelected then skips
        // marking the pick.
        if (getChoiceMode() == ListView.CHOICE_MODE_NONE) {
            return null;
        }
        SelectionTracker tracker = createSimpleTracker(getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE);
        // Highlights the treatment already stored in the action data, if any.
        TreatmentData performableActionData = getPerformActionData();
        if (performableActionData != null) {
            Long treatmentId = performableActionData.treatmentId().get();
            if (treatmentId != null) {
                tracker.select(treatmentId);
            }
        }
        return tracker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // The adapter is created only when the base class holds none yet, and it starts without a
        // cursor.
        if (getAdapter() == null) {
            setBaseAdapter(new TreatmentCursorRecyclerAdapter(getActivity(), null));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.searchable_recycler_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        SearchableRecyclerListBinding searchableList = binding;
        // Screens taller than 500 dp show a picture beneath the empty text, with 24 dp of padding
        // converted to pixels; heights from 330 to 500 dp keep the default layout.
        if ((getResources()).getConfiguration().screenHeightDp > 500) {
            searchableList.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig_question));
            searchableList.listLayout.empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        } else if (getResources().getConfiguration().screenHeightDp < 330) {
            // Allow the fullscreen keyboard on very small screens
            searchableList.searchQuery.setImeOptions(searchableList.searchQuery.getImeOptions() & ~EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.treatment_list_empty);
        FragmentSearchHelper.create(this);
        SelectionTracker tracker = getTracker();
        // The treatment id argument is preselected only on a fresh start, not when state is being
        // restored.
        if (savedInstanceState == null && tracker != null) {
            final Bundle args = getArguments();
            if (args != null && args.containsKey("nl.leeo.extra.TREATMENT_ID")) {
                tracker.select(args.getLong("nl.leeo.extra.TREATMENT_ID"));
            }
        }
    }

    /**
     * Typing reloads with false and submitting reloads with true; both rebuild the query from the
     * current search text.
     */
    @Override
    public void onSearchQueryChanged(@NonNull String query) {
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(@NonNull String query) {
        reloadList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * A click goes the same way as a barcode match, through onTreatmentSelected.
     */
    @Override
    protected void onAdapterItemClick(int position, Long itemId) {
        onTreatmentSelected(itemId);
    }

    /**
     * Splits the trimmed search text on runs of whitespace and adds one contains filter on the
     * translated name per term; for example "amox  10" gives the terms "amox" and "10", each a
     * further where clause. The result is always sorted by translated name ascending.
     */
    @Override
    protected Queryable getQueryable(Bundle loaderArguments) {
        Queryable queryable = getQueryable();
        if (loaderArguments != null && loaderArguments.containsKey("query")) {
            for (String queryTerm : (loaderArguments.getString("query").trim()).split("\\s+")) {
                queryable = queryable.where(new Filter("treatment_name_translation").contains(queryTerm));
            }
        }
        return queryable.order("treatment_name_translation", Order.Ascending);
    }

    /**
     * Builds the treatment query both branches of getQueryable share: translated name and
     * description, the drug's id and name, and per-treatment step totals. A disease narrows it
     * through forDisease, and a non-null precautionary flag filters on the treatments column.
     */
    public TreatmentModel getBaseQueryable(Disease disease, Boolean precautionary) {
        // One row per treatmentId; SUM(optional==0) counts required steps because the comparison
        // yields 1 or 0 per row.
        Queryable treatmentStepsInfo = Model.treatmentSteps
                .select("treatmentSteps", false, "treatmentId")
                .select(
                    "COUNT(*) AS treatmentSteps_total",
                    "SUM(optional==0) AS treatmentSteps_required",
                    "SUM(interval)/3600 AS treatmentSteps_totalDuration",
                    "SUM(CASE WHEN optional==0 THEN interval ELSE 0 END)/3600 AS treatmentSteps_requiredDuration"
                ).groupBy("treatmentSteps", "treatmentId");
        Queryable queryable = (customQueryable != null ? customQueryable : Model.treatments)
                .includeTranslatedName()
                .includeTranslatedDescription()
                .select(
                    "treatmentSteps_total",
                    "treatmentSteps_required",
                    "treatmentSteps_totalDuration",
                    "treatmentSteps_requiredDuration"
                ).leftJoin("drugs", "_id", "treatments", "drugId")
                .select("drugs", true, "_id", "name");
        if (disease != null) {
            queryable = new TreatmentModel(queryable).forDisease(disease.id());
        }
        if (precautionary != null) {
            queryable = queryable.where(new Filter("treatments", "precautionary").is(precautionary));
        }
        // The step totals are left-joined last, so treatments without steps still appear, with
        // null totals.
        return new TreatmentModel(queryable
                .leftJoin(treatmentStepsInfo, "stepsInfo", "treatmentId", "treatments", "_id"));
    }

    protected Queryable getQueryable() {
        // Without a disease only precautionary treatments are listed; with one, precautionary is
        // not filtered.
        Disease disease = getDiseaseId() == null ? null : Model.diseases.find(getDiseaseId());
        PigSelectionViewModel pigSelectionViewModel = getActivityViewModelProvider().get(PigSelectionViewModel.class);
        PigModel pigs = pigSelectionViewModel.getSelectedPigs();
        int totalPigCount = pigs.count();
        // With no pigs selected the base query is returned without progress columns or pig
        // treatment joins.
        if (totalPigCount != 0) {
            // Treatments that already have a joined pigTreatments row sort first, because the
            // not-null test is 1 for them and descending order puts 1 before 0.
            Queryable queryable = getBaseQueryable(
                    disease,
                    disease == null ? Boolean.TRUE : null
                )
                    .forPigTypes(PigType.get(pigs))
                    .order(new Filter("pigTreatments", "_id").not().nil().toSql(), Order.Descending);
            // Without a disease, a pig treatment counts when it belongs to this treatment, is
            // unfinished, is for a selected pig and has no pig disease.
            if (disease == null) {
                queryable = queryable.leftJoin(
                            "pigTreatments",
                            new Filter("pigTreatments", "treatmentId").equalsColumn("treatments", "_id"),
                            new Filter("pigTreatments", "finishedAt").isNull(),
                            new Filter("pigTreatments", "pigId").in(pigs.reselect("pigs", false, "_id")),
                            new Filter("pigTreatments", "pigDiseaseId").isNull()
                        );
            } else {
                // With a disease, unfinished pig diseases of the selected pigs are joined first,
                // then unfinished pig treatments of this treatment tied to one of those pig
                // diseases.
                queryable = queryable
                        .leftJoin(
                                "pigDiseases",
                                new Filter("pigDiseases", "diseaseId").equalsColumn("treatmentsDiseases", "diseaseId"),
                                new Filter("pigDiseases", "pigId").in(pigs.reselect("pigs", false, "_id")),
                                new Filter("pigDiseases", "finishedAt").isNull()
                        )
                        .leftJoin(
                                "pigTreatments",
                                new Filter("pigTreatments", "treatmentId").equalsColumn("treatments", "_id"),
                                new Filter("pigTreatments", "pigDiseaseId").equalsColumn("pigDiseases", "_id"),
                                new Filter("pigTreatments", "pigDiseaseId").not().nil(),
                                new Filter("pigTreatments", "finishedAt").isNull()
                        );
            }
            // Grouping by treatment folds the joined rows back to one per treatment. For example,
            // with 12 pigs selected of which 5 have a joined pig treatment, progress_current is 5
            // and progress_total is 12; DISTINCT counts a pig with several rows once.
            queryable = queryable
                    .groupBy("treatments", "_id")
                    .select("COUNT(DISTINCT pigTreatments.pigId) AS progress_current")
                    .select(totalPigCount + " AS progress_total");
            return queryable;
        } else {
            return getBaseQueryable(
                    disease,
                    disease == null ? Boolean.TRUE : null
            );
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The barcode item appears only when the drugPackagingUnits query reports existing rows.
        if ((new Select()).from("drugPackagingUnits").exists()) {
            inflater.inflate(R.menu.barcode, menu);
            menu.findItem(R.id.scan_barcode).setIcon(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.barcode).setColorResource(R.color.action_bar_icon).setIconSizeDimen(R.dimen.icon_size_action_bar).build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts the camera scan; its result returns through onActivityResult.
        if (item.getItemId() == R.id.scan_barcode) {
            BarcodeScanner scanner = new BarcodeScanner(this);
            scanner.initiateScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult gives null for results not from the scanner, which go to super; a
        // scan whose result is not RESULT_OK, such as a cancel, is dropped.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            if (resultCode == Activity.RESULT_OK) {
                onBarcodeScanned(scanResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void onBarcodeScanned(String barcode) {
        // When exactly one treatment in the query uses the drug with this GTIN, that treatment is
        // picked directly; with no drug, or zero or several treatments, the barcode text goes into
        // the search field instead.
        final Drug drug = Model.drugs.filterOnGtin(barcode).first();
        if (drug != null) {
            // Uses the same pig and disease narrowing as the list but not the search text.
            Queryable queryable = getQueryable().where("drugId=?", drug);
            if (queryable.count() == 1) {
                onTreatmentSelected(queryable.scalarLong("treatments", "_id"));
                return;
            }
        }
        binding.searchQuery.setText(barcode);
    }

    private void onTreatmentSelected(long treatmentId) {
        TreatmentData performActionData = getPerformActionData();
        if (performActionData != null) {
            performActionData.treatmentId().set(treatmentId);
            Long diseaseId = performActionData instanceof DiseaseData ? ((DiseaseData) performActionData).diseaseId().get() : null;
            // The next step is looked up for the selected pigs, this treatment and, for
            // DiseaseData, its disease; the step id is cleared when none is found, and the
            // quantity is prefilled from the last one only when a step exists.
            TreatmentStep treatmentStep = HealthFacade.getUniqueNextTreatmentStep(getPigSelection().getModel(), diseaseId, treatmentId);
            performActionData.treatmentStepId().set(treatmentStep != null ? treatmentStep.id() : null);
            if (treatmentStep != null) {
                performActionData.setQuantity(HealthFacade.getLastQuantity(getPigSelection().getModel(), treatmentStep));
            }
            NavHostFragment.findNavController(TreatmentListFragment.this).navigate(TreatmentListFragmentDirections.administerDrugs());
        } else {
            // The pick is marked in the tracker only when a choice mode is set, then reported to a
            // Callback parent fragment or else a Callback activity; if neither implements it,
            // nobody is notified.
            if (getChoiceMode() != ListView.CHOICE_MODE_NONE && getTracker() != null) {
                getTracker().select(treatmentId);
            }
            if (getParentFragment() instanceof Callback) {
                ((Callback) getParentFragment()).onTreatmentSelected(this, treatmentId);
            } else if (getActivity() instanceof Callback) {
                ((Callback) getActivity()).onTreatmentSelected(this, treatmentId);
            }
        }
    }
}
