/*
 * Navigation directions out of the vaccination pig info dialog, with one action, vaccinate, that
 * carries a required non-null Long PigId. Vaccinate stores the id in a map and writes it into a
 * Bundle when navigation asks for arguments. The type checks there pick putParcelable or
 * putSerializable. Instances compare and hash by PigId and action id.
 */
package eu.renrinex.android.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class VaccinationPigInfoDialogFragmentDirections {
  /**
   * A null PigId throws IllegalArgumentException from the private constructor.
   */
  public static Vaccinate vaccinate(@NonNull Long PigId) {
    return new Vaccinate(PigId);
  }

  @SuppressWarnings("unused")
  public static class Vaccinate implements NavDirections {
    /**
     * Holds "PigId" from construction onward, because the constructor always puts it.
     */
    private final HashMap arguments = new HashMap();

    private Vaccinate(@NonNull Long PigId) {
      if (PigId == null) {
        throw new IllegalArgumentException("Argument \"PigId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("PigId", PigId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("PigId")) {
        Long PigId = (Long) arguments.get("PigId");
        // Long does not implement Parcelable, so a non-null id skips this branch and is stored
        // through putSerializable below.
        if (Parcelable.class.isAssignableFrom(Long.class) || PigId == null) {
          __result.putParcelable("PigId", (Parcelable) Parcelable.class.cast(PigId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          // A receiver that reads this key with Bundle.get and casts the value to Long gets the
          // same value back.
          __result.putSerializable("PigId", (Serializable) Serializable.class.cast(PigId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.vaccinate;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Long getPigId() {
      return (Long) arguments.get("PigId");
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      Vaccinate that = (Vaccinate) object;
      if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
        return false;
      }
      // Ids are compared with equals, so two distinct Long objects holding 5 still match.
      if (getPigId() != null ? !getPigId().equals(that.getPigId()) : that.getPigId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: PigId 5L gives result 31 * 1 + 5 = 36, then 31 * 36 plus the action id.
      result = 31 * result + (getPigId() != null ? getPigId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For PigId 5 this prints Vaccinate(actionId=<id>){PigId=5}.
      return "Vaccinate(actionId=" + getActionId() + "){"
          + "PigId=" + getPigId()
          + "}";
    }
  }
}
