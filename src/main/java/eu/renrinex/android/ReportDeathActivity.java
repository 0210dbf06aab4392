/*
 * Lets the user record a pig's death: the pig comes from a tag scan, a typed tag or an id passed
 * in the intent, then the user picks a death cause, optionally weighs the pig, and the death is
 * saved. The container fragment moves from ScanTagFragment to PerformDeathReportFragment to
 * OldGetPigWeightFragment, and each swap goes through replaceFragment so the sidebar matches the
 * current step. mPigId and mDeathReasonId carry the choices between these steps and survive
 * recreation through the saved-instance bundle. reportDeath updates the sow card, marks the pig
 * dead, queues the server action, starts synchronization and closes the activity.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.OldGetPigWeightFragment;
import eu.renrinex.android.fragment.PerformDeathReportFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.fragment.weight.GetPigWeightCallback;
import eu.renrinex.android.fragment.weight.GetPigWeightInterface;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ViewHelper;

@Deprecated
public class ReportDeathActivity extends BaseActivity implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.UnknownTagCallback, PerformDeathReportFragment.Callback, GetPigWeightCallback {
    /**
     * Id of the chosen pig; 0 means no pig has been chosen yet, which keeps the OK button
     * disabled.
     */
    private long mPigId;
    /**
     * Id of the chosen death cause; 0 means none, and onCancel resets it to 0 when the user backs
     * out of weighing.
     */
    private long mDeathReasonId;
    @androidx.annotation.NonNull
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    /**
     * Last state of the weigh-after-death checkbox, kept in the default shared preferences; false
     * until OK has been pressed once.
     */
    private boolean getDefaultWeighPig() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("ReportDeathActivity:WeighPiglet", false);
    }

    /**
     * Written on every OK press so the next report starts with the same checkbox state; apply
     * stores it asynchronously.
     */
    private void setDefaultWeighPig(boolean defaultWeighPig) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("ReportDeathActivity:WeighPiglet", defaultWeighPig)
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_death_activity);
        setTitle(R.string.report_death_title);

        CheckBox weighingAfterDeath = findViewById(R.id.weighing_after_death);
        TextView manualTagNumber = findViewById(R.id.manual_tag_number);
        TextView tagNumberView = findViewById(R.id.tag_number);
        TextView penView = findViewById(R.id.pen_name);
        TextView pigAgeView = findViewById(R.id.pig_age);

        // After recreation both ids come from the saved bundle. On a fresh start only the pig id
        // can be preset by the intent (default 0, meaning none), and the checkbox is seeded from
        // the stored preference.
        if (savedInstanceState != null) {
            mPigId = savedInstanceState.getLong("PigId");
            mDeathReasonId = savedInstanceState.getLong("DeathReasonId");
        } else {
            mPigId = getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
            weighingAfterDeath.setChecked(getDefaultWeighPig());
        }

        @Nullable
        Pig pig = mPigId == 0 ? null : Model.pigs.find(mPigId);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // An empty container means a fresh start; otherwise the fragment manager has already
        // restored the previous step, so only the sidebar needs to match it.
        if (fragment == null) {
            if (pig == null) {
                replaceFragment(new ScanTagFragment());
            } else {
                showDeathReasonFragment(pig);
            }
        } else {
            updateSidebar(fragment);
        }

        tagNumberView.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(this, FontAwesome.Icon.dot_circle_o), null, null, null);
        pigAgeView.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(this, FontAwesome.Icon.calendar), null, null, null);

        // Pen and sex rows are shown only on screens taller than 600 dp; shorter screens keep just
        // the tag number and age.
        if (getResources().getConfiguration().screenHeightDp > 600) {
            penView.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(this, FontAwesome.Icon.inbox), null, null, null);
            penView.setVisibility(View.VISIBLE);
            findViewById(R.id.pig_sex).setVisibility(View.VISIBLE);
        } else {
            penView.setVisibility(View.GONE);
            findViewById(R.id.pig_sex).setVisibility(View.GONE);
        }

        if (pig != null) {
            showPigInfo(pig);
        }

        // The keyboard action submits a typed tag through the same path as a scan, with type 3,
        // but only while the scan step is showing; returning false lets the default editor action
        // still run.
        manualTagNumber.setOnEditorActionListener((tagField, actionId, event) -> {
            if (! TextUtils.isEmpty(tagField.getText())) {
                ScanTagFragment scanTagFragment = getScanTagFragment();
                if (scanTagFragment != null) {
                    ReportDeathActivity.this.onTag(scanTagFragment, tagField.getText().toString(), 3);
                }
            }
            return false;
        });

        findViewById(R.id.tag_number_ok).setOnClickListener(unused -> {
            if (!TextUtils.isEmpty(manualTagNumber.getText())) {
                ScanTagFragment scanTagFragment = getScanTagFragment();
                if (scanTagFragment != null) {
                    onTag(scanTagFragment, manualTagNumber.getText().toString(), 3);
                }
            }
        });

        // Disabling the button first stops a second tap from starting the flow twice;
        // updateSidebar recomputes it if the user comes back to the cause step. Weighing is
        // entered only when it is enabled and the box is ticked, and the box state is stored
        // either way.
        findViewById(R.id.ok).setOnClickListener(button -> {
            button.setEnabled(false);
            if (Preferences.isWeighingEnabled(getContext()) && weighingAfterDeath.isChecked()) {
                showPigWeightFragment(mPigId);
            } else {
                reportDeath(mPigId, mDeathReasonId);
            }
            setDefaultWeighPig(weighingAfterDeath.isChecked());
        });
        updateOkButton();
    }

    @Nullable
    private ScanTagFragment getScanTagFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof ScanTagFragment) {
            return (ScanTagFragment) fragment;
        }
        return null;
    }

    /**
     * When the pig is missing or already dead nothing is saved, but RESULT_OK is still set and the
     * activity closes. The pen is read before currentPen(null) clears it so the server action can
     * still name it, and updateSowCard runs first because it finds the mother through the pig's
     * current pen.
     */
    private void reportDeath(long pigId, long deathReasonId) {
        Pig pig = Model.pigs.find(pigId);
        if (pig != null && pig.isAlive()) {
            Pen pen = pig.currentPen();
            updateSowCard(pig);
            pig.currentPen(null)
                    .deathType("other")
                    .diedOn(DateHelper.now())
                    .deathReportedAt(DateHelper.now())
                    .deathCauseId(deathReasonId)
                    .save();

            pig.resolveConflicts(null);

            // Queues the death for the server with the pen captured above, then starts
            // synchronization.
            ApiActions.reportDeath(this, pig, pen);
            startSynchronization();

            LeeOToastBuilder.showSuccess(this, R.string.death_reported_confirmation, false);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("PigId", mPigId);
        outState.putLong("DeathReasonId", mDeathReasonId);
    }

    private void updateOkButton() {
        // OK needs both a pig and a death cause; 0 in either id means not chosen yet.
        findViewById(R.id.ok).setEnabled(mPigId != 0 && mDeathReasonId != 0);
    }

    /**
     * Enables the tag OK button only while the manual tag field holds text.
     */
    private final TextWatcher mTagNumberWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            findViewById(R.id.tag_number_ok).setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        TextView manualTagNumber = findViewById(R.id.manual_tag_number);
        // Attached only while resumed and run once straight away so the button matches any text
        // already in the field; onPause detaches it.
        manualTagNumber.addTextChangedListener(mTagNumberWatcher);
        mTagNumberWatcher.afterTextChanged(manualTagNumber.getEditableText());
    }

    @Override
    protected void onPause() {
        TextView manualTagNumber = findViewById(R.id.manual_tag_number);
        manualTagNumber.removeTextChangedListener(mTagNumberWatcher);

        super.onPause();
    }

    @Override
    public int onTag(@androidx.annotation.NonNull ScanTagFragment fragment, @androidx.annotation.NonNull String tag, int type) {
        // Lookup is delegated to the helper, and its result code is returned unchanged to the scan
        // fragment.
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(@androidx.annotation.NonNull ScanTagInterface scanTagInterface, @androidx.annotation.NonNull Pig pig, int type) {
        // A dead pig is refused with -1; the reader is restarted from the toast callback so
        // scanning resumes after the error.
        if (pig.isDead()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(this, R.string.pig_already_deceased, 3500, toast -> scanTagInterface.startReader());
            return -1;
        }

        // A live pig becomes the subject: its id is kept, the keyboard from manual entry is hidden
        // and the cause step replaces the scanner; 1 is returned.
        mPigId = pig.id();
        Sounds.play(1);
        ViewHelper.hideKeyboard(findViewById(R.id.manual_tag_number));

        showDeathReasonFragment(pig);

        return 1;
    }

    @Override
    public int onUnknownTag(@androidx.annotation.NonNull ScanTagInterface scanTagInterface, @androidx.annotation.NonNull String tag, int type) {
        Sounds.play(0);
        // Type 1 picks the does-not-exist message, any other type the nothing-found message; the
        // reader restarts from the toast callback as in onPig.
        LeeOToastBuilder.showError(this, (type == 1) ? R.string.pig_tag_number_does_not_exist : R.string.search_tag_nothing_found,
                3500, toast -> scanTagInterface.startReader());
        return -1;
    }

    private Fragment showDeathReasonFragment(@androidx.annotation.NonNull Pig pig) {
        Bundle args = new Bundle();
        // The cause fragment gets the pig's type string under PigType, and the pig details are
        // refreshed for this pig.
        args.putString("PigType", PigType.get(pig));
        Fragment fragment = new PerformDeathReportFragment();
        fragment.setArguments(args);
        replaceFragment(fragment);

        showPigInfo(pig);

        return fragment;
    }

    /**
     * A null pig clears all four fields; otherwise the pen text is null when the pig has no
     * current pen.
     */
    private void showPigInfo(@Nullable Pig pig) {
        TextView tagNumberView = findViewById(R.id.tag_number);
        TextView penView = findViewById(R.id.pen_name);
        TextView pigSexView = findViewById(R.id.pig_sex);
        TextView pigAgeView = findViewById(R.id.pig_age);

        if (pig != null) {
            tagNumberView.setText(pig.currentCodeOrEarTag());

            Pen pen = pig.currentPen();
            penView.setText(pen != null ? pen.name() : null);

            PigHelper.setPigAge(pig, pigAgeView);
            PigHelper.setPigGender(this, pig, pigSexView);
        } else {
            tagNumberView.setText(null);
            penView.setText(null);
            pigSexView.setText(null);
            pigAgeView.setText(null);
        }
    }

    private void showPigWeightFragment(Long pigId) {
        Fragment fragment = new OldGetPigWeightFragment();
        // Arguments are built for the pig being reported; the RFID reader is switched off for this
        // step and the pig id is added under the same key the intent uses.
        Bundle args = OldGetPigWeightFragment.createArguments(true, true, Model.pigs.find(pigId), null, null);
        args.putBoolean("UseRFIDReader", false);
        args.putLong("nl.leeo.extra.PIG_ID", pigId);
        fragment.setArguments(args);

        replaceFragment(fragment);
    }

    private void replaceFragment(@androidx.annotation.NonNull Fragment fragment) {
        // commit only schedules the transaction, so the sidebar is updated from the given fragment
        // rather than from the container, which may still hold the old one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();

        updateSidebar(fragment);
    }

    /**
     * Shows the scan sidebar for ScanTagFragment and the death-cause sidebar for any other
     * fragment. During weighing the instruction shows the chosen cause's name and OK and the
     * checkbox are hidden; on the cause step the checkbox follows the weighing preference and OK's
     * enabled state is recomputed.
     */
    private void updateSidebar(Fragment fragment) {
        View deathReasonSideBar = findViewById(R.id.side_bar_death_reason);

        if (fragment instanceof ScanTagFragment) {
            findViewById(R.id.side_bar_scan_tag).setVisibility(View.VISIBLE);
            deathReasonSideBar.setVisibility(View.GONE);
        } else {
            findViewById(R.id.side_bar_scan_tag).setVisibility(View.GONE);
            deathReasonSideBar.setVisibility(View.VISIBLE);

            TextView instruction = deathReasonSideBar.findViewById(R.id.instruction);
            View ok = deathReasonSideBar.findViewById(R.id.ok);
            View weighingAfterDeath = deathReasonSideBar.findViewById(R.id.weighing_after_death);

            if (fragment instanceof OldGetPigWeightFragment) {
                DeathCause deathCause = Model.deathCauses.find(mDeathReasonId);
                instruction.setText(deathCause == null ? null : deathCause.translatedName());
                ok.setVisibility(View.GONE);
                weighingAfterDeath.setVisibility(View.GONE);
                ok.setEnabled(false);
            } else {
                instruction.setText(R.string.report_death_select_cause_of_death);
                ok.setVisibility(View.VISIBLE);
                if (Preferences.isWeighingEnabled(getContext())) {
                    weighingAfterDeath.setVisibility(View.VISIBLE);
                } else {
                    weighingAfterDeath.setVisibility(View.GONE);
                }
                updateOkButton();
            }
        }
    }

    @Override
    public void onDeathCause(@androidx.annotation.NonNull PerformDeathReportFragment fragment, long deathReasonId) {
        // A recorded cause enables OK once a pig is also set.
        mDeathReasonId = deathReasonId;
        updateOkButton();
    }

    /**
     * Counts the death as a dropout on the mother's sow card. A weaned pig uses the mother and
     * litter number stored on it and bumps weanedDropoutCount, skipping if either is missing. An
     * unweaned pig takes the first breeding female in its current pen as mother, uses her current
     * cycle or else her highest recorded cycle, creates that cycle if absent, and bumps
     * unweanedDropoutCount.
     */
    private void updateSowCard(@androidx.annotation.NonNull Pig pig) {
        SowCardCycle cycle;
        String field;

        if (pig.isWeaned()) {
            if (pig.motherId() == null || pig.litterNumber() == null) { return; }

            cycle = Model.sowCardCycles.forPig(pig.motherId()).forLitterNumber(pig.litterNumber()).first();
            field = "weanedDropoutCount";
        } else {
            Pig mother = Model.pigs.readFirst(Model.pigs.breeding().females().where(new Filter("penId").is(pig.currentPenId())));
            if (mother == null) { return; }

            // With currentCycle null and cycles 1 to 4 recorded, MAX(cycle) gives 4; with no
            // cycles at all the result is null and nothing is counted.
            Integer cycleNumber = (mother.currentCycle() != null) ? mother.currentCycle() : mother.sowCardCycles().scalarInteger("MAX(cycle)");
            if (cycleNumber == null) { return; }

            cycle = Model.sowCardCycles.forPig(mother.id()).forCycle(cycleNumber).first();
            if (cycle == null) {
                cycle = new SowCardCycle();
                cycle.pigId(mother.id())
                        .cycle(cycleNumber);
            }

            field = "unweanedDropoutCount";
        }

        // Only the weaned branch can reach here with null, when no cycle matches the litter
        // number.
        if (cycle == null) { return; }

        // A new cycle or an empty counter starts at 0 so the increase yields 1; an existing count
        // of 2 becomes 3.
        if (cycle.isNew() || cycle.get(field) == null) {
            cycle.set(field, 0);
        }

        cycle.increase(field);
        cycle.saveChanges();
    }

    @Override
    public void onSkip(@androidx.annotation.NonNull GetPigWeightInterface weighing) {
        // Skipping the weight reports the death with the cause already chosen.
        reportDeath(mPigId, mDeathReasonId);
    }

    @Override
    public void onCancel(@androidx.annotation.NonNull GetPigWeightInterface weighing) {
        // Backing out of weighing returns to the cause step with the cause cleared, so OK stays
        // disabled until a cause is picked again.
        Pig pig = Model.pigs.find(mPigId);
        mDeathReasonId = 0;
        showDeathReasonFragment(pig);
    }

    @Override
    public void onWeightConfirmed(@androidx.annotation.NonNull GetWeightInterface weighing, int weight, @androidx.annotation.NonNull Bundle args) {
        if (weight <= 0) { return; } // Ignore non-positive weights
        // The weight is stored before reportDeath, since reportDeath finishes the activity.
        saveWeight(mPigId, weight);
        reportDeath(mPigId, mDeathReasonId);
    }

    private void saveWeight(long pigId, int weight) {
        // Recorded as a normal digital weighing dated today, saved locally and then queued for the
        // server.
        Weight pigWeight = new Weight().pigId(pigId)
                .type("normal")
                .entryType("digital");
        pigWeight.weight(weight);
        pigWeight.weighedOn(DateHelper.today());
        pigWeight.save();

        ApiActions.createWeight(this, pigWeight, true);
    }

    @Override
    public void onReferenceWeightUpdated(@androidx.annotation.NonNull GetWeightInterface weighing, int referenceWeight) {
        // Unused
    }

    @Override
    public void onTagScanned(@androidx.annotation.NonNull GetPigWeightInterface weighing, @androidx.annotation.NonNull String tag) {
        // Unused
    }
}
