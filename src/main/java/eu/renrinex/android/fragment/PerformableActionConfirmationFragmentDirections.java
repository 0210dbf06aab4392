/*
 * Builds the perform navigation direction, which carries a single non-null workName string. The
 * value is kept in an untyped map keyed by the argument name and is copied into a new Bundle each
 * time navigation reads the arguments. Equality and hash code depend only on the work name and the
 * action id, so two directions with the same name compare equal.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class PerformableActionConfirmationFragmentDirections {
  @NonNull
  public static Perform perform(@NonNull String workName) {
    return new Perform(workName);
  }

  public static class Perform implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private Perform(@NonNull String workName) {
      // The NonNull annotation is not enforced at runtime, so a null name is rejected here instead
      // of surfacing later when the arguments are read.
      if (workName == null) {
        throw new IllegalArgumentException("Argument \"workName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("workName", workName);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The only constructor always stores this key, so the returned Bundle always holds a
      // workName entry.
      if (arguments.containsKey("workName")) {
        String workName = (String) arguments.get("workName");
        __result.putString("workName", workName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.perform;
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
      Perform that = (Perform) object;
      // Both key presence and the name's value must match. Names are compared with equals, and two
      // nulls count as equal.
      if (arguments.containsKey("workName") != that.arguments.containsKey("workName")) {
        return false;
      }
      if (getWorkName() != null ? !getWorkName().equals(that.getWorkName()) : that.getWorkName() != null) {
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
      // For a work name hash h and action id a, the result is 31 * (31 + h) + a. A null name
      // contributes 0.
      result = 31 * result + (getWorkName() != null ? getWorkName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "Perform(actionId=" + getActionId() + "){"
          + "workName=" + getWorkName()
          + "}";
    }
  }
}
