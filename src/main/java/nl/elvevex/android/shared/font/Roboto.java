/*
 * Loads a thin font asset once through initialize and hands it out via thin(), keeping it on one
 * enum-held shared instance.
 */
package nl.elvevex.android.shared.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/**
 * Thin Typeface font for use in code.
 */

public class Roboto {

    private Typeface mThinTypeface;

    private Roboto() {
    }

    public static void initialize(Context context) {

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto-thin.ttf");

        if (typeface == null) Log.e("Roboto", "Font asset cannot be found.");

        // The enum constant is built only once, so every call here writes to the same object.
        Roboto roboto = Singleton.INSTANCE.get();
        roboto.mThinTypeface = typeface;
    }

    public static Typeface thin() {
        // Returns null until initialize has been called.
        return Singleton.INSTANCE.get().mThinTypeface;
    }

    private enum Singleton {
        INSTANCE;

        private final Roboto mInstance;

        Singleton() {
            mInstance = new Roboto();
        }

        public Roboto get() {
            return mInstance;
        }
    }
}
