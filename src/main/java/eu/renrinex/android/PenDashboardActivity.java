/*
 * Shows a set of action buttons for one pen. Each button opens PerformActionActivity with a pig
 * selection made of that pen and an action key, while the health button opens HealthInfoActivity
 * for the pen. The pen id is read from the intent each time it is used. Each time the screen
 * resumes, it closes when the pen can no longer be found, and otherwise sets the title from the
 * pen.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.databinding.PenDashboardActionsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.model.Model;

/**
 * The actions for the pigs of one pen (PEN_ID) as buttons, for the old way of working (nostalgia
 * mode). Each action is performed through the action hub, for this pen.
 */
@Deprecated
public class PenDashboardActivity extends BaseActivity {

    private long getPenId() {
        // Without the extra this is 0, which is then passed on unchanged to the lookup and to
        // every started screen.
        return getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();

        setContentView(R.layout.pen_dashboard_activity);
        // The binding covers only the view with id actions inside pen_dashboard_activity, so that
        // layout must contain it.
        final PenDashboardActionsBinding actions = DataBindingUtil.bind(findViewById(R.id.actions));
        setAction(actions.precautionaryTreatments, "precautionaryTreatment");
        setAction(actions.insemination, "insemination");
        setAction(actions.birth, "birth");
        setAction(actions.wean, "weaning");
        setAction(actions.moveInbound, "moveInbound");
        setAction(actions.moveOutbound, "moveOutbound");
        setAction(actions.groupWeight, "addGroupWeight");
        setAction(actions.weighPigs, "addWeight");
        setAction(actions.feedRegistration, "feedRegistration");
        setAction(actions.survey, "survey");
        setAction(actions.addNote, "note");
        setAction(actions.addPigs, "addPigs");
        setAction(actions.sendPigs, "transport");
        actions.health.setOnClickListener(v -> startActivity(new Intent(getContext(), HealthInfoActivity.class)
                .putExtra("nl.leeo.extra.PEN_ID", getPenId())));
    }

    private void setAction(View button, String action) {
        // The pen id is read when the button is tapped, not when the listener is set.
        button.setOnClickListener(v -> startActivity(new Intent(getContext(), PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPens(getPenId()))
                .putExtra("nl.leeo.extra.ACTION", action)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen after the pen has gone closes it
        // instead of showing stale buttons.
        final Pen pen = Model.pens.find(getPenId());
        if (pen == null) {
            finish();
            return;
        }
        setTitle(pen.fullName(this));
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
