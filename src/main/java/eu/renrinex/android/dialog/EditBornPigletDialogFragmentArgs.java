/*
 * Reads and holds the four navigation arguments of the piglet edit dialog: PigId, ApiActionId,
 * WeightEntryMethod and GroupWeight. fromBundle fills a private map and rejects a bundle that
 * lacks any of the keys. The getters, equals, hashCode and toString all read from that map.
 */
package eu.renrinex.android.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class EditBornPigletDialogFragmentArgs {
    /**
     * Maps each argument name to its value. After fromBundle returns, all four keys are present,
     * but every value except PigId may be null.
     */
    private final HashMap arguments = new HashMap();

    private EditBornPigletDialogFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static EditBornPigletDialogFragmentArgs fromBundle(Bundle bundle) {
        EditBornPigletDialogFragmentArgs __result = new EditBornPigletDialogFragmentArgs();
        // Sets the class loader so that values in the bundle are unparcelled with this app's
        // classes.
        bundle.setClassLoader(EditBornPigletDialogFragmentArgs.class.getClassLoader());
        // Each key must be present even when its value is null. A missing key throws
        // IllegalArgumentException, because none of them has a default.
        if (bundle.containsKey("PigId")) {
            long pigId;
            pigId = bundle.getLong("PigId");
            __result.arguments.put("PigId", pigId);
        } else {
            throw new IllegalArgumentException("Required argument \"PigId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("ApiActionId")) {
            Long apiActionId;
            // Long implements Serializable, so this check always passes and the else branch never
            // runs. The value is read with get so that a stored null stays null.
            if (Parcelable.class.isAssignableFrom(Long.class) || Serializable.class.isAssignableFrom(Long.class)) {
                apiActionId = (Long) bundle.get("ApiActionId");
            } else {
                throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("ApiActionId", apiActionId);
        } else {
            throw new IllegalArgumentException("Required argument \"ApiActionId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("WeightEntryMethod")) {
            String weightEntryMethod;
            weightEntryMethod = bundle.getString("WeightEntryMethod");
            __result.arguments.put("WeightEntryMethod", weightEntryMethod);
        } else {
            throw new IllegalArgumentException("Required argument \"WeightEntryMethod\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("GroupWeight")) {
            Integer groupWeight;
            // As with ApiActionId, Integer is Serializable, so the value is taken as a nullable
            // Integer and the throw is never reached.
            if (Parcelable.class.isAssignableFrom(Integer.class) || Serializable.class.isAssignableFrom(Integer.class)) {
                groupWeight = (Integer) bundle.get("GroupWeight");
            } else {
                throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("GroupWeight", groupWeight);
        } else {
            throw new IllegalArgumentException("Required argument \"GroupWeight\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getPigId() {
        // PigId is stored as a primitive long, so this cast unboxes a value that is never null
        // once fromBundle has succeeded.
        return (long) arguments.get("PigId");
    }

    public Long getApiActionId() {
        return (Long) arguments.get("ApiActionId");
    }

    public String getWeightEntryMethod() {
        return (String) arguments.get("WeightEntryMethod");
    }

    public Integer getGroupWeight() {
        return (Integer) arguments.get("GroupWeight");
    }

    /**
     * Two instances are equal when each key is present in both or absent in both, and every value
     * matches. Null values compare equal only to null.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EditBornPigletDialogFragmentArgs that = (EditBornPigletDialogFragmentArgs) object;
        if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
            return false;
        }
        if (getPigId() != that.getPigId()) {
            return false;
        }
        if (arguments.containsKey("ApiActionId") != that.arguments.containsKey("ApiActionId")) {
            return false;
        }
        if (getApiActionId() != null ? !getApiActionId().equals(that.getApiActionId()) : that.getApiActionId() != null) {
            return false;
        }
        if (arguments.containsKey("WeightEntryMethod") != that.arguments.containsKey("WeightEntryMethod")) {
            return false;
        }
        if (getWeightEntryMethod() != null ? !getWeightEntryMethod().equals(that.getWeightEntryMethod()) : that.getWeightEntryMethod() != null) {
            return false;
        }
        if (arguments.containsKey("GroupWeight") != that.arguments.containsKey("GroupWeight")) {
            return false;
        }
        if (getGroupWeight() != null ? !getGroupWeight().equals(that.getGroupWeight()) : that.getGroupWeight() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit PigId into an int the same way Long.hashCode does. For example, with
        // PigId 5 the high half is 0, so the term is 5 and result becomes 31 * 1 + 5 = 36.
        result = 31 * result + (int) (getPigId() ^ (getPigId() >>> 32));
        result = 31 * result + (getApiActionId() != null ? getApiActionId().hashCode() : 0);
        result = 31 * result + (getWeightEntryMethod() != null ? getWeightEntryMethod().hashCode() : 0);
        result = 31 * result + (getGroupWeight() != null ? getGroupWeight().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditBornPigletDialogFragmentArgs{"
                + "PigId=" + getPigId()
                + ", ApiActionId=" + getApiActionId()
                + ", WeightEntryMethod=" + getWeightEntryMethod()
                + ", GroupWeight=" + getGroupWeight()
                + "}";
    }
}
