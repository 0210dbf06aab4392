/*
 * Unpacks the pig list screen's two required arguments, a type string and a pen id, from a Bundle.
 * fromBundle is the only way to build an instance. It checks Type first, then PenId, and throws as
 * soon as either key is missing. The values go into a private map that the getters, equals,
 * hashCode and toString all read. The key names match those the pen list and room summary
 * directions write.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public class VaccinationPigListFragmentArgs {
    private final HashMap arguments = new HashMap();

    private VaccinationPigListFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static VaccinationPigListFragmentArgs fromBundle(Bundle bundle) {
        VaccinationPigListFragmentArgs __result = new VaccinationPigListFragmentArgs();
        // Sets the bundle's class loader before any value is read from it.
        bundle.setClassLoader(VaccinationPigListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("Type")) {
            String type;
            type = bundle.getString("Type");
            // Type is rejected when its value is null, not only when its key is absent.
            if (type == null) {
                throw new IllegalArgumentException("Argument \"Type\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("Type", type);
        } else {
            throw new IllegalArgumentException("Required argument \"Type\" is missing and does not have an android:defaultValue");
        }
        // Unlike Type, PenId is not checked for null. A key written with a null value, as the
        // directions classes do for a null pen id, is accepted and stored as null.
        if (bundle.containsKey("PenId")) {
            Long PenId;
            // Long is Serializable, so this check passes and the value is read with the untyped
            // get and cast; a value of another type under "PenId" throws ClassCastException.
            if (Parcelable.class.isAssignableFrom(Long.class) || Serializable.class.isAssignableFrom(Long.class)) {
                PenId = (Long) bundle.get("PenId");
            } else {
                throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("PenId", PenId);
        } else {
            // A missing PenId key throws even though the directions may send a null id, so senders
            // must always write the key.
            throw new IllegalArgumentException("Required argument \"PenId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getType() {
        return (String) arguments.get("Type");
    }

    @NonNull
    public Long getPenId() {
        return (Long) arguments.get("PenId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        VaccinationPigListFragmentArgs that = (VaccinationPigListFragmentArgs) object;
        // Compares key presence first, then values, so a missing key never equals a key mapped to
        // null.
        if (arguments.containsKey("Type") != that.arguments.containsKey("Type")) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (arguments.containsKey("PenId") != that.arguments.containsKey("PenId")) {
            return false;
        }
        if (getPenId() != null ? !getPenId().equals(that.getPenId()) : that.getPenId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        // Example: Type "A" and PenId 5 give (31 + 65) * 31 + 5 = 2981.
        result = 31 * result + (getPenId() != null ? getPenId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VaccinationPigListFragmentArgs{"
            + "Type=" + getType()
            + ", PenId=" + getPenId()
            + "}";
    }
}
