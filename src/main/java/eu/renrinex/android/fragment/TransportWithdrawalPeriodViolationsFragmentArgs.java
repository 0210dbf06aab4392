/*
 * Reads this screen's navigation arguments from a Bundle into a map and exposes them as typed
 * getters. fromBundle always stores both keys, defaulting pigSelection to null and sendTransport
 * to false, while Builder produces an instance with neither key. Because equals compares key
 * presence as well as values, a fromBundle instance and a Builder instance are unequal even when
 * every getter returns the same value.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;
import java.util.HashMap;

public class TransportWithdrawalPeriodViolationsFragmentArgs {
    /**
     * Raw map keyed by argument name; a key stored with a null value counts differently from an
     * absent key in equals.
     */
    private final HashMap arguments = new HashMap();

    private TransportWithdrawalPeriodViolationsFragmentArgs() {
    }

    private TransportWithdrawalPeriodViolationsFragmentArgs(HashMap argumentsMap) {
        // Copies the builder's entries, so later changes to the builder's map do not reach this
        // instance.
        arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static TransportWithdrawalPeriodViolationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TransportWithdrawalPeriodViolationsFragmentArgs __result = new TransportWithdrawalPeriodViolationsFragmentArgs();
        // The class loader is set so a PigSelection stored as Parcelable or Serializable can be
        // rebuilt when read from the bundle.
        bundle.setClassLoader(TransportWithdrawalPeriodViolationsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("pigSelection")) {
            // The check is on the class, not the value; if PigSelection were neither type, any
            // bundle holding the key would throw here.
            if (Parcelable.class.isAssignableFrom(PigSelection.class) || Serializable.class.isAssignableFrom(PigSelection.class)) {
                PigSelection pigSelection = (PigSelection) bundle.get("pigSelection");
                __result.arguments.put("pigSelection", pigSelection);
            } else {
                throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("pigSelection", null);
        }
        if (bundle.containsKey("sendTransport")) {
            boolean sendTransport = bundle.getBoolean("sendTransport");
            __result.arguments.put("sendTransport", sendTransport);
        } else {
            __result.arguments.put("sendTransport", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public PigSelection getPigSelection() {
        // Returns null both when the key is absent and when it is stored as null.
        return (PigSelection) arguments.get("pigSelection");
    }

    @SuppressWarnings("unchecked")
    public boolean getSendTransport() {
        // Unboxes the map value. Args made by Builder have no such key, so a missing value reads
        // as false.
        Object sendTransport = arguments.get("sendTransport");
        return sendTransport != null && (boolean) sendTransport;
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
        TransportWithdrawalPeriodViolationsFragmentArgs that = (TransportWithdrawalPeriodViolationsFragmentArgs) object;
        if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
            return false;
        }
        // Null-safe comparison: two null selections are equal, while one null and one non-null are
        // not.
        if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
            return false;
        }
        if (arguments.containsKey("sendTransport") != that.arguments.containsKey("sendTransport")) {
            return false;
        }
        if (getSendTransport() != that.getSendTransport()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hashes only the getter values, so instances that differ only in key presence can share a
        // hash; equal instances still hash alike because their getters match.
        result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
        result = 31 * result + (getSendTransport() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TransportWithdrawalPeriodViolationsFragmentArgs{"
                + "pigSelection=" + getPigSelection()
                + ", sendTransport=" + getSendTransport()
                + "}";
    }

    /**
     * Has no setters, so build always yields an empty map and both getters return their defaults.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        @NonNull
        public TransportWithdrawalPeriodViolationsFragmentArgs build() {
            TransportWithdrawalPeriodViolationsFragmentArgs result = new TransportWithdrawalPeriodViolationsFragmentArgs(arguments);
            return result;
        }
    }
}
