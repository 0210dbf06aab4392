/*
 * Builds the two navigation actions that leave the pen pager screen, each carrying one long id.
 * The static factories nextRoom and nextBarn wrap their id in a NextRoom or NextBarn, whose
 * private HashMap holds it under a fixed key. The navigation component then reads getActionId for
 * the action to follow and getArguments for a Bundle that carries the id under that same key.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class BalancePenPagerFragmentDirections {
  @NonNull
  public static NextRoom nextRoom(long RoomId) {
    return new NextRoom(RoomId);
  }

  @NonNull
  public static NextBarn nextBarn(long BarnId) {
    return new NextBarn(BarnId);
  }

  public static class NextRoom implements NavDirections {
    /**
     * Holds the single RoomId entry. The constructor always fills it, so the unboxing cast in
     * getRoomId never meets a missing key and the containsKey guard in getArguments always passes.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private NextRoom(long RoomId) {
      this.arguments.put("RoomId", RoomId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override

    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("RoomId")) {
        long RoomId = (long) arguments.get("RoomId");
        // The Bundle key is the same string as the map key, so the receiving side reads the id
        // back under RoomId.
        __result.putLong("RoomId", RoomId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.nextRoom;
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
      NextRoom that = (NextRoom) object;
      // The key-presence check cannot decide the result here, since every instance stores RoomId.
      // Equality therefore comes down to the id and the action id.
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
      // Folds the 64-bit id into an int by xoring its high and low halves, as Long.hashCode does.
      // For RoomId 5 this gives 5, so result becomes 36 before the action id is mixed in as 36 *
      // 31 + actionId.
      result = 31 * result + (int)(getRoomId() ^ (getRoomId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NextRoom(actionId=" + getActionId() + "){"
          + "RoomId=" + getRoomId()
          + "}";
    }
  }

  public static class NextBarn implements NavDirections {
    /**
     * Same single-entry layout as NextRoom, keyed by BarnId instead.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private NextBarn(long BarnId) {
      this.arguments.put("BarnId", BarnId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override

    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("BarnId")) {
        long BarnId = (long) arguments.get("BarnId");
        __result.putLong("BarnId", BarnId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.nextBarn;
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
      // An id of 4294967297 (2^32 + 1) folds to 0 here, because its high word 1 cancels its low
      // word 1. Ids far apart can therefore share a hash, which equals then tells apart.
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
  }
}
