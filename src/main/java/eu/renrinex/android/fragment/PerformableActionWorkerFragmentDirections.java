/*
 * Builds the navigation actions available from the performable-action worker screen. showErrors
 * wraps a work name in a ShowErrors direction, whose getArguments turns it into a Bundle under
 * "workName" for the target screen to read back. home delegates to the shared navigation graph's
 * own home action. ShowErrors instances compare equal when both the name and the action id match.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PerformActionNavigation2Directions;
import eu.renrinex.android.demo.R;

import java.util.HashMap;

/**
 * Abstract and holding only static factories, so it is never instantiated.
 */
public abstract class PerformableActionWorkerFragmentDirections {
  @NonNull
  public static ShowErrors showErrors(@NonNull String workName) {
    return new ShowErrors(workName);
  }

  @NonNull
  public static NavDirections home() {
    // Returns whatever direction the graph-level directions class builds, so this screen and
    // others share one home action.
    return PerformActionNavigation2Directions.home();
  }

  /**
   * Immutable once built: the constructor fills the map and nothing else writes to it.
   */
  public static class ShowErrors implements NavDirections {
    private final HashMap arguments = new HashMap();
    private ShowErrors(@NonNull String workName) {
      // Even with @NonNull, a null can still arrive at runtime, so it is rejected here instead of
      // surfacing later as a null in the Bundle.
      if (workName == null) {
        throw new IllegalArgumentException("Argument \"workName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workName", workName);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Copies only keys that are present; since the constructor always stores the name, the
      // Bundle always carries it.
      if (arguments.containsKey("workName")) {
        String workName = (String) arguments.get("workName");
        __result.putString("workName", workName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed resource id of the navigation action that NavController follows.
      return R.id.showErrors;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getWorkName() {
      return (String) arguments.get("workName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ShowErrors that = (ShowErrors) object;
      if (arguments.containsKey("workName") != that.arguments.containsKey("workName")) {
        return false;
      }
      if (getWorkName() != null ? !getWorkName().equals(that.getWorkName()) : that.getWorkName() != null) {
        return false;
      }
      // Also compares the action id, so two directions with the same name but different actions
      // stay distinct.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getWorkName() != null ? getWorkName().hashCode() : 0);
      // Folds the action id in after the name, using the same 31-multiplier scheme as the name.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowErrors(actionId=" + getActionId() + "){"
          + "workName=" + getWorkName()
          + "}";
    }
  }
}
