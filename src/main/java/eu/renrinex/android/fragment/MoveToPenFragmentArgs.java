/*
 * Typed wrapper around the fragment's argument Bundle, with a required PenId and an
 * allowPenSwitching flag that defaults to false. fromBundle reads a Bundle into a map, toBundle
 * writes it back, and the Builder assembles a new set, as MoveToPenFragment does when it switches
 * pens. Values sit in a raw HashMap and are cast and unboxed on read, so each key must hold the
 * type its getter expects.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class MoveToPenFragmentArgs {
    private final HashMap arguments = new HashMap();

    private MoveToPenFragmentArgs() {
    }

    private MoveToPenFragmentArgs(HashMap other) {
        // Copies the map, so later Builder calls do not change an instance that was already built.
        arguments.putAll(other);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static MoveToPenFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MoveToPenFragmentArgs __result = new MoveToPenFragmentArgs();
        bundle.setClassLoader(MoveToPenFragmentArgs.class.getClassLoader());
        // A missing PenId throws IllegalArgumentException, so every instance read from a Bundle
        // has one; a missing allowPenSwitching is stored as false.
        if (bundle.containsKey("PenId")) {
            long penId;
            penId = bundle.getLong("PenId");
            __result.arguments.put("PenId", penId);
        } else {
            throw new IllegalArgumentException("Required argument \"PenId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("allowPenSwitching")) {
            boolean allowPenSwitching;
            allowPenSwitching = bundle.getBoolean("allowPenSwitching");
            __result.arguments.put("allowPenSwitching", allowPenSwitching);
        } else {
            __result.arguments.put("allowPenSwitching", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public long getPenId() {
        return (long) arguments.get("PenId");
    }

    @SuppressWarnings("unchecked")
    public boolean getAllowPenSwitching() {
        return (boolean) arguments.get("allowPenSwitching");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("PenId")) {
            long penId = (long) arguments.get("PenId");
            __result.putLong("PenId", penId);
        }
        // A Builder that never called setAllowPenSwitching leaves this key absent, and toBundle
        // still writes false for it.
        if (arguments.containsKey("allowPenSwitching")) {
            boolean allowPenSwitching = (boolean) arguments.get("allowPenSwitching");
            __result.putBoolean("allowPenSwitching", allowPenSwitching);
        } else {
            __result.putBoolean("allowPenSwitching", false);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MoveToPenFragmentArgs that = (MoveToPenFragmentArgs) object;
        // Compares key presence first, then the values themselves, for each of the two keys.
        if (arguments.containsKey("PenId") != that.arguments.containsKey("PenId")) {
            return false;
        }
        if (getPenId() != that.getPenId()) {
            return false;
        }
        if (arguments.containsKey("allowPenSwitching") != that.arguments.containsKey("allowPenSwitching")) {
            return false;
        }
        if (getAllowPenSwitching() != that.getAllowPenSwitching()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its two halves. For example, id 5 with
        // switching on gives 31*(31+5)+1 = 1117.
        result = 31 * result + (int)(getPenId() ^ (getPenId() >>> 32));
        result = 31 * result + (getAllowPenSwitching() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MoveToPenFragmentArgs{"
                + "PenId=" + getPenId()
                + ", allowPenSwitching=" + getAllowPenSwitching()
                + "}";
    }

    /**
     * Starts from a required pen id; allowPenSwitching is stored only when its setter is called,
     * and each build copies the current map.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(long penId) {
            arguments.put("PenId", penId);
        }

        @NonNull
        public MoveToPenFragmentArgs build() {
            MoveToPenFragmentArgs result = new MoveToPenFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setAllowPenSwitching(boolean allowPenSwitching) {
            arguments.put("allowPenSwitching", allowPenSwitching);
            return this;
        }
    }
}
