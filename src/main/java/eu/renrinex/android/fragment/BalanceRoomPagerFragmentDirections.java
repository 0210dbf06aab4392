/*
 * Builds the two navigation actions that leave the balance room pager: penList carries a room id
 * and nextBarn carries a barn id, each in its own NavDirections object. Each factory stores its id
 * in the action's private map. getArguments copies that id into a Bundle as a long under the same
 * name, and getActionId names the target action. equals, hashCode and toString combine the stored
 * id with the action id, so two actions with the same id and the same target compare equal.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class BalanceRoomPagerFragmentDirections {
  @NonNull
  public static PenList penList(long RoomId) {
    return new PenList(RoomId);
  }

  @NonNull
  public static NextBarn nextBarn(long BarnId) {
    return new NextBarn(BarnId);
  }

  public static class PenList implements NavDirections {
    /**
     * Holds the one argument; the private constructor is its only writer, so RoomId is always
     * present and getRoomId can unbox it without a null check.
     */
    private final HashMap arguments = new HashMap();

    private PenList(long RoomId) {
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
      // Casting the Object to long unboxes it through Long; this would throw NullPointerException
      // only if the key were missing, which the constructor rules out.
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
      PenList that = (PenList) object;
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
      // Folds the 64-bit id into 32 bits by xoring its high half onto its low half: RoomId 7 gives
      // 7, so result is 31 + 7 = 38 before the action id is mixed in as 31 * 38 + actionId.
      result = 31 * result + (int)(getRoomId() ^ (getRoomId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "PenList(actionId=" + getActionId() + "){"
          + "RoomId=" + getRoomId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.penList;
    }
  }

  public static class NextBarn implements NavDirections {
    private final HashMap arguments = new HashMap();

    private NextBarn(long BarnId) {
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
      NextBarn that = (NextBarn) object;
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
      result = 31 * result + (int)(getBarnId() ^ (getBarnId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NextBarn(actionId=" + getActionId() + "){"
          + "BarnId=" + getBarnId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.nextBarn;
    }
  }
}
