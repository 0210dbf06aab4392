/*
 * Builds the single navigation action from the pig selection screen, which passes the chosen
 * PigSelection onward under the key pigSelection. moveOutSelection creates a MoveOutSelection that
 * holds the selection in a private map. The navigation component reads R.id.moveOutSelection from
 * getActionId and gets the selection from getArguments, stored as a Parcelable or Serializable
 * Bundle entry.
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

public abstract class BalancePenSelectPigsFragmentDirections {
  @NonNull
  public static MoveOutSelection moveOutSelection(@NonNull PigSelection pigSelection) {
    return new MoveOutSelection(pigSelection);
  }

  public static class MoveOutSelection implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private MoveOutSelection(@NonNull PigSelection pigSelection) {
      // Null is refused here because nothing later checks for it. getPigSelection and the equality
      // methods assume a stored selection.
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
        // Chooses the Bundle method by what PigSelection implements, checking Parcelable first. If
        // it implements neither interface, every call to getArguments throws.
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
      return R.id.moveOutSelection;
    }

    @NonNull
    public PigSelection getPigSelection() {
      return (PigSelection) arguments.get("pigSelection");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        // getClass must match exactly, so an object of another class never equals a
        // MoveOutSelection, even if it holds the same selection.
        return false;
      }
      MoveOutSelection that = (MoveOutSelection) object;
      if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
        return false;
      }
      // Selections are compared by value through their equals method, and a null on only one side
      // makes the actions unequal.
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
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "MoveOutSelection(actionId=" + getActionId() + "){"
          + "pigSelection=" + getPigSelection()
          + "}";
    }
  }
}
