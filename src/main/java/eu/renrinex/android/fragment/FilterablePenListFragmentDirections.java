/*
 * Holds the navigation action that opens a pen from the pen list, carrying the pen id in an
 * argument map. getArguments turns the map into a Bundle and always writes a pen-switching flag,
 * which defaults to true. equals and hashCode compare the pen id, the switching flag and the
 * action id, so two actions for the same pen are equal.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class FilterablePenListFragmentDirections {
  @NonNull
  public static OnPenSelected onPenSelected(long penId) {
    return new OnPenSelected(penId);
  }

  public static class OnPenSelected implements NavDirections {
    /**
     * The constructor always stores PenId, so the unboxing in getPenId and equals cannot meet a
     * missing entry.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OnPenSelected(long penId) {
      this.arguments.put("PenId", penId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("PenId")) {
        long penId = (long) this.arguments.get("PenId");
        __result.putLong("PenId", penId);
      }
      if (this.arguments.containsKey("AllowPenSwitching")) {
        boolean allowPenSwitching = (boolean) this.arguments.get("AllowPenSwitching");
        __result.putBoolean("allowPenSwitching", allowPenSwitching);
      }
      else {
        // Without an explicit value, the bundle always carries true.
        __result.putBoolean("allowPenSwitching", true);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getPenId() {
      return (long) this.arguments.get("PenId");
    }

    @SuppressWarnings("unchecked")
    public boolean getAllowPenSwitching() {
      // AllowPenSwitching is never put by this class, so it defaults to true as in getArguments.
      if (!this.arguments.containsKey("AllowPenSwitching")) {
        return true;
      }
      return (boolean) this.arguments.get("AllowPenSwitching");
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
      if (arguments.containsKey("PenId") != that.arguments.containsKey("PenId")) {
        return false;
      }
      if (getPenId() != that.getPenId()) {
        return false;
      }
      if (arguments.containsKey("AllowPenSwitching") != that.arguments.containsKey("AllowPenSwitching")) {
        return false;
      }
      if (getAllowPenSwitching() != that.getAllowPenSwitching()) {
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
      // Folds the 64-bit id into an int. Example: pen id 5 gives 31 + 5 = 36, then 36 * 31 + 1 =
      // 1117 for the default true flag, then 1117 * 31 plus the action id.
      result = 31 * result + (int) (getPenId() ^ (getPenId() >>> 32));
      result = 31 * result + (getAllowPenSwitching() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OnPenSelected(actionId=" + getActionId() + "){"
          + "PenId=" + getPenId()
          + ", AllowPenSwitching=" + getAllowPenSwitching()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.onPenSelected;
    }
  }
}
