/*
 * Shows a dashboard of actions for one pig group, identified by the id in the launching intent.
 * onCreate binds the layout to a PigGroupViewModel, gives each action button an icon, and wires
 * each button to open another screen with the same id. onResume reloads the group on every return,
 * closes the screen if the group is gone, and shows or enables actions depending on whether the
 * group is ad hoc and has pigs. When HealthFacade supplies an external health registration app,
 * the health button starts that app and the built-in treatment buttons are hidden. Leaving by
 * back, up or home deletes an ad-hoc group and also removes it from synchronization.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.databinding.PigGroupDashboardActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PigGroupViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Pig Group Dashboard Activity
 */
@Deprecated
public class PigGroupDashboardActivity extends BaseActivity {
    /**
     * Reads the id from the intent on each call rather than caching it. It returns 0 when the
     * extra is absent.
     */
    private long getPigGroupId() {
        return getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();

        super.onCreate(savedInstanceState);

        setLogoBackground();

        setTitle(R.string.pig_group_title);

        PigGroupDashboardActivityBinding binding = setContentDataBinding(R.layout.pig_group_dashboard_activity);
        // ViewModelProvider returns the same instance for this activity, so the instance onResume
        // fetches is the one bound here and filled through setEntity.
        PigGroupViewModel viewModel = new ViewModelProvider(this).get(PigGroupViewModel.class);
        // Without a lifecycle owner, the binding would not observe the view model's LiveData and
        // the layout would not refresh.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        setMenuIcon(binding.actions.manage, FontAwesome.Icon.plus_square);
        setMenuIcon(binding.actions.notes, FontAwesome.Icon.sticky_note_o);
        setMenuIcon(binding.actions.survey, FontAwesome.Icon.file_text);
        setMenuIcon(binding.actions.groupWeight, FontAwesome.Icon.tachometer);
        setMenuIcon(binding.actions.sendPigs, FontAwesome.Icon.truck);
        setMenuIcon(binding.actions.rename, FontAwesome.Icon.edit);

        binding.actions.manage.setOnClickListener(v -> startActivityForPigGroup(PigGroupActivity.class));
        binding.actions.notes.setOnClickListener(v -> startActivityForPigGroup(AddNoteActivity.class));
        binding.actions.survey.setOnClickListener(v -> startActivityForPigGroup(PerformSurveyActivity.class));
        binding.actions.groupWeight.setOnClickListener(v -> startActivityForPigGroup(AddGroupWeightsActivity.class));
        binding.actions.sendPigs.setOnClickListener(v -> startActivityForPigGroup(TransportListActivity.class));
        // Save and rename open the same edit screen. updateView shows only one of them at a time,
        // depending on adHoc.
        binding.actions.save.setOnClickListener(v -> startActivityForPigGroup(PigGroupEditActivity.class));
        binding.actions.rename.setOnClickListener(v -> startActivityForPigGroup(PigGroupEditActivity.class));

        // The group is looked up once here, so the choice between external and built-in health
        // actions is fixed for the activity's lifetime. onResume, by contrast, reloads the group
        // each time.
        HealthRegistrationApp healthRegistrationApp = HealthFacade.getExternalImplementation(this, Model.pigGroups.find(getPigGroupId()));
        if (healthRegistrationApp != null) {
            // A text resource id of 0 keeps the label defined in the layout.
            if (healthRegistrationApp.getTextResId() != 0) {
                binding.actions.health.setText(healthRegistrationApp.getTextResId());
            }
            binding.actions.health.setVisibility(View.VISIBLE);
            binding.actions.health.setOnClickListener(v -> healthRegistrationApp.start(this));
            // In this branch the built-in treatment buttons are hidden and given no listeners. In
            // the else branch, their visibility is left to the layout and updateView enables or
            // disables them by pig count.
            binding.actions.singleAdministration.setVisibility(View.GONE);
            binding.actions.precautionaryTreatments.setVisibility(View.GONE);
        } else {
            binding.actions.singleAdministration.setOnClickListener(v -> startActivityForPigGroup(GroupDrugAdministrationActivity.class));
            binding.actions.precautionaryTreatments.setOnClickListener(v -> startActivityForPigGroup(TreatmentListActivity.class));
        }
    }

    private void startActivityForPigGroup(Class activityClass) {
        startForPigGroup(new Intent(getContext(), activityClass));
    }

