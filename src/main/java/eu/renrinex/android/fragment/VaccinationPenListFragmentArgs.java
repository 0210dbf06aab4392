/*
 * Reads the pen list screen's one required string argument, keyed "Type", out of a Bundle and
 * holds it for the fragment. The constructor is private, so fromBundle is the only way to build an
 * instance, and it fails fast when the key is absent or its value is null. getType then reads the
 * stored value back, and equals, hashCode and toString all go through it.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class VaccinationPenListFragmentArgs {
    /**
     * Maps argument names to values; the map is raw-typed, so each getter casts on read.
     */
    private final HashMap arguments = new HashMap();

    private VaccinationPenListFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static VaccinationPenListFragmentArgs fromBundle(Bundle bundle) {
        VaccinationPenListFragmentArgs __result = new VaccinationPenListFragmentArgs();
        // Sets the bundle's class loader before any value is read from it; here only a String is
        // read.
        bundle.setClassLoader(VaccinationPenListFragmentArgs.class.getClassLoader());
        // An absent key and a key holding null both throw IllegalArgumentException, so a returned
        // instance always holds a non-null Type.
        if (bundle.containsKey("Type")) {
            String type;
            type = bundle.getString("Type");
            if (type == null) {
                throw new IllegalArgumentException("Argument \"Type\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("Type", type);
        } else {
            throw new IllegalArgumentException("Required argument \"Type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getType() {
        return (String) arguments.get("Type");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        VaccinationPenListFragmentArgs that = (VaccinationPenListFragmentArgs) object;
        if (arguments.containsKey("Type") != that.arguments.containsKey("Type")) {
            return false;
        }
        // Two instances are equal when both hold the Type key and its strings are equal.
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: Type "A" gives 31 * 1 + 65 = 96.
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VaccinationPenListFragmentArgs{"
            + "Type=" + getType()
            + "}";
    }
}
