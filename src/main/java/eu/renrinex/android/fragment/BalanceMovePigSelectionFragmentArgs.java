/*
 * Rebuilds the four pen-move arguments from a navigation Bundle. fromRoomId and fromPenId are
 * optional Longs that default to null, while toPenId and a non-null pigSelection are required and
 * throw IllegalArgumentException when missing. Values are kept in a map behind typed getters.
 * Because the constructor is private and fromBundle writes all four keys, each instance holds the
 * same key set.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;
import java.util.HashMap;

public class BalanceMovePigSelectionFragmentArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
private BalanceMovePigSelectionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
public static BalanceMovePigSelectionFragmentArgs fromBundle(Bundle bundle) {
    BalanceMovePigSelectionFragmentArgs __result = new BalanceMovePigSelectionFragmentArgs();
    // Sets the class loader so Parcelable or Serializable values, including PigSelection, can be
    // rebuilt with this app's classes.
    bundle.setClassLoader(BalanceMovePigSelectionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fromRoomId")) {
      // Long is Serializable, so this branch is taken. A key that is present with a null value is
      // kept as null, the same as a missing key.
      if (Parcelable.class.isAssignableFrom(Long.class) || Serializable.class.isAssignableFrom(Long.class)) {
        Long fromRoomId = (Long) bundle.get("fromRoomId");
        __result.arguments.put("fromRoomId", fromRoomId);
      } else {
        throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent optional id is stored as an explicit null, so getFromRoomId returns null rather
      // than failing.
      __result.arguments.put("fromRoomId", null);
    }
    if (bundle.containsKey("fromPenId")) {
      if (Parcelable.class.isAssignableFrom(Long.class) || Serializable.class.isAssignableFrom(Long.class)) {
        Long fromPenId = (Long) bundle.get("fromPenId");
        __result.arguments.put("fromPenId", fromPenId);
      } else {
        throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("fromPenId", null);
    }
    if (bundle.containsKey("toPenId")) {
      // getLong reads a primitive, so a toPenId stored as a null or non-long entry reads as 0
      // instead of failing.
      long toPenId = bundle.getLong("toPenId");
      __result.arguments.put("toPenId", toPenId);
    } else {
      throw new IllegalArgumentException("Required argument \"toPenId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("pigSelection")) {
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || Serializable.class.isAssignableFrom(PigSelection.class)) {
        PigSelection pigSelection = (PigSelection) bundle.get("pigSelection");
        // A key that holds null is rejected just like a missing one, so getPigSelection returns
        // non-null.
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
public Long getFromRoomId() {
    return (Long) arguments.get("fromRoomId");
  }

  @SuppressWarnings("unchecked")
public Long getFromPenId() {
    return (Long) arguments.get("fromPenId");
  }

  /**
   * The cast unboxes the Long that fromBundle always stores, so it cannot fail on an instance
   * built there.
   */
  @SuppressWarnings("unchecked")
public long getToPenId() {
    return (long) arguments.get("toPenId");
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
    BalanceMovePigSelectionFragmentArgs that = (BalanceMovePigSelectionFragmentArgs)object;
    // Since fromBundle always writes every key, these presence checks always agree, and equality
    // depends on the values alone.
    if (arguments.containsKey("fromRoomId") != that.arguments.containsKey("fromRoomId")) {
      return false;
    }
    if (getFromRoomId() != null ? !getFromRoomId().equals(that.getFromRoomId()) : that.getFromRoomId() != null) {
      return false;
    }
    if (arguments.containsKey("fromPenId") != that.arguments.containsKey("fromPenId")) {
      return false;
    }
    if (getFromPenId() != null ? !getFromPenId().equals(that.getFromPenId()) : that.getFromPenId() != null) {
      return false;
    }
    if (arguments.containsKey("toPenId") != that.arguments.containsKey("toPenId")) {
      return false;
    }
    if (getToPenId() != that.getToPenId()) {
      return false;
    }
    if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
      return false;
    }
    if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
@Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getFromRoomId() != null ? getFromRoomId().hashCode() : 0);
    result = 31 * result + (getFromPenId() != null ? getFromPenId().hashCode() : 0);
    // Folds the long into an int by XORing its high and low words. For example, 7 has a zero high
    // word, so it adds 7 at this step.
    result = 31 * result + (int) (getToPenId() ^ (getToPenId() >>> 32));
    result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
@Override
  public String toString() {
    return "BalanceMovePigSelectionFragmentArgs{"
        + "fromRoomId=" + getFromRoomId()
        + ", fromPenId=" + getFromPenId()
        + ", toPenId=" + getToPenId()
        + ", pigSelection=" + getPigSelection()
        + "}";
  }
}
