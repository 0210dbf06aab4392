/*
 * The single navigation action out of the pig list, onPigSelected, carrying the chosen pig's id
 * under "PigId". It has the same shape as the pen list's class of that name but is a separate
 * type. Because equals compares getClass, the two never compare equal.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class LostEarTagPigListFragmentDirections {
  @NonNull
  public static OnPigSelected onPigSelected(long PigId) {
    return new OnPigSelected(PigId);
  }

  public static class OnPigSelected implements NavDirections {
    /**
     * The constructor stores the id boxed as a Long; getPigId casts it back and unboxes it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OnPigSelected(long PigId) {
      this.arguments.put("PigId", PigId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Builds a new Bundle on each call, so callers may change it freely.
      if (arguments.containsKey("PigId")) {
        long PigId = (long) arguments.get("PigId");
        __result.putLong("PigId", PigId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getPigId() {
      return (long) arguments.get("PigId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.onPigSelected;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Objects of any other class, including subclasses, compare unequal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OnPigSelected that = (OnPigSelected) object;
      if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
        return false;
      }
      if (getPigId() != that.getPigId()) {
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
      // Mixes the high and low 32 bits of the id the same way as Long.hashCode. Equal directions
      // therefore give equal hashes.
      result = 31 * result + (int)(getPigId() ^ (getPigId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OnPigSelected(actionId=" + getActionId() + "){"
          + "PigId=" + getPigId()
          + "}";
    }
  }
}
