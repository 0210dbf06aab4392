/*
 * Opens actions for the pig in PIG_ID from a data-bound button layout. Most buttons open
 * PerformActionActivity with the pig id and a fixed action name. Health info, pig groups and
 * conflict resolution open their own screens. The pig id is read from the intent on every use.
 * PigInfoViewModel is bound in onCreate, but it only receives the pig in onResume, which also
 * closes the screen when the pig is missing or removed.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import eu.renrinex.android.databinding.PigDashboardActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

/**
 * The actions for one pig (PIG_ID) as buttons, for the old way of working (nostalgia mode). Each
 * action is performed through the action hub, for this pig alone.
 */
@Deprecated
public class PigDashboardActivity extends BaseActivity {
    /**
     * Request code for the conflict screen; on return, onResume reads the pig again.
     */
    private static final int REQUEST_RESOLVE_CONFLICTS = 1003;

    private long getPigId() {
        // Gives 0 when the extra is missing.
        return getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setTitle(getResources().getQuantityText(R.plurals.dbEntity_Pig, 1));

        final PigDashboardActivityBinding binding = setContentDataBinding(R.layout.pig_dashboard_activity);
        // Setting the lifecycle owner lets the bound views follow the view model, which is given
        // its pig in onResume.
        binding.setLifecycleOwner(this);
        binding.setViewModel(getViewModel(PigInfoViewModel.class));

        setAction(binding.insemination, "insemination");
        setAction(binding.pregnancyCheck, "pregnancyCheck");
        setAction(binding.birth, "birth");
        // Weaning a sow and weaning a piglet both send the same action name, "weaning".
        setAction(binding.weanSow, "weaning");
        setAction(binding.weanPig, "weaning");
        setAction(binding.survey, "survey");
        setAction(binding.addNote, "note");
        setAction(binding.registerHeat, "heatRegistration");
        setAction(binding.move, "moveToOtherPen");
        setAction(binding.markAsBreedingPig, "markAsBreedingPig");
        setAction(binding.changeTag, "changePigIdentifier");
        setAction(binding.pigCulling, "cull");
        setAction(binding.reportDeath, "reportDeath");
        setAction(binding.locate, "locate");
        // A sow takes piglets in; a piglet is adopted by another sow.
        binding.adoption.setOnClickListener(v -> {
            // The pig is looked up at click time. A breeding sow takes piglets in; any other pig,
            // or one that is not found, goes to "adoptPiglet".
            final Pig pig = Model.pigs.find(getPigId());
            perform(pig != null && pig.isBreedingSow() ? "incomingAdoption" : "adoptPiglet");
        });
        binding.health.setOnClickListener(v -> startActivity(new Intent(getContext(), HealthInfoActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", getPigId())));
        binding.pigGroups.setOnClickListener(v -> startActivity(new Intent(getContext(), MemberOfPigGroupActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", getPigId())));
        binding.resolveConflicts.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), PigConflictActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", getPigId()), REQUEST_RESOLVE_CONFLICTS));
    }

    private void setAction(View button, String action) {
        // Each listener keeps its own action string, so one helper serves every plain action
        // button.
        button.setOnClickListener(v -> perform(action));
    }

    private void perform(String action) {
        // PerformActionActivity receives both the pig and the action name.
        startActivity(new Intent(getContext(), PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", getPigId())
                .putExtra("nl.leeo.extra.ACTION", action));
    }

    /**
     * Read again on each return, as an action may have changed or removed the pig.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final Pig pig = Model.pigs.find(getPigId());
        // A pig that is flagged as removed counts as not found, just like a missing row.
        if (pig == null || pig.isRemoved()) {
            LeeOToastBuilder.showError(this, R.string.pig_not_found);
            finish();
            return;
        }
        getViewModel(PigInfoViewModel.class).setEntity(pig);
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
