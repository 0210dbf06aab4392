/*
 * Builds the onPenSelected navigation action. toPenId and pigSelection are required; fromRoomId
 * and fromPenId are optional and set through chained setters. getArguments writes all four into a
 * Bundle under the same keys that BalanceMovePigSelectionFragmentArgs.fromBundle reads. In that
 * Bundle, optional values that were never set appear as explicit nulls.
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

public abstract class BalanceDestinationPenListFragmentDirections {
  public static OnPenSelected onPenSelected(long toPenId, @NonNull PigSelection pigSelection) {
    return new OnPenSelected(toPenId, pigSelection);
  }

  @SuppressWarnings("unchecked")
public static class OnPenSelected implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * toPenId is boxed into the map as a Long. A null pigSelection fails here, so a built action
     * always holds one.
     */
    private OnPenSelected(long toPenId, @NonNull PigSelection pigSelection) {
      this.arguments.put("toPenId", toPenId);
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    /**
     * Returns this for chaining. Passing null still stores the key, so the argument counts as set
     * for equals.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public OnPenSelected setFromRoomId(@Nullable Long FromRoomId) {
      this.arguments.put("fromRoomId", FromRoomId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OnPenSelected setFromPenId(@Nullable Long FromPenId) {
      this.arguments.put("fromPenId", FromPenId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromRoomId")) {
        Long FromRoomId = (Long) arguments.get("fromRoomId");
        // Long is not Parcelable, so a non-null id goes to putSerializable. A null id matches the
        // first branch, and putParcelable stores a null entry under the key.
        if (Parcelable.class.isAssignableFrom(Long.class) || FromRoomId == null) {
          __result.putParcelable("fromRoomId", (Parcelable) Parcelable.class.cast(FromRoomId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("fromRoomId", (Serializable) Serializable.class.cast(FromRoomId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When no setter was called, the key is still written with a null value, so the receiving
        // side always finds it.
        __result.putSerializable("fromRoomId", null);
      }
      if (arguments.containsKey("fromPenId")) {
        Long FromPenId = (Long) arguments.get("fromPenId");
        if (Parcelable.class.isAssignableFrom(Long.class) || FromPenId == null) {
          __result.putParcelable("fromPenId", (Parcelable) Parcelable.class.cast(FromPenId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("fromPenId", (Serializable) Serializable.class.cast(FromPenId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("fromPenId", null);
      }
      if (arguments.containsKey("toPenId")) {
        // The constructor always stores toPenId, so this unboxing does not meet a missing value.
        long toPenId = (long) arguments.get("toPenId");
        __result.putLong("toPenId", toPenId);
      }
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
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

    @SuppressWarnings("unchecked")
    public long getToPenId() {
      // Unboxes the stored Long; it is safe because the constructor always puts this key.
      return (long) arguments.get("toPenId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      OnPenSelected that = (OnPenSelected)object;
      // Each argument is compared first on whether it was set and then on value, so an unset
      // fromRoomId differs from one explicitly set to null.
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
      // Also compares the action id, which is the same for every OnPenSelected.
      if (getActionId() != that.getActionId()) {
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
      // Folds the 64-bit id into 32 bits. For example, toPenId 4294967297 (high word 1, low word
      // 1) XORs to 4294967296, and its low 32 bits give 0.
      result = 31 * result + (int) (getToPenId() ^ (getToPenId() >>> 32));
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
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
