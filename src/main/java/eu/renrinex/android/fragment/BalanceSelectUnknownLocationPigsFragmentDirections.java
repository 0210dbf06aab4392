/*
 * Describes the confirmMovement action: it carries a destination pen id and a PigSelection, and
 * reads fromRoomId and fromPenId back as nullable Longs. The factory and constructor fill a
 * private map. getArguments turns that map into the Bundle, and the getters, equals, hashCode and
 * toString all read from the same map. The constructor throws IllegalArgumentException on a null
 * selection, so the pigSelection entry is always filled once an instance exists.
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

public abstract class BalanceSelectUnknownLocationPigsFragmentDirections {
  @NonNull
  public static ConfirmMovement confirmMovement(long toPenId,
      @NonNull PigSelection pigSelection) {
    return new ConfirmMovement(toPenId, pigSelection);
  }

  public static class ConfirmMovement implements NavDirections {
    /**
     * Maps argument names to values; toPenId is stored boxed as a Long, which getArguments and
     * getToPenId unbox.
     */
    private final HashMap arguments = new HashMap();

    private ConfirmMovement(long toPenId, @NonNull PigSelection pigSelection) {
      // toPenId is stored before the null check, but the throw below discards the half-built
      // object, so no caller ever holds it.
      this.arguments.put("toPenId", toPenId);
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromRoomId")) {
        Long fromRoomId = (Long) arguments.get("fromRoomId");
        // Long is not Parcelable, so a non-null value takes the Serializable branch: fromRoomId 12
        // is written with putSerializable, while a null value goes through putParcelable as null.
        if (Parcelable.class.isAssignableFrom(Long.class) || fromRoomId == null) {
          __result.putParcelable("fromRoomId", (Parcelable) Parcelable.class.cast(fromRoomId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("fromRoomId", (Serializable) Serializable.class.cast(fromRoomId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // With no stored value the key is still written, holding null, so the receiving Bundle has
        // the argument present but empty.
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
        __result.putSerializable("fromPenId", null);
      }
      if (arguments.containsKey("toPenId")) {
        // Unboxed to a primitive and written with putLong, unlike the nullable ids above.
        long toPenId = (Long) arguments.get("toPenId");
        __result.putLong("toPenId", toPenId);
      }
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        // Which branch runs depends on whether PigSelection implements Parcelable or Serializable;
        // if it implements neither, getArguments throws UnsupportedOperationException when called
        // rather than at construction.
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
      ConfirmMovement that = (ConfirmMovement) object;
      // Key presence is compared before values, so an entry holding null and a missing entry are
      // told apart even though both getters return null.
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
      // Primitive comparison; the boxed ids and the selection are compared with equals behind a
      // null check instead.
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
      // Each nullable part contributes 0 when null, so with fromRoomId null the first step gives
      // 31 * 1 + 0 = 31; toPenId is later folded from 64 to 32 bits, so toPenId 3 adds 3.
      result = 31 * result + (getFromRoomId() != null ? getFromRoomId().hashCode() : 0);
      result = 31 * result + (getFromPenId() != null ? getFromPenId().hashCode() : 0);
      result = 31 * result + (int)(getToPenId() ^ (getToPenId() >>> 32));
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ConfirmMovement(actionId=" + getActionId() + "){"
          + "fromRoomId=" + getFromRoomId()
          + ", fromPenId=" + getFromPenId()
          + ", toPenId=" + getToPenId()
          + ", pigSelection=" + getPigSelection()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.confirmMovement;
    }
  }
}
