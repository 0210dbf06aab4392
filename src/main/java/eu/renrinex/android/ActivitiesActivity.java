/*
 * Shows a menu of farm tasks in which each entry opens another screen through an Intent. onCreate
 * inflates the layout with data binding, then draws composite icons into the left compound
 * drawable of four entries: badge icons for pregnancy check and error correction, and a layered
 * truck and arrow for the two transport entries. It then attaches one click listener per entry,
 * and the distributions entry picks its target screen from model state at the moment of the click.
 * onResume decides, on every return to the screen, whether the distributions and feed registration
 * entries are visible.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.activity.AddWeightsActivity;
import eu.renrinex.android.activity.ChangePigIdentifierActivity;
import eu.renrinex.android.activity.EventListActivity;
import eu.renrinex.android.activity.RegisterHeatActivity;
import eu.renrinex.android.databinding.ActivitiesActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.graphics.drawable.DrawableFactory;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome.Icon;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

@Deprecated
public class ActivitiesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setLogoBackground();
        final ActivitiesActivityBinding binding = setContentDataBinding(R.layout.activities_activity);

        // The boolean selects the arrow: false draws a left arrow for outgoing transport, true a
        // right arrow for incoming.
        setTransportIcon(binding.outgoingTransport, false);
        setTransportIcon(binding.incomingTransport, true);
        setPregnancyCheckIcon(binding.pregnancyCheck);
        setErrorCorrectionIcon(binding.correctError);

        binding.reportDeath.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ReportDeathActivity.class));
        });

        binding.changeTag.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ChangePigIdentifierActivity.class));
        });

        binding.insemination.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), InseminationActivity.class));
        });

        binding.pregnancyCheck.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), PregnancyCheckActivity.class));
        });

        binding.outgoingTransport.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), TransportListActivity.class));
        });

        binding.incomingTransport.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ReceiveTransportActivity.class));
        });

        binding.addWeights.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AddWeightsActivity.class));
        });

        binding.fatThickness.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), FatThicknessActivity.class));
        });

        binding.neuter.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), NeuterActivity.class));
        });

        binding.registerHeat.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), RegisterHeatActivity.class));
        });

        binding.linkSlaughterTags.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), LinkSlaughterTagsActivity.class));
        });

        // The queries run on each click, so they reflect the current data. If any distribution is
        // still performing its allotment, or any distribution pig has no movedAt value yet, the
        // list opens so that work can continue. Otherwise a new distribution is created.
        binding.pigDistributions.setOnClickListener(v -> {
            if (Model.pigDistributions.where(new Filter("performingAllotment").is(true)).exists() || Model.pigDistributionPigs.where(
                new Filter("movedAt").nil()
            ).exists()) {
                startActivity(new Intent(getContext(), DistributionListActivity.class));
            } else {
                startActivity(new Intent(getContext(), CreateDistributionActivity.class));
            }
        });

        binding.addPigs.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AddPigsActivity.class));
        });

        binding.feedRegistration.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), FeedRegistrationActivity.class));
        });

        binding.events.setOnClickListener(v -> {
            // The current session user is looked up at click time and the id is passed as an
            // extra, so the event list receives that user's id.
            startActivity(new Intent(getContext(), EventListActivity.class).putExtra("nl.leeo.extra.USER_ID", Session.get().currentUser(getContext()).id()));
        });

        binding.correctError.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ErrorCorrectionActivity.class));
        });

        binding.surveyResults.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SurveyResultListActivity.class));
        });
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        // Tells the base activity that this menu may also be shown in portrait.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is done in onResume, not onCreate, so pens or feeders added on other screens take
        // effect when the user comes back. The entry needs more than two pens: with 2 pens it is
        // hidden, with 3 it is shown.
        findViewById(R.id.pig_distributions).setVisibility(Model.pens.count() > 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.feed_registration).setVisibility(Model.feeders.exists() ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing a ColorStateList rather than a single color lets the icon follow the same pressed
     * and disabled states as the entry's text.
     */
    private IconDrawable createMenuIcon(Icon icon, ColorStateList colorStateList) {
        return new IconDrawable.Builder(getContext(), icon)
                .setColor(colorStateList)
                .setIconSizeDimen(R.dimen.icon_size_md)
                .build();
    }

    /**
     * A badge drawable with a medium eye dropper as the main icon and a check at half the medium
     * size, anchored to the bottom right.
     */
    private void setPregnancyCheckIcon(TextView textView) {
        textView.setCompoundDrawables(
            DrawableFactory.createBadgeDrawable(
                createMenuIcon(Icon.eye_dropper, textView.getTextColors()),
                new IconDrawable.Builder(getContext(), Icon.check)
                    .setColor(textView.getTextColors())
                    .setIconSize(getResources().getDimension(R.dimen.icon_size_md) / 2f)
                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                    .build()
            ), null, null, null
        );
    }

    /**
     * The main warning icon takes the warning color, while the small pencil badge follows the
     * entry's text colors.
     */
    private void setErrorCorrectionIcon(TextView textView) {
        textView.setCompoundDrawables(
            DrawableFactory.createBadgeDrawable(
                createMenuIcon(Icon.warning, ContextCompat.getColorStateList(this, R.color.warning)),
                new IconDrawable.Builder(getContext(), Icon.pencil)
                    .setColor(textView.getTextColors())
                    .setIconSize(getResources().getDimension(R.dimen.icon_size_md) / 2f)
                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                    .build()
            ), null, null, null
        );
    }

    /**
     * setCompoundDrawables uses whatever bounds the drawables already have and does not apply
     * intrinsic sizes, so the truck's bounds are set explicitly and copied to the other layers.
     */
    private void setTransportIcon(TextView textView, boolean direction) {
        IconDrawable truckIcon = createMenuIcon(Icon.truck, textView.getTextColors());
        truckIcon.setBounds(0, 0, truckIcon.getIntrinsicWidth(), truckIcon.getIntrinsicHeight());

        IconDrawable arrowIcon = new IconDrawable.Builder(getContext(), direction ? Icon.arrow_right : Icon.arrow_left)
                .setColorResource(R.color.secondary)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL)
                .build();
        // The bottom padding lifts the small arrow slightly within its vertically centred
        // position.
        arrowIcon.setPadding(0, 0, 0, getResources().getDimension(R.dimen.icon_padding_sm));

        Drawable drawable = new LayerDrawable(new Drawable[] { truckIcon, arrowIcon });
        // The arrow gets the truck's full bounds, so its RIGHT | CENTER_VERTICAL gravity places it
        // over the right side of the truck. The layer drawable gets the same bounds so the text
        // view lays it out at the truck's size.
        arrowIcon.setBounds(truckIcon.getBounds());
        drawable.setBounds(truckIcon.getBounds());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
