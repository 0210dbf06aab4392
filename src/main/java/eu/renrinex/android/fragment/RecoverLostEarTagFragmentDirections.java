/*
 * Builds the navigation directions leaving the lost-ear-tag screen: onPigSelected carries a pig id
 * argument, and showLostEarTagPigList carries no arguments.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class RecoverLostEarTagFragmentDirections {
  public static OnPigSelected onPigSelected(long PigId) {
    return new OnPigSelected(PigId);
  }

  public static NavDirections showLostEarTagPigList() {
    return new ActionOnlyNavDirections(R.id.showLostEarTagPigList);
  }

  public static class OnPigSelected implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor always stores PigId, so the key is always
     * present.
     */
    private final HashMap arguments = new HashMap();

    private OnPigSelected(long PigId) {
        this.arguments.put("PigId", PigId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Copies the boxed id into the Bundle as a primitive long under the same key.
        if (arguments.containsKey("PigId")) {
            long PigId = (Long) arguments.get("PigId");
            __result.putLong("PigId", PigId);
        }
        return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.onPigSelected;
    }

    @SuppressWarnings("unchecked")
    public long getPigId() {
        // Unboxes the stored Long; this relies on the constructor having stored the key.
        return (long) arguments.get("PigId");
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
        if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
            return false;
        }
        // Two directions are equal only when both the pig id and the action id match.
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
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, e.g. id 5 gives 5,
        // then combines it with the action id using the factor 31.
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
