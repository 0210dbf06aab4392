/*
 * Holds the arguments of the worker errors screen, read from the fragment's Bundle; the one
 * argument is the required, non-null workName of the unique work whose errors are shown.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import java.util.HashMap;

public class PerformableActionWorkerErrorsFragmentArgs {
    /**
     * Keyed by argument name; only workName is ever stored, and fromBundle is the only way to
     * build an instance.
     */
    private final HashMap arguments = new HashMap();

    private PerformableActionWorkerErrorsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static PerformableActionWorkerErrorsFragmentArgs fromBundle(Bundle bundle) {
        PerformableActionWorkerErrorsFragmentArgs __result = new PerformableActionWorkerErrorsFragmentArgs();
        // The class loader is set before values are read; the bundle itself must not be null.
        bundle.setClassLoader(PerformableActionWorkerErrorsFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException, so every instance
        // holds a non-null work name.
        if (bundle.containsKey("workName")) {
            String workName;
            workName = bundle.getString("workName");
            if (workName == null) {
                throw new IllegalArgumentException("Argument \"workName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("workName", workName);
        } else {
            throw new IllegalArgumentException("Required argument \"workName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getWorkName() {
        return (String) arguments.get("workName");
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
        PerformableActionWorkerErrorsFragmentArgs that = (PerformableActionWorkerErrorsFragmentArgs) object;
        // Equal when both have or both lack workName and the values match, null matching null.
        if (arguments.containsKey("workName") != that.arguments.containsKey("workName")) {
            return false;
        }
        if (getWorkName() != null ? !getWorkName().equals(that.getWorkName()) : that.getWorkName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hashes the same value that equals compares, so equal arguments give equal hash codes.
        result = 31 * result + (getWorkName() != null ? getWorkName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PerformableActionWorkerErrorsFragmentArgs{"
                + "workName=" + getWorkName()
                + "}";
    }
}
