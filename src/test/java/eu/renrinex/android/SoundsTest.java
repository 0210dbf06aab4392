package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.HashSet;
import java.util.Set;

/** The scan feedback sounds: each number its own tone, unknown numbers and a released player none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundsTest {

    @After
    public void tearDown() {
        // Each test gets a released player, so the next initialize starts fresh.
        Sounds.destroy();
    }

    @Test
    public void everyFeedbackNumberPlaysItsOwnToneAndOthersPlayNothing() {
        Sounds.initialize(RuntimeEnvironment.getApplication());
        // The reset comes after initialize so only tones from the plays below are counted.
        ShadowToneGenerator.reset();

        final Set<Integer> tones = new HashSet<>();
        for (int sound = 0; sound <= 9; sound++) {
            Sounds.play(sound);
            assertEquals("sound " + sound, sound + 1, ShadowToneGenerator.getPlayedTones().size());
            assertTrue("sound " + sound + " repeats a tone", tones.add(ShadowToneGenerator.getPlayedTones().get(sound).type()));
        }

        // -1 is what a scan handler returns for a tag it did not handle.
        Sounds.play(-1);
        Sounds.play(10);
        Sounds.destroy();
        Sounds.play(1);
        // Ten tones are exactly the ones from 0 to 9. The out-of-range numbers and the play after
        // destroy added none.
        assertEquals(10, ShadowToneGenerator.getPlayedTones().size());
    }
}
