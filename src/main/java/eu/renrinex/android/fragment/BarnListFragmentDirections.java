/*
 * Builds the two navigation actions that leave the barn list: onBarnSelected with a barn id and
 * onRoomSelected with a room id. Each factory stores its id in the action's private map.
 * getArguments writes that id into a Bundle as a long under the same name, and getActionId names
 * the action. equals, hashCode and toString are all derived from the stored id and the action id.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class BarnListFragmentDirections {
  @NonNull
  public static OnBarnSelected onBarnSelected(long BarnId) {
    return new OnBarnSelected(BarnId);
  }

  @NonNull
  public static OnRoomSelected onRoomSelected(long RoomId) {
    return new OnRoomSelected(RoomId);
  }

  public static class OnRoomSelected implements NavDirections {
    /**
     * Only the constructor writes this map, so RoomId is always present and the unboxing in
     * getRoomId cannot hit a null.
     */
    private final HashMap arguments = new HashMap();

    private OnRoomSelected(long RoomId) {
      this.arguments.put("RoomId", RoomId);
    }

    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("RoomId")) {
        long RoomId = (Long) arguments.get("RoomId");
        __result.putLong("RoomId", RoomId);
      }
      return __result;
    }

    public long getRoomId() {
      return (long) arguments.get("RoomId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OnRoomSelected that = (OnRoomSelected) object;
      // Both sides always hold the key, so this check passes and the ids decide the result.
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
      // RoomId 5 folds to 5 and gives 31 + 5 = 36, then 31 * 36 + actionId finishes the hash;
      // equal ids with equal actions therefore hash alike.
      result = 31 * result + (int)(getRoomId() ^ (getRoomId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OnRoomSelected(actionId=" + getActionId() + "){"
          + "RoomId=" + getRoomId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.onRoomSelected;
    }
  }

  public static class OnBarnSelected implements NavDirections {
    /**
     * Same layout as OnRoomSelected but keyed by BarnId; the constructor is its only writer.
     */
    private final HashMap arguments = new HashMap();

    private OnBarnSelected(long BarnId) {
      this.arguments.put("BarnId", BarnId);
    }

    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("BarnId")) {
        long BarnId = (Long) arguments.get("BarnId");
        __result.putLong("BarnId", BarnId);
      }
      return __result;
    }

    public long getBarnId() {
      return (long) arguments.get("BarnId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OnBarnSelected that = (OnBarnSelected) object;
      if (arguments.containsKey("BarnId") != that.arguments.containsKey("BarnId")) {
        return false;
      }
      if (getBarnId() != that.getBarnId()) {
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
      // BarnId 2^32 + 5 xors its high word 1 onto the low word, giving 2^32 + 4, which becomes 4
      // after the int cast.
      result = 31 * result + (int)(getBarnId() ^ (getBarnId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OnBarnSelected(actionId=" + getActionId() + "){"
          + "BarnId=" + getBarnId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.onBarnSelected;
    }
  }
}
