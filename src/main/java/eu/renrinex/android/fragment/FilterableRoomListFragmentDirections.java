/*
 * Builds the navigation requests that leave the filterable room list: one for a selected room and
 * one for a selected pen, each carrying a single long id. Both constructors are private, so the
 * static factories are the only way to create them. Each object stores its id in an arguments map,
 * copies it into a Bundle for the navigation component, and reports a fixed action id from
 * generated resources. Equality and hashing combine the id with the action id, so two requests for
 * the same target compare equal.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class FilterableRoomListFragmentDirections {
  @NonNull
  public static OnRoomSelected onRoomSelected(long roomId) {
    return new OnRoomSelected(roomId);
  }

  @NonNull
  public static OnPenSelected onPenSelected(long penId) {
    return new OnPenSelected(penId);
  }

  public static class OnRoomSelected implements NavDirections {
    /**
     * Holds the id under the same key that getArguments writes to the Bundle. The constructor
     * always puts the key, so the containsKey checks always pass for objects made here.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OnRoomSelected(long roomId) {
      this.arguments.put("RoomId", roomId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("RoomId")) {
        // The map holds a boxed Long, so the cast unboxes it before putLong.
        long roomId = (long) arguments.get("RoomId");
        __result.putLong("RoomId", roomId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getRoomId() {
      return (long) arguments.get("RoomId");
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
      OnRoomSelected that = (OnRoomSelected) object;
      // Key presence is compared first, so the ids are only compared when both sides hold one.
      if (arguments.containsKey("RoomId") != that.arguments.containsKey("RoomId")) {
        return false;
      }
      if (getRoomId() != that.getRoomId()) {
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
      // Folds the 64-bit id into an int by XORing its high and low halves. For roomId 5 this gives
      // 5, so result becomes 31 + 5 = 36, and then 36 * 31 plus the action id.
      result = 31 * result + (int) (getRoomId() ^ (getRoomId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @NonNull
    @Override
    public String toString() {
      return "OnRoomSelected(actionId=" + getActionId() + "){"
          + "RoomId=" + getRoomId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Selects which action in the navigation graph this request triggers, and feeds into equals,
      // hashCode and toString.
      return R.id.onRoomSelected;
    }
  }

  public static class OnPenSelected implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OnPenSelected(long penId) {
      // Mirrors OnRoomSelected, with the id kept under "PenId" in both the map and the Bundle.
      this.arguments.put("PenId", penId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("PenId")) {
        long penId = (long) arguments.get("PenId");
        __result.putLong("PenId", penId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getPenId() {
      return (long) arguments.get("PenId");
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
      OnPenSelected that = (OnPenSelected) object;
      if (arguments.containsKey("PenId") != that.arguments.containsKey("PenId")) {
        return false;
      }
      if (getPenId() != that.getPenId()) {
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
      // Uses the same high/low XOR fold as OnRoomSelected, so a pen id and a room id of equal
      // value differ only through the action id.
      result = 31 * result + (int) (getPenId() ^ (getPenId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @NonNull
    @Override
    public String toString() {
      return "OnPenSelected(actionId=" + getActionId() + "){"
          + "PenId=" + getPenId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.onPenSelected;
    }
  }
}
