/*
 * Checks the fixed pen type values, their labels and abbreviations, and how entity validation
 * treats sexes and pen types. Validation errors are read as a map keyed by field name.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;

/** The pen types rooms and pens may have, their labels, and the sexes a pig may have. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PenTypeAndSexTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void penTypesHaveTheirOwnLabelAndAbbreviationAndNothingElseIsValid() {
        final String[] labels = { "Breeding", "Gestation", "Farrowing", "Nursery", "Finisher" };
        final String[] abbreviations = { "Br", "Ge", "Fa", "Nu", "Fi" };
        // Labels and abbreviations are checked position by position, so ALL must keep this order.
        assertEquals(5, PenType.ALL.length);
        for (int i = 0; i < PenType.ALL.length; i++) {
            assertFalse(PenType.ALL[i], PenType.isInvalid(PenType.ALL[i]));
            assertEquals(labels[i], PenType.getLabel(context, PenType.ALL[i]));
            assertEquals(abbreviations[i], PenType.getAbbreviation(context, PenType.ALL[i]));
        }

        // Matching is exact: "Farrowing" is only a label, and "room" is no pen type; null and
        // empty are rejected too.
        for (String type : new String[] { null, "", "Farrowing", "room" }) {
            assertTrue(String.valueOf(type), PenType.isInvalid(type));
            assertNull(PenType.getLabel(context, type));
            assertNull(PenType.getAbbreviation(context, type));
        }
    }

    @Test
    public void pigsPensAndDeathCausesAcceptOnlyKnownSexesAndPenTypes() {
        // Sex must match exactly, so "Male" fails where "male" passes; a death cause rejects
        // "castrate".
        assertFalse(new Pig().sex("male").validate().containsKey("sex"));
        assertFalse(new Pig().sex("female").validate().containsKey("sex"));
        assertTrue(new Pig().sex("Male").validate().containsKey("sex"));
        assertTrue(new DeathCause().sex("castrate").validate().containsKey("sex"));

        assertFalse(new Pen().type("nursery").validate().containsKey("type"));
        // The pen type uses the same check, so "barn" is refused while "nursery" is accepted.
        assertTrue(new Pen().type("barn").validate().containsKey("type"));
    }
}
