package eu.renrinex.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * The feedback sounds played while scanning, one per number, so the user can tell the outcome
 * without looking at the screen. They are platform tones, so no sound files are shipped:
 * <ol start="0">
 *   <li>error, the scan was rejected</li>
 *   <li>success</li>
 *   <li>accepted, but already registered before</li>
 *   <li>warning, e.g. a withdrawal period</li>
 *   <li>stable weight read from the scale</li>
 *   <li>skipped or neutral tag</li>
 *   <li>other kind of scan, e.g. a barcode or a switch of pen</li>
 *   <li>device disconnected</li>
 *   <li>shot confirmed</li>
 *   <li>extra shot detected</li>
 * </ol>
 * Any other number, such as -1 for a scan that was not handled, plays nothing.
 */
public abstract class Sounds {

    /**
     * Each row is indexed by a sound number from the class comment and holds a tone type and its
     * duration in milliseconds. Reordering the rows changes which sound every caller hears.
     */
    private static final int[][] TONES = {
            { ToneGenerator.TONE_PROP_NACK, 400 },
            { ToneGenerator.TONE_PROP_ACK, 150 },
            { ToneGenerator.TONE_PROP_BEEP2, 250 },
            { ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 600 },
            { ToneGenerator.TONE_PROP_BEEP, 300 },
            { ToneGenerator.TONE_CDMA_PIP, 150 },
            { ToneGenerator.TONE_PROP_PROMPT, 300 },
            { ToneGenerator.TONE_CDMA_CALLDROP_LITE, 600 },
            { ToneGenerator.TONE_CDMA_CONFIRM, 400 },
            { ToneGenerator.TONE_SUP_ERROR, 600 },
    };

    private static ToneGenerator sToneGenerator;

    public static synchronized void initialize(Context context) {
        // Repeated calls keep the first generator. If creating it fails, later calls try again.
        if (sToneGenerator == null) {
            try {
                // The tones play at the generator's full volume, scaled by the device's
                // notification volume.
                sToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                // Thrown when the audio system has no room for another player; the app then runs
                // without feedback sounds.
                Log.e("Sounds", "Could not create tone generator", e);
            }
        }
    }

    /**
     * A new tone cuts off the one still playing, so rapid scans each give their own feedback.
     */
    public static synchronized void play(int sound) {
        // This also plays nothing when initialize failed or after destroy.
        if (sToneGenerator == null || sound < 0 || sound >= TONES.length) {
            return;
        }
        sToneGenerator.startTone(TONES[sound][0], TONES[sound][1]);
    }

    public static synchronized void destroy() {
        if (sToneGenerator != null) {
            // The field is cleared so that play does nothing afterwards and a later initialize
            // creates a new generator.
            sToneGenerator.release();
            sToneGenerator = null;
        }
    }
}
