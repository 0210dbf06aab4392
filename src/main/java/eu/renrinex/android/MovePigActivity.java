/*
 * A pen picker that moves a set of pigs into the chosen pen. Pig ids come from intent extras. The
 * offered pen types are narrowed to those valid for the move, and the pigs' current pen is
 * disabled when they all share one. A scanned pen, a tapped pen or a confirmed selection each go
 * through movePigs, which validates, may warn, and then asks for confirmation. onMove applies the
 * move and synchronizes unless APPLY_CHANGES is false, then returns the pen and pig ids to the
 * caller. When MOVE_CANCELABLE is false, back, up and home are blocked with an error toast.
 */
package eu.renrinex.android;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.fragment.PenListFragment;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagModule;

import java.util.Arrays;
import java.util.Collection;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Arr;

public class MovePigActivity extends PenListActivity {

    /**
     * The extras are checked in order: the PIG_IDS array, then a single PIG_ID, then ids plucked
     * from the PIG_SELECTION model. It returns null when none is present. The intent is re-read on
     * every call.
     */
    protected long[] getPigIds() {
        long[] pigIds = getIntent().getLongArrayExtra("nl.leeo.extra.PIG_IDS");
        if (pigIds == null) {
            if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
                // The default of 0 is never used, because hasExtra was checked first.
                pigIds = new long[] { getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0) };
            } else if (getIntent().hasExtra("nl.leeo.extra.PIG_SELECTION")) {
                pigIds = Arr.toPrimitives(getPigParcelable().getModel().pluckLong("pigs", "_id"));
            }
        }
        return pigIds;
    }

    private PigSelection getPigParcelable() {
        return getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION");
    }

    @Override
    protected int getChoiceMode() {
        return 0;
    }

    @Override
    protected boolean shouldSwitchLocationChangeCurrent() {
        return false;
    }

    /**
     * A null validator result means no restriction, so the parent's types are returned. Otherwise
     * the valid set is narrowed in place. For example, valid {A,B,C} with parent {B,D} gives {B};
     * a null parent leaves all valid types.
     */
    @Override
    protected Collection getRequestedPenTypes() {
        final Collection validPenTypes = Validator.getValidPenTypesForMove(getPigIds(), getCustomerLocationId());
        Collection penTypes = super.getRequestedPenTypes();

        if (validPenTypes == null) {
            return penTypes;
        } else if (penTypes != null) {
            validPenTypes.retainAll(penTypes);
        }

        return validPenTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default is true, so only an explicit false hides the Up affordance.
        if (!getIntent().getBooleanExtra("nl.leeo.extra.MOVE_CANCELABLE", true)) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }
        }

        setTitle(R.string.move_title);

        if (getPigIds().length == 0) {
            LeeOToastBuilder.showError(this, R.string.pig_list_empty);
            finish();
        }

        // Only when exactly one distinct non-null pen exists is it disabled. For example, all pigs
        // in pen 7 disables 7, while pigs in pens 7 and 9 disable nothing.
        final Long[] pigPenIds = new Select()
            .from("pigs")
            .where(new Filter("_id").in(getPigIds()))
            .pluckLong("DISTINCT penId");

        if (pigPenIds.length == 1 && pigPenIds[0] != null) {
            setDisabledIds(Arrays.asList(pigPenIds));
        }
    }

    /**
     * An invalid move plays a sound and shows the error, restarting the reader when the error is
     * dismissed. A warning lets the user continue to the confirmation or restart the reader. A
     * clean result plays the success sound only for scanned pens.
     */
    private void movePigs(ScanTagModule scanModule, Pen pen, boolean notifyOnSuccess) {
        Validator.ValidationResult validationResult = Validator.validateMove(getPigIds(), pen);
        if (!validationResult.isValid()) {
            Sounds.play(0);
            validationResult.showError(this, dialog -> scanModule.startReader());
        } else if (validationResult.hasWarning()) {
            Sounds.play(0);
            validationResult.showWarning(this, (dialog, which) -> {
                dialog.dismiss();

                confirmMove(scanModule, pen);
            }, (dialog -> scanModule.startReader()));
        } else {
            if (notifyOnSuccess) {
                Sounds.play(1);
            }

            confirmMove(scanModule, pen);
        }
    }

    protected void confirmMove(ScanTagModule scanModule, final Pen pen) {
        final int count = getPigIds().length;

        // The reader is paused only if it was actually running, and only then is it restarted on
        // cancel.
        final boolean scanning = scanModule.isEnabled() && !scanModule.isPaused();
        if (scanning) {
            scanModule.pauseReader();
        }

        LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.info);
        // count both selects the plural form and fills the format together with the pen name.
        builder.setMessage(getResources().getQuantityString(R.plurals.movement_movePig_confirmationWithQuantity, count, count, pen.name()));
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, which) -> dialog.cancel());
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
            dialog.dismiss();
            onMove(pen.id());
        });
        if (scanning) {
            builder.setOnCancelListener(dialog -> scanModule.startReader());
        }
        builder.show();
    }

    protected void onMove(long penId) {
        long[] pigIds = getPigIds();
        if (getIntent().getBooleanExtra("nl.leeo.extra.APPLY_CHANGES", true)) {
            Pen pen = new Pen();
            // Only the id is set, then the syncId and type columns are reloaded before
            // PigHelper.move uses the pen.
            pen.setId(penId).reload("syncId", "type");
            PigHelper.move(getContext(), pigIds, pen);
            startSynchronization();
        }
        // Runs whether or not changes were applied, so the caller always receives the chosen pen
        // and pig ids.
        setResultAndFinish(penId, pigIds);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("nl.leeo.extra.MOVE_CANCELABLE", true)) {
            super.onBackPressed();
        } else {
            LeeOToastBuilder.showError(this, R.string.move_mandatory, 3500, null);
        }
    }

    @Override
    protected void navigateUp() {
        if (getIntent().getBooleanExtra("nl.leeo.extra.MOVE_CANCELABLE", true)) {
            super.navigateUp();
        } else {
            LeeOToastBuilder.showError(this, R.string.move_mandatory, 3500, null);
        }
    }

    @Override
    protected void navigateHome() {
        if (getIntent().getBooleanExtra("nl.leeo.extra.MOVE_CANCELABLE", true)) {
            super.navigateHome();
        } else {
            LeeOToastBuilder.showError(this, R.string.move_mandatory, 3500, null);
        }
    }

    protected void setResultAndFinish(long penId, long[] pigIds) {
        // A result is set only when the activity was started for a result.
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra("nl.leeo.extra.PEN_ID", penId);
            result.putExtra("nl.leeo.extra.PIG_IDS", pigIds);
            setResult(RESULT_OK, result);
        }

        finish();
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long id) {
        final Collection disabledIds = fragment.getDisabledIds();
        if (disabledIds != null && disabledIds.contains(id)) {
            return;
        }

        final Pen pen = Model.pens.find(id);
        movePigs(fragment.getScanTagModule(), pen, true);
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long id) {
        final Collection disabledIds = fragment.getDisabledIds();
        if (disabledIds != null && disabledIds.contains(id)) {
            LeeOToastBuilder.showError(getContext(), R.string.generic_error);
            return;
        }

        final Pen pen = Model.pens.find(id);
        movePigs(fragment.getScanTagModule(), pen, false);
    }

    @Override
    public void onConfirm() {
        final PenListFragment fragment = getFragment();
        final SelectionTracker tracker = fragment.getTracker();
        if (tracker != null && tracker.hasSelection()) {
            // Only the first selected key is used; the cast unboxes the selection key to a pen id.
            final long id = (long)tracker.getSelection().iterator().next();
            final Pen pen = Model.pens.find(id);
            movePigs(fragment.getScanTagModule(), pen, false);
        }
    }

    @Override
    protected boolean isPerformActionEnabled() {
        return false;
    }
}
