/*
 * Marks one pig as a breeding pig and can move it to a pen of a breeding type in the same step.
 * onCreate reads the pig id and the target pen from saved state, the intent or preferences;
 * onResume loads the pig, and when there are several pens it picks the allowed pen types by sex
 * and settles a target pen. The target is held in mMovePigTo, replaced by the pen picker's result,
 * kept across recreation and written back as the default after confirming. onConfirm validates the
 * move, saves the pig's new pen and breeding flag locally and queues one API action.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import eu.renrinex.android.databinding.MarkAsBreedingPigActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

@SuppressWarnings("deprecation")
@Deprecated
public class MarkAsBreedingPigActivity extends BaseActivity {
    /**
     * Request code for the pen picker, matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_PEN = 9001;

    /**
     * Allowed target pen types for pigs whose sex is "male"; also sent to the pen picker.
     */
    public static final String[] BREEDING_BOAR_PEN_TYPES = new String[] {
            "breeding",
    };

    /**
     * Allowed target pen types for every other pig.
     */
    public static final String[] BREEDING_SOW_PEN_TYPES = new String[] {
            "breeding",
            "gestation",
    };

    private MarkAsBreedingPigActivityBinding binding;

    private long mPigId;
    /**
     * Null means no target pen is chosen.
     */
    private Long mMovePigTo;
    /**
     * Set only by setMoveTo, so it stays null until the multiple-pens callback has run.
     */
    private String[] penTypes;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.markAsBreedingPig_title);

        binding = (MarkAsBreedingPigActivityBinding) setContentDataBinding(R.layout.mark_as_breeding_pig_activity);
        binding.setViewModel(new ViewModelProvider(this).get(PigInfoViewModel.class));

        // Saved state wins over the intent extra; an id of 0 makes onResume finish.
        if (savedInstanceState != null) {
            mPigId = savedInstanceState.getLong("PigId");
        } else {
            mPigId = getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
        }

        // The move controls appear only with more than one pen; otherwise the switch is forced
        // off, so onConfirm never moves the pig.
        if (Model.pens.count() > 1) {
            if (savedInstanceState == null) {
                // A first start takes the pen from the last confirmed move, while a recreation
                // keeps the pen picked in this screen.
                mMovePigTo = getDefaultMovePigTo();
            } else if (savedInstanceState.containsKey("MarkAsBreedingPigActivity:MovePigTo")) {
                mMovePigTo = savedInstanceState.getLong("MarkAsBreedingPigActivity:MovePigTo");
            }

            // The switch starts from the stored preference, which defaults to on.
            binding.movePigSwitch.setChecked(getDefaultMovePig());
            binding.selectPen.setOnClickListener((v) -> {
                Intent intent = new Intent(getContext(), PenListActivity.class);
                intent.putExtra("nl.leeo.extra.PEN_TYPES", penTypes);
                startActivityForResult(intent, REQUEST_SELECT_PEN);
            });
        } else {
            binding.movePigSwitch.setChecked(false);
            binding.movePigSwitch.setVisibility(View.GONE);
            binding.movePigHeader.setVisibility(View.GONE);
            binding.selectPen.setVisibility(View.GONE);
        }

        binding.confirm.setOnClickListener((v) -> onConfirm());
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("PigId", mPigId);
        if (mMovePigTo != null) {
            outState.putLong("MarkAsBreedingPigActivity:MovePigTo", mMovePigTo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An id of 0 skips the lookup; a missing pig shows an error and closes the screen.
        Pig pig = (mPigId == 0) ? null : Model.pigs.find(mPigId);
        if (pig == null) {
            LeeOToastBuilder.showError(this, R.string.pig_not_found);
            finish();
            return;
        }

        AppConfiguration.onHasMultiplePens(MarkAsBreedingPigActivity.this, (hasMultiplePens) -> {
            if (hasMultiplePens != null && hasMultiplePens) {
                setMoveTo(pig);
            }
        });

        updateView(pig);
    }

    private void setMoveTo(final Pig pig) {
        penTypes = BREEDING_SOW_PEN_TYPES;
        // Any sex other than "male" uses the sow pen types.
        if (Obj.equals(pig.sex(), "male")) {
            penTypes = BREEDING_BOAR_PEN_TYPES;
        }

        DbModel pens = Model.pens;
        // With no pen of the allowed types the switch is turned off.
        if (!pens.where(new Filter("type").in(penTypes)).exists()) {
            binding.movePigSwitch.setChecked(false);
        }

        Select breedingPens = new Select().where(new Filter("type").in(penTypes));

        // The current target is kept only if it is a pen of an allowed type; otherwise the first
        // such pen by name is used, or null if there is none. For example, a gestation pen left
        // from a sow is replaced by the first breeding pen when the pig is male.
        Pen limitToPen = (mMovePigTo == null) ? null : new PenModel(breedingPens).find(mMovePigTo);
        if (limitToPen == null) {
            limitToPen = (Pen)pens.readFirst(new PenModel(breedingPens).order("pens", "name", Order.Ascending, true));
            mMovePigTo = (limitToPen == null) ? null : limitToPen.id();
        }
    }

    private void updateView(final Pig pig) {
        new ViewModelProvider(this).get(PigInfoViewModel.class).setEntity(pig);
        AppConfiguration.onHasMultiplePens(MarkAsBreedingPigActivity.this, (hasMultiplePens) -> showSelectedPen());
    }

    private void showSelectedPen() {
        // The button shows the target pen's full name, or no text when there is no target.
        Pen pen = (mMovePigTo == null) ? null : Model.pens.find((long)mMovePigTo);
        if (pen != null) {
            binding.selectPen.setText(pen.fullName(this));
        } else {
            binding.selectPen.setText(null);
        }
    }

    private void onConfirm() {
        Pig pig = Model.pigs.find(mPigId);
        // Read before any change, so the API action gets the pen the pig came from.
        Pen fromPen = pig.currentPen();
        boolean isMoving = binding.movePigSwitch.isChecked();

        Pen toPen = null;
        if (isMoving) {
            toPen = (mMovePigTo == null) ? null : Model.pens.find((long)mMovePigTo);
            if (toPen == null) {
                // Moving without a target pen only shows an error; nothing is saved.
                LeeOToastBuilder.showError(this, R.string.select_pen_title);
                return;
            }

            Validator.ValidationResult validationResult = Validator.validateMove(pig, toPen);
            if (!validationResult.isValid()) {
                validationResult.showError(this);
                return;
            }

            // With a warning, the move, breeding flag, API action and finish all run only if the
            // user accepts the dialog.
            if (validationResult.hasWarning()) {
                Pen moveToPen = toPen;
                validationResult.showWarning(this, (dialog, which) -> {
                    pig.currentPen(moveToPen);
                    pig.saveChanges();
                    pig.updateAttribute("breedingPig", true);
                    ApiActions.markAsBreedingPig(this, pig, DateHelper.now(), fromPen, moveToPen);
                    setDefaultMovePig(true);
                    setDefaultMovePigTo(moveToPen.id());
                    finish();
                });
                return;
            } else {
                // Without a warning the new pen is saved now, and the code continues to the shared
                // steps below.
                pig.currentPen(toPen);
                pig.saveChanges();
            }
        }

        pig.updateAttribute("breedingPig", true);
        // When not moving, the current pen is passed as both source and destination.
        ApiActions.markAsBreedingPig(this, pig, DateHelper.now(), fromPen, (isMoving ? toPen : fromPen));
        // The switch state is always remembered, the target pen only after a move.
        setDefaultMovePig(isMoving);
        if (toPen != null) {
            setDefaultMovePigTo(toPen.id());
        }

        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_PEN:
                // A result counts only when it is OK and carries a pen id.
                if (resultCode == RESULT_OK && data.hasExtra("nl.leeo.extra.PEN_ID")) {
                    mMovePigTo = data.getLongExtra("nl.leeo.extra.PEN_ID", 0);
                    showSelectedPen();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean getDefaultMovePig() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("MarkAsBreedingPigActivity:MovePig", true);
    }

    private void setDefaultMovePig(boolean movePig) {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("MarkAsBreedingPigActivity:MovePig", movePig)
                .apply();
    }

    /**
     * Returns null rather than 0 when nothing is stored, so setMoveTo falls back to the first
     * allowed pen.
     */
    private Long getDefaultMovePigTo() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.contains("MarkAsBreedingPigActivity:MovePigTo")) {
            return preferences.getLong("MarkAsBreedingPigActivity:MovePigTo", 0);
        }
        return null;
    }

    private void setDefaultMovePigTo(Long movePigTo) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Null removes the key, so the next start has no default pen.
        if (movePigTo != null) {
            editor.putLong("MarkAsBreedingPigActivity:MovePigTo", movePigTo);
        } else {
            editor.remove("MarkAsBreedingPigActivity:MovePigTo");
        }
        editor.apply();
    }
}
