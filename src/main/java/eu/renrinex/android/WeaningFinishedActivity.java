/*
 * Shows the end of weaning one pen, with the last weaned pig and its weight. Whenever the screen
 * is left, it confirms the pen's queued wean actions and starts a sync if any were confirmed. The
 * next-pen button also opens StartWeaningActivity and passes on the weight entry type. The static
 * confirmApiActions lets other screens confirm a sow's litter the same way.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import eu.renrinex.android.activity.StartWeaningActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.Obj;

/**
 * Shown when a pen (PEN_ID) is weaned: the last weaned pig (LAST_PIG_ID) with its weight, then the
 * next pen or the end. Weaning queues its actions unconfirmed, so weights can still change during
 * weaning; leaving this screen confirms them and starts a sync.
 */
public class WeaningFinishedActivity extends BaseActivity {

    /**
     * Confirms the queued weaning of the sow's litter: the wean actions from her pen. Returns
     * whether any was confirmed, i.e. whether there is something to sync.
     */
    public static boolean confirmApiActions(@Nullable Pig sow) {
        // A missing sow, or a sow without a current pen, confirms nothing and returns false.
        final Pen pen = sow == null ? null : sow.currentPen();
        return pen != null && confirmApiActions(pen);
    }

    private static boolean confirmApiActions(Pen pen) {
        // Only actions of the wean call related to this pen's id are confirmed.
        return ApiActions.confirmForRelation("leeo/v2/wean", "Pen", new long[]{pen.id()});
    }

    /**
     * Set once in onCreate; confirm reads it on each way out.
     */
    private Pen mPen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.weaning_title);
        setLogoBackground();
        setContentView(R.layout.activity_weaning_finished);

        mPen = Model.pens.find(requireLongExtra("nl.leeo.extra.PEN_ID"));
        // Returning before the buttons get their listeners means neither button can confirm a pen
        // that was not found.
        if (mPen == null) {
            LeeOToastBuilder.showError(this, R.string.location_not_found);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.header)).setText(mPen.fullName(this));
        ((TextView) findViewById(R.id.message)).setText(R.string.weaning_finished_confirmation);

        final Long lastPigId = getLongExtra("nl.leeo.extra.LAST_PIG_ID");
        final Pig lastPig = lastPigId == null ? null : Model.pigs.find(lastPigId);
        // The weight is looked up only when the pig itself exists; a missing pig or weight hides
        // its view.
        final Weight lastWeight = lastPig == null ? null : WeaningActivity.getWeaningWeight(lastPigId);
        final TextView lastPigView = findViewById(R.id.last_pig);
        final TextView lastWeightView = findViewById(R.id.last_weight);
        if (lastPig != null) {
            lastPigView.setText(lastPig.currentCodeOrEarTag());
        } else {
            lastPigView.setVisibility(View.GONE);
        }
        if (lastWeight != null) {
            // The weight is formatted in imperial units only when the session's unit is exactly
            // "imperial".
            lastWeightView.setText(Weight.formatWeight(this, lastWeight.weight(), Obj.equals(Session.get().unitOfMeasurement(this), "imperial")));
        } else {
            lastWeightView.setVisibility(View.GONE);
        }

        findViewById(R.id.next_pen).setOnClickListener(v -> {
            confirm();
            final Intent intent = new Intent(this, StartWeaningActivity.class);
            // The weight entry type is copied only when it was given, so the next weaning gets the
            // same one.
            if (getIntent().hasExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE")) {
                intent.putExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE", getIntent().getStringExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE"));
            }
            startActivity(intent);
            finish();
        });
        findViewById(R.id.finish).setOnClickListener(v -> {
            confirm();
            finish();
        });
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    /**
     * A sync is started only when at least one action was confirmed.
     */
    private void confirm() {
        if (confirmApiActions(mPen)) {
            startSynchronization();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, up and home confirm before leaving, just as both buttons do.
        confirm();
        super.onBackPressed();
    }

    @Override
    protected void navigateUp() {
        confirm();
        super.navigateUp();
    }

    @Override
    protected void navigateHome() {
        confirm();
        super.navigateHome();
    }
}
