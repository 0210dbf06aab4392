/*
 * Navigation directions out of the vaccination actions dialog. setupDrugsAction is a plain action
 * with no arguments. showPens carries a required string Type. ShowPens keeps its argument in a
 * map, writes it to a Bundle for the navigation component, and compares instances by Type and
 * action id.
 */
package eu.renrinex.android.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class VaccinationActionsDialogDirections {
  public static NavDirections setupDrugsAction() {
    return new ActionOnlyNavDirections(R.id.setupDrugsAction);
  }

  /**
   * A null Type throws IllegalArgumentException from the private constructor.
   */
  public static ShowPens showPens(@NonNull String Type) {
    return new ShowPens(Type);
  }

  @SuppressWarnings("unused")
  public static class ShowPens implements NavDirections {
    /**
     * Maps argument names to values. The only constructor puts "Type", so every instance holds it.
     */
    private final HashMap arguments = new HashMap();

    private ShowPens(@NonNull String Type) {
      if (Type == null) {
        throw new IllegalArgumentException("Argument \"Type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("Type", Type);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Written as a plain string. For example, showPens("x") yields a Bundle mapping "Type" to
      // "x".
      if (arguments.containsKey("Type")) {
        String Type = (String) arguments.get("Type");
        __result.putString("Type", Type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showPens;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("Type");
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ShowPens that = (ShowPens) object;
      if (arguments.containsKey("Type") != that.arguments.containsKey("Type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      // Example: Type "A" has hashCode 65, so result becomes 31 * 1 + 65 = 96, and the next line
      // gives 31 * 96 plus the action id.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowPens(actionId=" + getActionId() + "){"
          + "Type=" + getType()
          + "}";
    }
  }
}
