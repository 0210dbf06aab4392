/*
 * Reads the single required transportPigId argument out of a navigation Bundle and exposes it as a
 * long. fromBundle is the only way to build an instance, so every instance holds that key.
 * Equality, hash and text form all rest on that one value.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import java.util.HashMap;

public class EditSlaughterTagFragmentArgs {
  /**
   * Keyed by argument name; holds a boxed Long under transportPigId once fromBundle has run.
   */
  private final HashMap arguments = new HashMap();

  private EditSlaughterTagFragmentArgs() {
  }

  public static EditSlaughterTagFragmentArgs fromBundle(Bundle bundle) {
    EditSlaughterTagFragmentArgs __result = new EditSlaughterTagFragmentArgs();
    bundle.setClassLoader(EditSlaughterTagFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("transportPigId")) {
      long transportPigId;
      transportPigId = bundle.getLong("transportPigId");
      __result.arguments.put("transportPigId", transportPigId);
    } else {
      // There is no default to fall back on, so a missing id stops the screen from reading its
      // arguments at all.
      throw new IllegalArgumentException("Required argument \"transportPigId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getTransportPigId() {
    return (long) arguments.get("transportPigId");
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
    EditSlaughterTagFragmentArgs that = (EditSlaughterTagFragmentArgs) object;
    if (arguments.containsKey("transportPigId") != that.arguments.containsKey("transportPigId")) {
      return false;
    }
    if (getTransportPigId() != that.getTransportPigId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by XORing its high and low halves. For example, id (1L <<
    // 32) | 5 gives 1 ^ 5 = 4 in the low half, so the result is 31 + 4 = 35.
    result = 31 * result + (int)(getTransportPigId() ^ (getTransportPigId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "EditSlaughterTagFragmentArgs{"
        + "transportPigId=" + getTransportPigId()
        + "}";
  }
}
