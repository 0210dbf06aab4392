/*
 * Checks how Str.next steps the last letter or digit of a name, and how Str.increase adds a count.
 */
package nl.elvevex.android.shared.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The barn layout wizard names the next room and pen with Str.next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrTest {

    @Test
    public void nextStepsTheLastAlphanumericAndCarriesLeft() {
        assertEquals("Room 2", Str.next("Room 1"));
        // The 9 wraps to 0 and carries into a, giving b0; z carries past the start and grows to
        // aa.
        assertEquals("b0", Str.next("a9"));
        assertEquals("aa", Str.next("z"));
        // The digit run grows from 9 to 10 instead of carrying into the dash.
        assertEquals("A-10", Str.next("A-9"));
        assertEquals("P13", Str.increase("P10", 3));
    }
}
