/*
 * Turns a pig or pen, taken from the extras or from a scan, into a checked sow and hands her to
 * BirthFacade.startBirth. Scanned tags go to ScanPigHelper, which has this activity as its
 * callback. A pen with exactly one breeding female stands for her. When the check answers
 * wrongPen, a move screen offers MovePigActivity. Its result, like that of a new insemination,
 * reloads the sow kept in PigInfoViewModel and runs the check again. Once the birth starts, this
 * screen finishes.
 */
package eu.renrinex.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.MovePigActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.facade.BirthFacade;
import eu.renrinex.android.fragment.PrepareBirthFragment;
import eu.renrinex.android.fragment.PrepareBirthScanFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.OnClickActionViewModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.util.Obj;

/**
 * Finds the sow whose birth is registered, from PIG_ID, PEN_ID or a scanned sow or farrowing pen,
 * checks her (BirthFacade) and starts the birth flow for her insemination. WEIGHT_ENTRY_METHOD is
 * passed on to the birth.
 */
public class PrepareBirthActivity extends BaseActivity implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback, BirthFacade.Callback {

    /**
     * Request codes that tell apart the two results that lead to a renewed check of the sow.
     */
    private static final int REQUEST_INSEMINATION = 1001;
    private static final int REQUEST_FARROWING_PEN = 1002;

    /**
     * Built with this activity as its callback; onTag hands it every scanned tag.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.birth_title);
        setLogoBackground();
        setActionBarHomeEnabled();
        setContentView(R.layout.activity_prepare_birth);

        // After recreation the fragment manager restores the fragments and the extras are not
        // handled again, so the sow is not checked or started twice.
        if (savedInstanceState == null) {
            getViewModel(InstructionViewModel.class).setInstruction(getText(R.string.scanFragment_scanSowOrPen));
            // commitNow puts the scan fragment in place at once, before onSow or onPen below may
            // replace it or set instructions.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new PrepareBirthScanFragment()).commitNow();

            final Long pigId = getLongExtra("nl.leeo.extra.PIG_ID");
            final Long penId = getLongExtra("nl.leeo.extra.PEN_ID");
            final Pig pig = pigId == null ? null : Model.pigs.find(pigId);
            final Pen pen = penId == null ? null : Model.pens.find(penId);
            // A pig extra wins over a pen extra; when neither is found the screen just waits for a
            // scan.
            if (pig != null) {
                onSow(pig);
            } else if (pen != null) {
                onPen(null, pen);
            }
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(ScanTagInterface scanTagInterface, Pig pig, int tagType) {
        return onSow(pig);
    }

    /**
     * A farrowing pen stands for its sow; with no sow or several, the sow itself is asked for.
     */
    @Override
    public int onPen(ScanTagInterface scanTagInterface, Pen pen) {
        // The pen type is only checked when more than one pen exists, so with a single pen any
        // type is accepted.
        if (Model.pens.count() > 1 && !Obj.equals(pen.type(), "farrowing")) {
            Sounds.play(0);
            LeeOToastBuilder.showError(this, R.string.pen_is_not_farrowing_pen);
            return -1;
        }
        // Only breeding females in the pen count as sows; exactly one is taken as the scanned sow.
        final PigModel sows = pen.pigs().breeding().females();
        if (sows.count() == 1) {
            return onSow(sows.first());
        }
        Sounds.play(3);
        getViewModel(PenViewModel.class).setEntity(pen);
        final InstructionViewModel instruction = getViewModel(InstructionViewModel.class);
        // With no sow, the header tells an empty pen apart from one holding other pigs; with
        // several sows, the user is asked to scan the sow herself.
        if (sows.count() == 0) {
            instruction.setHeader(getText(pen.isEmpty() ? R.string.pen_is_empty : R.string.prepareBirth_noSow_header));
            instruction.setInstruction(getText(R.string.prepareBirth_penEmpty_message));
        } else {
            instruction.setHeader(getText(R.string.prepareBirth_multipleSows_header));
            instruction.setInstruction(getText(R.string.prepareBirth_multipleSows_message));
        }
        return -1;
    }

    /**
     * A sow outside a farrowing pen is moved there first; any other objection is shown and the
     * scan goes on.
     */
    private int onSow(Pig sow) {
        getViewModel(PigInfoViewModel.class).setEntity(sow);
        // The check without a context gives the value compared with "wrongPen"; the call with this
        // activity below gives the text that is shown.
        final CharSequence error = BirthFacade.validateBirthForPig(null, sow);
        if ("wrongPen".equals(error)) {
            Sounds.play(3);
            showMoveToFarrowingPen(sow);
            return -1;
        } else if (error != null) {
            Sounds.play(0);
            LeeOToastBuilder.showError(this, BirthFacade.validateBirthForPig(this, sow), 3500, null);
            return -1;
        }
        Sounds.play(1);
        // The sow's last insemination is passed; BirthFacade answers through the callbacks below.
        BirthFacade.startBirth(this, sow, sow.lastInsemination(), this);
        return 1;
    }

    private void showMoveToFarrowingPen(Pig sow) {
        final InstructionViewModel instruction = getViewModel(InstructionViewModel.class);
        instruction.setHeader(getText(R.string.pig_location_unknown));
        instruction.setInstruction(getText(R.string.pig_is_not_in_farrowing_pen));
        // The button starts MovePigActivity with the farrowing pen type and this sow's id; its
        // result comes back as REQUEST_FARROWING_PEN.
        getViewModel(OnClickActionViewModel.class).configurePrimaryAction(getText(R.string.prepareBirth_selectPen), v ->
                startActivityForResult(new Intent(this, MovePigActivity.class)
                        .putExtra("nl.leeo.extra.PEN_TYPE", "farrowing")
                        .putExtra("nl.leeo.extra.PIG_ID", sow.id()), REQUEST_FARROWING_PEN));
        replaceFragment(R.id.fragment_container, new PrepareBirthFragment(), "Move", FragmentAnimation.HorizontalForward);
    }

    @Override
    public void onStartBirth(Pig sow, Insemination insemination, Intent intent) {
        if (getIntent().hasExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD")) {
            intent.putExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD", getIntent().getStringExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD"));
        }
        startActivity(intent);
        // Back from the birth does not return to the scan screen.
        finish();
    }

    @Override
    public void onCreateInsemination(Pig preferredSow, Intent intent) {
        // The new insemination's result is awaited so the sow can be checked again with it.
        startActivityForResult(intent, REQUEST_INSEMINATION);
    }

    @Override
    public void onCanceled() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled moves and inseminations leave the current screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both the new insemination and the move change the sow, so she is checked again.
        final Pig sow = getViewModel(PigInfoViewModel.class).getPig().getValue();
        if (sow != null && (requestCode == REQUEST_INSEMINATION || requestCode == REQUEST_FARROWING_PEN)) {
            // She is reloaded so the check sees her new pen or insemination.
            sow.reload();
            final Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // When the move screen is showing, one back stack entry is popped so the check starts
            // again from the scan screen.
            if (current instanceof PrepareBirthFragment) {
                getSupportFragmentManager().popBackStack();
            }
            onSow(sow);
        }
    }
}
