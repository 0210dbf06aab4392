package eu.renrinex.android;

import androidx.annotation.NonNull;

public abstract class Sex {

    /**
     * Only "male" and "female" are valid, case sensitive like the values the server sends. The
     * switch throws NullPointerException on null, so callers check for null first.
     */
    public static boolean isInvalid(@NonNull final String sex) {
        // Strings are compared with equals, so "Male" or " male" counts as invalid.
        switch (sex) {
            case "male":
            case "female":
                return false;
            default:
                return true;
        }
    }
}
