/*
 * Holds the navigation argument for the pig-identifier screen. fromBundle is the only way to
 * create an instance, and it throws when PigId is missing, so getPigId always has a value to
 * unbox; equals, hashCode and toString all derive from that id alone.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import java.util.HashMap;

public class ChangePigIdentifierFragmentArgs {
    /**
     * Raw map keyed by argument name; the only entry is "PigId", stored as a boxed Long.
     */
    private final HashMap arguments = new HashMap();

    private ChangePigIdentifierFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static ChangePigIdentifierFragmentArgs fromBundle(Bundle bundle) {
        ChangePigIdentifierFragmentArgs __result = new ChangePigIdentifierFragmentArgs();
        // The bundle's class loader is set before reading.
        bundle.setClassLoader(ChangePigIdentifierFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("PigId")) {
            long pigId;
            pigId = bundle.getLong("PigId");
            __result.arguments.put("PigId", pigId);
        } else {
            throw new IllegalArgumentException("Required argument \"PigId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public long getPigId() {
        // Unboxes the stored Long; this would fail only if the key were absent, which fromBundle
        // rules out.
        return (long) arguments.get("PigId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChangePigIdentifierFragmentArgs that = (ChangePigIdentifierFragmentArgs) object;
        if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
            return false;
        }
        return getPigId() == that.getPigId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The 64-bit id is folded into an int by xoring its high and low halves. For example, id
        // 1L<<32 folds to 1, giving 31*1+1 = 32.
        result = 31 * result + (int)(getPigId() ^ (getPigId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ChangePigIdentifierFragmentArgs{"
                + "PigId=" + getPigId()
                + "}";
    }
}
