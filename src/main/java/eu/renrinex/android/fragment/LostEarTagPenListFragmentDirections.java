/*
 * Navigation actions that leave the pen list. onPigSelected carries one pig id under the argument
 * key "PigId", and checkEarTags carries no arguments. OnPigSelected keeps its argument in a map,
 * copies it into a new Bundle on request, and bases equality and hash on the id and the action id.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class LostEarTagPenListFragmentDirections {
  /**
   * Wraps the pig id in an OnPigSelected so the destination receives it as a long argument.
   */
  @NonNull
  public static OnPigSelected onPigSelected(long PigId) {
    return new OnPigSelected(PigId);
  }

  @NonNull
  public static NavDirections checkEarTags() {
    // Carries only the action id and an empty argument set.
    return new ActionOnlyNavDirections(R.id.checkEarTags);
  }

  public static class OnPigSelected implements NavDirections {
    /**
     * A raw map holding the boxed id; getPigId casts and unboxes it.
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
      // The constructor always stores "PigId", so in practice this branch always runs.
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
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OnPigSelected that = (OnPigSelected) object;
      // Both sides always hold the key, so equality rests on the id and action id below.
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
      // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode does.
      // For id 5, the result is 31*36 + actionId.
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
