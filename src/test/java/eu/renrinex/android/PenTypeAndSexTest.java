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

/** The pen types rooms and pens may have, their labels, and the sexes a pig may have. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PenTypeAndSexTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void penTypesHaveTheirOwnLabelAndAbbreviationAndNothingElseIsValid() {
        final String[] labels = { "Breeding", "Gestation", "Farrowing", "Nursery", "Finisher" };
        final String[] abbreviations = { "Br", "Ge", "Fa", "Nu", "Fi" };
        assertEquals(5, PenType.ALL.length);
        for (int i = 0; i < PenType.ALL.length; i++) {
            assertFalse(PenType.ALL[i], PenType.isInvalid(PenType.ALL[i]));
            assertEquals(labels[i], PenType.getLabel(context, PenType.ALL[i]));
            assertEquals(abbreviations[i], PenType.getAbbreviation(context, PenType.ALL[i]));
        }

        for (String type : new String[] { null, "", "Farrowing", "room" }) {
            assertTrue(String.valueOf(type), PenType.isInvalid(type));
            assertNull(PenType.getLabel(context, type));
            assertNull(PenType.getAbbreviation(context, type));
        }
    }

    @Test
    public void onlyLowerCaseMaleAndFemaleAreSexes() {
        assertFalse(Sex.isInvalid("male"));
        assertFalse(Sex.isInvalid("female"));
        assertTrue(Sex.isInvalid("Male"));
        assertTrue(Sex.isInvalid("castrate"));
        assertTrue(Sex.isInvalid(""));
    }
}
