/*
 * Navigation action factories for the pig identifier dashboard: two actions without arguments, and
 * OnPigSelected, which carries the pig id under the key "PigId". OnPigSelected builds its argument
 * Bundle from a map and compares equal to another instance with the same pig id and action id.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class ChangePigIdentifierDashboardFragmentDirections {
  public static OnPigSelected onPigSelected(long pigId) {
    return new OnPigSelected(pigId);
  }

  public static NavDirections searchPig() {
    return new ActionOnlyNavDirections(R.id.searchPig);
  }

  public static NavDirections checkEarTags() {
    return new ActionOnlyNavDirections(R.id.checkEarTags);
  }

  public static class OnPigSelected implements NavDirections {
    /**
     * Holds the arguments by name; the private constructor always stores "PigId", so later lookups
     * find it.
     */
    private final HashMap arguments = new HashMap();

    private OnPigSelected(long pigId) {
        this.arguments.put("PigId", pigId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are copied, and the id travels as a long under the same
      // "PigId" key.
      if (arguments.containsKey("PigId")) {
        long pigId = (Long) arguments.get("PigId");
        __result.putLong("PigId", pigId);
      }
      return __result;
    }

    public long getPigId() {
      return (long) arguments.get("PigId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OnPigSelected that = (OnPigSelected) object;
      // Both sides always contain the key, so in practice equality comes down to the pig id and
      // the action id.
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
      // The 64-bit id is folded into an int the same way Long.hashCode does it; example: pigId 5
      // gives 31 + 5 = 36, then 31 * 36 + actionId = 1116 + actionId.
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

    @Override
    public int getActionId() {
      // Fixed for this class, so two instances differ only by pig id.
      return R.id.onPigSelected;
    }
  }
}
