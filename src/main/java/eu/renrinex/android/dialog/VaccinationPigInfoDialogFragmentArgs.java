/*
 * Reads the vaccination pig info dialog's arguments from a Bundle into a typed holder with a
 * required, non-null Long PigId. The constructor is private, so fromBundle is the only way to get
 * an instance. fromBundle throws IllegalArgumentException when the key is absent or maps to null.
 * Equality, hashing and toString rely on PigId alone.
 */
package eu.renrinex.android.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public class VaccinationPigInfoDialogFragmentArgs {
  private final HashMap arguments = new HashMap();

  private VaccinationPigInfoDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VaccinationPigInfoDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VaccinationPigInfoDialogFragmentArgs __result = new VaccinationPigInfoDialogFragmentArgs();
    // The class loader is set before any value is read, so Parcelable or Serializable entries can
    // be loaded with this class's loader.
    bundle.setClassLoader(VaccinationPigInfoDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("PigId")) {
      // Long implements Serializable, so this guard passes and the read below runs.
      if (!Parcelable.class.isAssignableFrom(Long.class) &&
          !Serializable.class.isAssignableFrom(Long.class)) {
        throw new UnsupportedOperationException(Long.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A non-Long value under this key makes the cast throw ClassCastException.
      Long PigId = (Long) bundle.get("PigId");
      if (PigId == null) {
        throw new IllegalArgumentException("Argument \"PigId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("PigId", PigId);
    } else {
      throw new IllegalArgumentException("Required argument \"PigId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Long getPigId() {
    // Non-null for any instance returned by fromBundle.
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

    VaccinationPigInfoDialogFragmentArgs that = (VaccinationPigInfoDialogFragmentArgs) object;
    // Only PigId takes part in equality, because this class has no action id.
    if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
      return false;
    }
    if (getPigId() != null ? !getPigId().equals(that.getPigId()) : that.getPigId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: PigId 5L hashes to 5, so result = 31 * 1 + 5 = 36.
    result = 31 * result + (getPigId() != null ? getPigId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VaccinationPigInfoDialogFragmentArgs{"
        + "PigId=" + getPigId()
        + "}";
  }
}
