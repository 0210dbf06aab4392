/*
 * Reads the single required pigSelection argument from a navigation Bundle into a map, then gives
 * typed access and value-based equality, hashing and text.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;
import java.util.HashMap;

public class BalanceDestinationPenListFragmentArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
private BalanceDestinationPenListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
public static BalanceDestinationPenListFragmentArgs fromBundle(Bundle bundle) {
    BalanceDestinationPenListFragmentArgs __result = new BalanceDestinationPenListFragmentArgs();
    // Sets the class loader so the PigSelection inside the Bundle can be unparcelled with this
    // app's classes.
    bundle.setClassLoader(BalanceDestinationPenListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("pigSelection")) {
      // A run-time check that PigSelection is Parcelable or Serializable; if it is neither, every
      // call throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || Serializable.class.isAssignableFrom(PigSelection.class)) {
        PigSelection pigSelection = (PigSelection) bundle.get("pigSelection");
        // A key that is present but null is rejected, just like a missing key, so getPigSelection
        // returns non-null for every instance built here.
        if (pigSelection == null) {
          throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("pigSelection", pigSelection);
      } else {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"pigSelection\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
public PigSelection getPigSelection() {
    return (PigSelection) arguments.get("pigSelection");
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
    BalanceDestinationPenListFragmentArgs that = (BalanceDestinationPenListFragmentArgs)object;
    if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
      return false;
    }
    // Compares by PigSelection.equals, with null on both sides counting as equal.
    if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
@Override
  public int hashCode() {
    int result = 1;
    // With a single field the result is 31 + the selection's hash, or 31 when it is null.
    result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
@Override
  public String toString() {
    return "BalanceDestinationPenListFragmentArgs{"
        + "pigSelection=" + getPigSelection()
        + "}";
  }
}
