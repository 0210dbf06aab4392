/*
 * Shows a health summary for one pig, pen or pig group, chosen from the intent extras. A view
 * model holds that entity and an observable list of active diseases. A list-change callback,
 * registered in onCreate and removed in onDestroy, passes each change to the disease adapter. A
 * history card limited to disease, treatment and drug events is inflated below the list. The
 * action button starts an external registration app if one is found for the location and entity.
 * Otherwise it opens the pig's HealthActivity in nostalgia mode, or PerformActionActivity with a
 * selection built from the entity.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.ObservableList;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.adapter.DiseaseInfoListAdapter;
import eu.renrinex.android.adapter.IBaseRecyclerViewAdapter;
import eu.renrinex.android.databinding.ActivityHealthInfoBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.infocard.HistoryInfoCard;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.viewmodel.HealthInfoViewModel;

import java.util.ConcurrentModificationException;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.ErrorReporting;

public class HealthInfoActivity extends BaseActivity implements IBaseRecyclerViewAdapter.OnItemClickListener<HealthInfoViewModel.DiseaseInfo> {
    private DiseaseInfoListAdapter diseasesAdapter;
    private ObservableList activeDiseases;
    private SimpleListObserver diseasesObserver;

    public long getPigId() {
        return getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
    }

    public long getPenId() {
        return getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0);
    }

    public long getGroupId() {
        return getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0);
    }

    /**
     * The first nonzero id wins in the order pig, pen, group. For example, pig 0 and pen 12 give
     * pen 12 even if a group id is also set. With all ids at 0 the result is null.
     */
    private SyncEntity getEntity() {
        return (getPigId() != 0
            ? Model.pigs.find(getPigId())
            : (getPenId() != 0
                ? Model.pens.find(getPenId())
                : (getGroupId() != 0
                    ? Model.pigGroups.find(getGroupId())
                    : null)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why these calls
        // come ahead of super.onCreate and the data binding.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setAllowEnterTransitionOverlap(true);

        super.onCreate(savedInstanceState);

        setActionBarHomeEnabled();
        setLogoBackground();

        HealthInfoViewModel viewModel = new ViewModelProvider(this).get(HealthInfoViewModel.class);
        SyncEntity entity = getEntity();
        viewModel.setEntity(entity);
        // The adapter exists before the observer is registered, as the list may change as soon as
        // the entity's load runs.
        diseasesAdapter = new DiseaseInfoListAdapter(this, viewModel.getActiveDiseases());
        activeDiseases = viewModel.getActiveDiseases();
        // Every change resubmits the whole list to the adapter, whatever kind of change was
        // reported.
        diseasesObserver = new SimpleListObserver() {
            @Override
            public void onChanged(ObservableList sender) {
                try {
                    diseasesAdapter.submitList(sender);
                } catch (ConcurrentModificationException ignored) {
                    // Ignore
                }
            }
        };
        activeDiseases.addOnListChangedCallback(diseasesObserver);

        ActivityHealthInfoBinding binding = setContentDataBinding(R.layout.activity_health_info);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        // Item clicks are enabled only for a single pig, because onItemClick looks records up by
        // pig id. For pens and groups the items stay unclickable and show their pig count.
        if (getPigId() != 0) {
            // We know this is for one pig
            diseasesAdapter.setShowPigCount(false);
            diseasesAdapter.setOnItemClickListener(this);
        }

        binding.diseasesHolder.setAdapter(diseasesAdapter);

        HistoryInfoCard historyCard = new HistoryInfoCard(this, entity);
        historyCard.setTypeFilter(new EventType[]{
                EventType.PigDiseaseStarted,
                EventType.PigDiseaseFinished,
                EventType.PigTreatmentStarted,
                EventType.PigTreatmentFinished,
                EventType.DrugAdministered});

        View card = LayoutInflater.from(this).inflate(historyCard.getLayoutResId(), binding.historyContainer, false);
        historyCard.bind(card);
        binding.historyContainer.addView(card);

        // A nonzero text resource from the external app replaces the button label. Otherwise the
        // label set in the layout stays.
        HealthRegistrationApp healthRegistrationApp = HealthFacade.getExternalImplementation(this, Session.get().currentLocation(getContext()), entity);
        if (healthRegistrationApp != null && healthRegistrationApp.getTextResId() != 0) {
            binding.performAction.setText(healthRegistrationApp.getTextResId());
        }

        binding.performAction.setOnClickListener((view) -> {
            if (healthRegistrationApp != null) {
                // Use external health registration app.
                healthRegistrationApp.start(this);
            } else if (Preferences.Development.isNostalgiaModeEnabled(getContext())) {
                // In nostalgia mode, entities that are not pigs do nothing here, and the button is
                // hidden further down for them.
                if (getPigId() != 0) {
                    // Open HealthActivity.
                    Intent intent = new Intent(getContext(), HealthActivity.class);
                    intent.putExtra("nl.leeo.extra.PIG_ID", getPigId());
                    startActivity(intent);
                }
            } else {
                // Open PerformActionActivity
                PigSelection pigSelection = new PigSelection();

                // The selection follows the entity's type. An unknown type is logged, and the
                // empty selection is still sent on, as it is when there is no entity at all.
                if (entity instanceof Pig) {
                    pigSelection.addPigId(entity.id());
                } else if (entity instanceof Pen) {
                    pigSelection.addPenId(entity.id());
                } else if (entity instanceof PigGroup) {
                    pigSelection.addGroupId(entity.id());
                } else if (entity != null) {
                    ErrorReporting.logException(new IllegalStateException("Don't know how to start performAction for " + entity.getClass()), true);
                }

                Intent nextIntent = new Intent(getContext(), PerformActionActivity.class);
                nextIntent.putExtra("nl.leeo.extra.PIG_SELECTION", pigSelection);
                nextIntent.putExtra("nl.leeo.extra.PRIORITIZE", "health");
                startActivity(nextIntent);
            }
        });

        if (Preferences.Development.isNostalgiaModeEnabled(getContext())) {
            // Hide the button if not a Pig
            if (!(entity instanceof Pig)) {
                binding.performAction.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view model, and so this list, can outlive the activity across configuration changes.
        // Removing the callback keeps the list from holding on to this destroyed activity's
        // observer and adapter.
        if (activeDiseases != null && diseasesObserver != null) {
            activeDiseases.removeOnListChangedCallback(diseasesObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, HealthInfoViewModel.DiseaseInfo item) {
        // Finds this pig's active record for the tapped disease. Without one, the tap is ignored.
        PigDisease pigDisease = Model.pigDiseases.readFirst(Model.pigDiseases.active().where(
            new Filter("pigDiseases", "pigId").is(getPigId()),
            new Filter("pigDiseases", "diseaseId").is(item.diseaseId)
        ));

        if (pigDisease == null) {
            return;
        }

        PigTreatment pigTreatment;

        // With a treatment id, only an active treatment of that type is used. Without one, the
        // disease's first treatment is taken. In both cases, no match leads to treatment
        // selection.
        if (item.treatmentId != null) {
            pigTreatment = Model.pigTreatments.readFirst(pigDisease.treatments().active().where(
                new Filter("pigTreatments", "treatmentId").is(item.treatmentId)
            ));
        } else {
            pigTreatment = pigDisease.treatments().first();
        }

        if (pigTreatment != null) {
            HealthFacade.openPigTreatment(this, pigTreatment);
        } else {
            HealthFacade.selectTreatment(this, pigDisease);
        }

    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
