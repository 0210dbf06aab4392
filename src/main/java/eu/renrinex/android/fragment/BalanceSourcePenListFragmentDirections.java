/*
 * Builds the onPenSelected navigation action, which carries a target pen id and a PigSelection;
 * setFromPenId can add a fromPenId, possibly null, before the action is used. Values live in a
 * private map. getArguments converts them into a Bundle, and the getters, equals, hashCode and
 * toString read the same map. The constructor refuses a null selection, so that entry is always
 * set.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class BalanceSourcePenListFragmentDirections {
  @NonNull
  public static OnPenSelected onPenSelected(long toPenId, @NonNull PigSelection pigSelection) {
    return new OnPenSelected(toPenId, pigSelection);
  }

  public static class OnPenSelected implements NavDirections {
    /**
     * Holds the arguments; the constructor stores toPenId and pigSelection, and setFromPenId is
     * the only other writer.
     */
    private final HashMap arguments = new HashMap();

    private OnPenSelected(long toPenId, @NonNull PigSelection pigSelection) {
      this.arguments.put("toPenId", toPenId);
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @NonNull
    public OnPenSelected setFromPenId(@Nullable Long fromPenId) {
      this.arguments.put("fromPenId", fromPenId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromRoomId")) {
        Long fromRoomId = (Long) arguments.get("fromRoomId");
        if (Parcelable.class.isAssignableFrom(Long.class) || fromRoomId == null) {
          __result.putParcelable("fromRoomId", (Parcelable) Parcelable.class.cast(fromRoomId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("fromRoomId", (Serializable) Serializable.class.cast(fromRoomId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("fromRoomId", null);
      }
      if (arguments.containsKey("fromPenId")) {
        Long fromPenId = (Long) arguments.get("fromPenId");
        // A key set to null through setFromPenId goes through putParcelable with null; fromPenId 2
        // is a non-Parcelable Long and is written with putSerializable.
        if (Parcelable.class.isAssignableFrom(Long.class) || fromPenId == null) {
          __result.putParcelable("fromPenId", (Parcelable) Parcelable.class.cast(fromPenId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("fromPenId", (Serializable) Serializable.class.cast(fromPenId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When setFromPenId was never called, the key is still written as null, so the Bundle
        // holds fromPenId either way.
        __result.putSerializable("fromPenId", null);
      }
      if (arguments.containsKey("toPenId")) {
        long toPenId = (Long) arguments.get("toPenId");
        __result.putLong("toPenId", toPenId);
      }
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        // If PigSelection implemented neither Parcelable nor Serializable, getArguments would
        // throw UnsupportedOperationException; the value is never null here because the
        // constructor refuses null.
        if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
          __result.putParcelable("pigSelection", (Parcelable) Parcelable.class.cast(pigSelection));
        } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
          __result.putSerializable("pigSelection", (Serializable) Serializable.class.cast(pigSelection));
        } else {
          throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Long getFromRoomId() {
      return (Long) arguments.get("fromRoomId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Long getFromPenId() {
      return (Long) arguments.get("fromPenId");
    }

    public long getToPenId() {
      return (long) arguments.get("toPenId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PigSelection getPigSelection() {
      return (PigSelection) arguments.get("pigSelection");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OnPenSelected that = (OnPenSelected) object;
      if (arguments.containsKey("fromRoomId") != that.arguments.containsKey("fromRoomId")) {
        return false;
      }
      if (getFromRoomId() != null ? !getFromRoomId().equals(that.getFromRoomId()) : that.getFromRoomId() != null) {
        return false;
      }
      // Presence is compared first. An action after setFromPenId(null) and one without that call
      // both return null from getFromPenId, but they are not equal; their hash codes still match,
      // which keeps the equals and hashCode contract.
      if (arguments.containsKey("fromPenId") != that.arguments.containsKey("fromPenId")) {
        return false;
      }
      if (getFromPenId() != null ? !getFromPenId().equals(that.getFromPenId()) : that.getFromPenId() != null) {
        return false;
      }
      if (arguments.containsKey("toPenId") != that.arguments.containsKey("toPenId")) {
        return false;
      }
      // Primitive comparison of the target pen ids; the nullable parts use equals guarded by a
      // null check.
      if (getToPenId() != that.getToPenId()) {
        return false;
      }
      if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
        return false;
      }
      if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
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
      result = 31 * result + (getFromRoomId() != null ? getFromRoomId().hashCode() : 0);
      // A null fromPenId adds 0, so with fromRoomId also null the first two steps give 31 * (31 *
      // 1 + 0) + 0 = 961 before toPenId is mixed in.
      result = 31 * result + (getFromPenId() != null ? getFromPenId().hashCode() : 0);
      // Folds the 64-bit id into an int by xoring its high word onto its low word: toPenId 2^32 +
      // 1 gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
      result = 31 * result + (int)(getToPenId() ^ (getToPenId() >>> 32));
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OnPenSelected(actionId=" + getActionId() + "){"
          + "fromRoomId=" + getFromRoomId()
          + ", fromPenId=" + getFromPenId()
          + ", toPenId=" + getToPenId()
          + ", pigSelection=" + getPigSelection()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.onPenSelected;
    }
  }
}
