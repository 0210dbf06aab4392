/*
 * Gives typed access to the three arguments of the double-scan screen, read from a Bundle.
 * fromBundle requires all three keys to be present, though their values may be null, and stores
 * them in a map by name. The getters cast from that map. equals, hashCode and toString compare,
 * hash and print the three values.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class SlaughterTagScanDoubleFragmentArgs {
  /**
   * Keyed by argument name; fromBundle is the only way to build an instance and fills all three
   * keys.
   */
  private final HashMap arguments = new HashMap();
  @SuppressWarnings("unchecked")
  private SlaughterTagScanDoubleFragmentArgs() {
  }
  @SuppressWarnings("unchecked")
  public static SlaughterTagScanDoubleFragmentArgs fromBundle(Bundle bundle) {
    SlaughterTagScanDoubleFragmentArgs __result = new SlaughterTagScanDoubleFragmentArgs();
    // Lets the bundle unmarshal its values with this app's class loader before they are read.
    bundle.setClassLoader(SlaughterTagScanDoubleFragmentArgs.class.getClassLoader());
    // The key must exist even when its value is null; the fragments branch on a null linkId to
    // choose between updating and creating.
    if (bundle.containsKey("linkId")) {
      // Long implements Serializable, so this guard never throws.
      if (!Parcelable.class.isAssignableFrom(Long.class)
            && !Serializable.class.isAssignableFrom(Long.class)) {
        throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of another type under this key would fail the cast with a ClassCastException.
      Long linkId = (Long) bundle.get("linkId");
      __result.arguments.put("linkId", linkId);
    } else {
      throw new IllegalArgumentException("Required argument \"linkId\" is missing and does not have an android:defaultValue");
    }
    // Same pattern as linkId: the key is required, a null value is allowed, and String is
    // Serializable.
    if (bundle.containsKey("newEarTag")) {
      if (!Parcelable.class.isAssignableFrom(String.class)
            && !Serializable.class.isAssignableFrom(String.class)) {
        throw new UnsupportedOperationException(String.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      String newEarTag = (String) bundle.get("newEarTag");
      __result.arguments.put("newEarTag", newEarTag);
    } else {
      throw new IllegalArgumentException("Required argument \"newEarTag\" is missing and does not have an android:defaultValue");
    }
    // A null pig id means the tag matched no pig.
    if (bundle.containsKey("newPigId")) {
      if (!Parcelable.class.isAssignableFrom(Long.class)
            && !Serializable.class.isAssignableFrom(Long.class)) {
        throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Long newPigId = (Long) bundle.get("newPigId");
      __result.arguments.put("newPigId", newPigId);
    } else {
      throw new IllegalArgumentException("Required argument \"newPigId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Long getLinkId() {
    return (Long) arguments.get("linkId");
  }

  @SuppressWarnings("unchecked")
  public String getNewEarTag() {
    return (String) arguments.get("newEarTag");
  }

  @SuppressWarnings("unchecked")
  public Long getNewPigId() {
    return (Long) arguments.get("newPigId");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SlaughterTagScanDoubleFragmentArgs that = (SlaughterTagScanDoubleFragmentArgs) object;
    // fromBundle always puts all three keys, so in practice the value comparisons decide equality.
    if (arguments.containsKey("linkId") != that.arguments.containsKey("linkId")) {
      return false;
    }
    // Null-safe comparison: two null ids count as equal.
    if (getLinkId() != null ? !getLinkId().equals(that.getLinkId()) : that.getLinkId() != null) {
      return false;
    }
    if (arguments.containsKey("newEarTag") != that.arguments.containsKey("newEarTag")) {
      return false;
    }
    if (getNewEarTag() != null ? !getNewEarTag().equals(that.getNewEarTag()) : that.getNewEarTag() != null) {
      return false;
    }
    if (arguments.containsKey("newPigId") != that.arguments.containsKey("newPigId")) {
      return false;
    }
    if (getNewPigId() != null ? !getNewPigId().equals(that.getNewPigId()) : that.getNewPigId() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // With all three values null, the result is 31*(31*(31*1)) = 29791.
    int result = 1;
    result = 31 * result + (getLinkId() != null ? getLinkId().hashCode() : 0);
    result = 31 * result + (getNewEarTag() != null ? getNewEarTag().hashCode() : 0);
    result = 31 * result + (getNewPigId() != null ? getNewPigId().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SlaughterTagScanDoubleFragmentArgs{"
        + "linkId=" + getLinkId()
        + ", newEarTag=" + getNewEarTag()
        + ", newPigId=" + getNewPigId()
        + "}";
  }
}
