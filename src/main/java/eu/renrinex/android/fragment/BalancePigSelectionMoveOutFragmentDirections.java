/*
 * Builds the two navigation actions out of the move-out screen: one to choose a destination pen
 * for a PigSelection and one to confirm moving that selection into a chosen pen.
 * selectDestinationPen wraps the selection alone. confirmMovement also takes the destination pen
 * id, and the returned ConfirmMovement can receive optional source room and pen ids through
 * chained setters before it is handed to navigation. In both, a private HashMap holds the values
 * until the navigation component calls getActionId and getArguments, which turn the map into a
 * Bundle keyed by argument name.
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

public abstract class BalancePigSelectionMoveOutFragmentDirections {
  @NonNull
  public static SelectDestinationPen selectDestinationPen(@NonNull PigSelection pigSelection) {
    return new SelectDestinationPen(pigSelection);
  }

  @NonNull
  public static ConfirmMovement confirmMovement(long toPenId,
      @NonNull PigSelection pigSelection) {
    return new ConfirmMovement(toPenId, pigSelection);
  }

  public static class SelectDestinationPen implements NavDirections {
    /**
     * Holds only the pigSelection entry, set once by the constructor.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private SelectDestinationPen(@NonNull PigSelection pigSelection) {
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override

    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        // Parcelable is tried before Serializable. If PigSelection implements neither, the failure
        // surfaces only when getArguments is called.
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

    @Override
    public int getActionId() {
      return R.id.selectDestinationPen;
    }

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
      SelectDestinationPen that = (SelectDestinationPen) object;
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
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "SelectDestinationPen(actionId=" + getActionId() + "){"
          + "pigSelection=" + getPigSelection()
          + "}";
    }
  }

  public static class ConfirmMovement implements NavDirections {
    /**
     * Holds toPenId and pigSelection from construction. fromRoomId and fromPenId appear only after
     * their setters run, and equals distinguishes their absence from an explicit null while
     * getArguments does not.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ConfirmMovement(long toPenId, @NonNull PigSelection pigSelection) {
      // toPenId is stored before the null check. A null selection still throws, so the half-filled
      // object is never returned.
      this.arguments.put("toPenId", toPenId);
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConfirmMovement setFromRoomId(@Nullable Long fromRoomId) {
      // Stores the value even when it is null, so setFromRoomId(null) marks the key as present.
      // Returning this allows chains such as confirmMovement(3,
      // sel).setFromRoomId(7L).setFromPenId(2L).
      this.arguments.put("fromRoomId", fromRoomId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConfirmMovement setFromPenId(@Nullable Long fromPenId) {
      // Follows the same rule as setFromRoomId: a null argument still adds the key.
      this.arguments.put("fromPenId", fromPenId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override

    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromRoomId")) {
        Long fromRoomId = (Long) arguments.get("fromRoomId");
        // Long is not Parcelable, so a value such as 7 goes through putSerializable. An explicitly
        // set null instead takes the putParcelable branch, because the null test short-circuits,
        // and is stored as a null entry.
        if (Parcelable.class.isAssignableFrom(Long.class) || fromRoomId == null) {
          __result.putParcelable("fromRoomId", (Parcelable) Parcelable.class.cast(fromRoomId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("fromRoomId", (Serializable) Serializable.class.cast(fromRoomId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset source room still writes the key with a null value. The receiving Bundle
        // therefore always contains fromRoomId and cannot tell unset from null.
        __result.putSerializable("fromRoomId", null);
      }
      if (arguments.containsKey("fromPenId")) {
        Long fromPenId = (Long) arguments.get("fromPenId");
        if (Parcelable.class.isAssignableFrom(Long.class) || fromPenId == null) {
          __result.putParcelable("fromPenId", (Parcelable) Parcelable.class.cast(fromPenId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("fromPenId", (Serializable) Serializable.class.cast(fromPenId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Same as for fromRoomId: an unset source pen is written as a null entry, so the key is
        // always present.
        __result.putSerializable("fromPenId", null);
      }
      if (arguments.containsKey("toPenId")) {
        // Unboxes the stored Long back to a primitive and writes it with putLong. The key is
        // always there because the constructor stores it.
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

    @Override
    public int getActionId() {
      return R.id.confirmMovement;
    }

    @Nullable
    public Long getFromRoomId() {
      // Returns null both when the setter was never called and when it was called with null.
      return (Long) arguments.get("fromRoomId");
    }

    @Nullable
    public Long getFromPenId() {
      return (Long) arguments.get("fromPenId");
    }

    public long getToPenId() {
      // The unboxing cast cannot meet a missing key, because the constructor always stores
      // toPenId.
      return (long) arguments.get("toPenId");
    }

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
      ConfirmMovement that = (ConfirmMovement) object;
      // Key presence is compared before the value. An action given setFromRoomId(null) therefore
      // differs from one never given a room id, even though both getters return null.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Unset and null source ids both add 0, so the two actions that equals tells apart above
      // share a hash. With no source ids and toPenId 3, the first three steps give 31, 961 and
      // 29794 before the selection hash and action id are mixed in.
      result = 31 * result + (getFromRoomId() != null ? getFromRoomId().hashCode() : 0);
      result = 31 * result + (getFromPenId() != null ? getFromPenId().hashCode() : 0);
      result = 31 * result + (int)(getToPenId() ^ (getToPenId() >>> 32));
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Unset or null source ids print as null.
      return "ConfirmMovement(actionId=" + getActionId() + "){"
          + "fromRoomId=" + getFromRoomId()
          + ", fromPenId=" + getFromPenId()
          + ", toPenId=" + getToPenId()
          + ", pigSelection=" + getPigSelection()
          + "}";
    }
  }
}