    private void startForPigGroup(Intent intent) {
        // Every child screen receives the group id under the same extra key, so it works on the
        // group this dashboard shows.
        startActivity(intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", getPigGroupId()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume makes changes made in child screens visible on return. A missing
        // group shows an error and finishes, and the return keeps updateView from receiving null.
        PigGroup pigGroup = Model.pigGroups.find(getPigGroupId());
        if (pigGroup == null) {
            LeeOToastBuilder.showError(this, R.string.pig_group_not_found);
            finish();
            return;
        }
        new ViewModelProvider(this).get(PigGroupViewModel.class).setEntity(pigGroup);
        updateView(pigGroup);
    }

    /**
     * Two flags drive the layout. adHoc hides the registration and entity sections and shows save
     * plus an instruction instead. isEmpty disables actions that need pigs. For example, an ad-hoc
     * group with no pigs shows save and the instruction, with both treatment buttons disabled.
     */
    private void updateView(PigGroup pigGroup) {
        boolean adHoc = pigGroup.isAdHoc();
        boolean isEmpty = !pigGroup.pigs().exists();

        findViewById(R.id.header_registration).setVisibility(adHoc ? View.GONE : View.VISIBLE);
        View sendPigs = findViewById(R.id.send_pigs);
        sendPigs.setVisibility(adHoc ? View.GONE : View.VISIBLE);
        sendPigs.setEnabled(!isEmpty);
        View groupWeight = findViewById(R.id.group_weight);
        groupWeight.setVisibility(adHoc ? View.GONE : View.VISIBLE);
        groupWeight.setEnabled(!isEmpty);
        // Survey is hidden only when the group is ad hoc and survey forms exist. Every other
        // combination shows it.
        findViewById(R.id.survey).setVisibility(adHoc && Model.surveyForms.exists() ? View.GONE : View.VISIBLE);
        findViewById(R.id.notes).setVisibility(adHoc ? View.GONE : View.VISIBLE);
        findViewById(R.id.single_administration).setEnabled(!isEmpty);
        findViewById(R.id.precautionary_treatments).setEnabled(!isEmpty);

        findViewById(R.id.header_entity).setVisibility(adHoc ? View.GONE : View.VISIBLE);
        findViewById(R.id.manage).setVisibility(adHoc ? View.GONE : View.VISIBLE);
        findViewById(R.id.rename).setVisibility(adHoc ? View.GONE : View.VISIBLE);
        findViewById(R.id.save).setVisibility(adHoc ? View.VISIBLE : View.GONE);
        findViewById(R.id.ad_hoc_instruction).setVisibility(adHoc ? View.VISIBLE : View.GONE);
    }

    /**
     * Deletes the pig group associated with this dashboard if it is an ad-hoc
     * pig group.
     */
    protected void deleteAdHocGroup() {
        // Only _id, adHoc and syncId are read. That is all the ad-hoc check and the sync branch
        // below need.
        PigGroup pigGroup = Model.pigGroups.readFirst(Model.pigGroups.select(new String[]{"_id", "adHoc", "syncId"})
                .where(new Filter("_id").is(getPigGroupId())));

        if (pigGroup != null && pigGroup.isAdHoc()) {
            pigGroup.delete();

            // A non-null syncId routes the deletion through ApiActions.deletePigGroup. Without
            // one, the group's pending API actions are cancelled instead.
            if (pigGroup.syncId() != null) {
                ApiActions.deletePigGroup(getContext(), pigGroup);
            } else {
                Model.apiActions.forRelation(pigGroup).cancelAll();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In all three exit paths the deletion runs after the default handling. A group that is
        // not ad hoc is left untouched.
        super.onBackPressed();
        deleteAdHocGroup();
    }

    @Override
    protected void navigateUp() {
        super.navigateUp();
        deleteAdHocGroup();
    }

    @Override
    protected void navigateHome() {
        super.navigateHome();
        deleteAdHocGroup();
    }

    /**
     * Places the icon at the button's start, at the icon_size_md dimension.
     */
    private void setMenuIcon(Button target, FontAwesome.Icon icon) {
        IconDrawableBindingAdapters.setStartIcon(target, icon,
                getResources().getDimensionPixelSize(R.dimen.icon_size_md),
                null);
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
