/*
 * Reads the single required "workName" string out of a navigation argument Bundle and exposes it
 * through getWorkName. fromBundle is the only way to build an instance, so every instance holds a
 * non-null name. equals, hashCode and toString are all derived from that one value.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class PerformableActionWorkerFragmentArgs {
  /**
   * Raw untyped map keyed by argument name, which is why the getters cast and carry unchecked
   * suppressions.
   */
  private final HashMap arguments = new HashMap();
  private PerformableActionWorkerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static PerformableActionWorkerFragmentArgs fromBundle(Bundle bundle) {
    PerformableActionWorkerFragmentArgs __result = new PerformableActionWorkerFragmentArgs();
    // Points the Bundle at this class's loader before reading, so any parcelable values in it can
    // be unmarshalled.
    bundle.setClassLoader(PerformableActionWorkerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("workName")) {
      String workName;
      workName = bundle.getString("workName");
      // A key that is present but mapped to null is rejected, just as a missing key is.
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
  @NonNull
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
    PerformableActionWorkerFragmentArgs that = (PerformableActionWorkerFragmentArgs) object;
    // Presence of the key is compared first, then the values with a null-tolerant comparison.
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
    // Starts at 1 and folds in the name with multiplier 31, with 0 for null; for example "a" (hash
    // 97) gives 31 + 97 = 128.
    result = 31 * result + (getWorkName() != null ? getWorkName().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "PerformableActionWorkerFragmentArgs{"
        + "workName=" + getWorkName()
        + "}";
  }
}
