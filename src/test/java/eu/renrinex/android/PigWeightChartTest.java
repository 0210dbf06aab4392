/*
 * Checks that a pig's weight screen charts only that pig's weighings, in date order. The test logs
 * in a user by saving an API token and making it the session's current token. It saves two pigs
 * and three weighings, then opens the weight activity with the pig's id as an extra. After the
 * main looper runs the queued work, it reads the chart's first data set for the entries and the
 * second for its label.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import eu.renrinex.android.activity.PigWeightActivity;
import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.entity.Weight;

import nl.elvevex.android.shared.util.DateHelper;

/** Under the manifest's App: a pig's weight screen charts the pig's own weights, oldest first. */
@RunWith(RobolectricTestRunner.class)
public class PigWeightChartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The weighing is saved with type "normal" and a creation time of now, and the weighing date
     * is taken from the caller.
     */
    private static Weight weigh(Pig pig, int grams, Date on) {
        final Weight weight = new Weight().pigId(pig.id()).weight(grams).type("normal").weighedOn(on).createdAt(DateHelper.now());
        weight.save();
        return weight;
    }

    @Test
    public void thePigsWeightsBecomeTheChartsEntries() {
        // A metric user
        final User user = new User().userName("jdoe").role("customer_admin");
        user.save();
        final ApiToken token = new ApiToken().userId(user.id()).accessToken("access").refreshToken("refresh")
                .expiresAt(DateHelper.addDays(DateHelper.now(), 1));
        token.save();
        // The activity reads the current user from the session, so the token is set before the
        // activity is built.
        Session.get().setCurrentToken(context, token);

        final Pig pig = new Pig().sex("male").bornOn(DateHelper.addDays(DateHelper.now(), -40));
        pig.save();
        // This pig's weighing must be left out of the chart, and the entry count of 2 below shows
        // that it is.
        final Pig other = new Pig().sex("male");
        other.save();
        final Date later = DateHelper.addDays(DateHelper.now(), -3);
        final Date earlier = DateHelper.addDays(DateHelper.now(), -30);
        // The later weighing is saved first, so an 8000 g first entry shows the chart is sorted by
        // weighing date, not by save order.
        weigh(pig, 25000, later);
        weigh(other, 9000, earlier);
        weigh(pig, 8000, earlier);

        final PigWeightActivity activity = Robolectric.buildActivity(PigWeightActivity.class,
                new Intent(context, PigWeightActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id())).setup().get();
        // The main looper is idled so work the activity posted has run before the chart is read.
        shadowOf(Looper.getMainLooper()).idle();

        final PatchedLineChart chart = activity.findViewById(R.id.weightsChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        final ILineDataSet weights = chart.getLineData().getDataSets().get(0);
        assertEquals(activity.getString(R.string.pig_weight), weights.getLabel());
        assertEquals(2, weights.getEntryCount());
        // each entry is a weighing: its day against its grams
        final Entry first = weights.getEntryForIndex(0);
        assertEquals(8000f, first.getY(), 0f);
        // The long time is widened to float, as the entry's X value was, so a zero delta compares
        // two equal floats despite lost precision.
        assertEquals(((Weight) first.getData()).weighedOn().getTime(), first.getX(), 0f);
        assertEquals(25000f, weights.getEntryForIndex(1).getY(), 0f);
        assertTrue(weights.getEntryForIndex(1).getX() > first.getX());
        // a growing pig is set against the minimum recommended weight from its first weighing on
        assertEquals(activity.getString(R.string.minimumRecommendedWeight), chart.getLineData().getDataSets().get(1).getLabel());
    }
}
