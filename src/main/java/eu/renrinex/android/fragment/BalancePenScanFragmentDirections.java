/*
 * Builds the one navigation action out of the pen scan screen, which passes a PigSelection on to
 * the move-out step. balancePigSelectionMoveOut wraps the selection in a
 * BalancePigSelectionMoveOut, and the navigation component reads that object's getActionId and
 * getArguments. The Bundle key, pigSelection, is the same one
 * BalancePigSelectionMoveOutFragmentArgs.fromBundle requires.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class BalancePenScanFragmentDirections {
  @NonNull
  public static BalancePigSelectionMoveOut balancePigSelectionMoveOut(
      @NonNull PigSelection pigSelection) {
    return new BalancePigSelectionMoveOut(pigSelection);
  }

  public static class BalancePigSelectionMoveOut implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private BalancePigSelectionMoveOut(@NonNull PigSelection pigSelection) {
      // Throws IllegalArgumentException on null, so getPigSelection can keep its @NonNull promise
      // for every instance.
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override

    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        // A Parcelable PigSelection goes through putParcelable. Otherwise a Serializable one goes
        // through putSerializable, and any other type throws UnsupportedOperationException only
        // now, when the arguments are requested.
        if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
          __result.putParcelable("pigSelection", (Parcelable) Parcelable.class.cast(pigSelection));
        } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
          __result.putSerializable("pigSelection", (Serializable) Serializable.class.cast(pigSelection));
        } else {
          throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.balancePigSelectionMoveOut;
    }

    @NonNull
    public PigSelection getPigSelection() {
      // Returns the stored reference itself, not a copy. Changes made to the selection after the
      // action is built show up in later getArguments, equals and hashCode calls.
      return (PigSelection) arguments.get("pigSelection");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      BalancePigSelectionMoveOut that = (BalancePigSelectionMoveOut) object;
      if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
        return false;
      }
      if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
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
      // A selection hash of h yields (31 + h) * 31 + actionId. For h = 0 that is 961 + actionId.
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "BalancePigSelectionMoveOut(actionId=" + getActionId() + "){"
          + "pigSelection=" + getPigSelection()
          + "}";
    }
  }
}
