/*
 * Builds the three navigation actions offered by the pen pig-removal screen. selectExtraPigs and
 * scanPigs carry no arguments and are plain ActionOnlyNavDirections holding only an action id.
 * clearPen wraps a required PigSelection in a ClearPen, which keeps it in a private map and
 * converts it to a Bundle when the navigation component calls getArguments.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class BalancePenRemovePigsFragmentDirections {
  @NonNull
  public static NavDirections selectExtraPigs() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so the destination of this action
    // receives no values.
    return new ActionOnlyNavDirections(R.id.selectExtraPigs);
  }

  @NonNull
  public static ClearPen clearPen(@NonNull PigSelection pigSelection) {
    return new ClearPen(pigSelection);
  }

  @NonNull
  public static NavDirections scanPigs() {
    return new ActionOnlyNavDirections(R.id.scanPigs);
  }

  public static class ClearPen implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ClearPen(@NonNull PigSelection pigSelection) {
      // Rejects null at construction so that every ClearPen holds a selection. @NonNull is only an
      // annotation and does not stop a null at run time.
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
        // Picks the Bundle method from PigSelection's type at run time, and Parcelable is
        // preferred over Serializable. A type that is neither fails here, when the arguments are
        // read, not when the action is built. The null test is never true for a ClearPen, because
        // the constructor already refused null.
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
      return R.id.clearPen;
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
        return false;
      }
      ClearPen that = (ClearPen) object;
      if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
        return false;
      }
      // Compares the selections with PigSelection.equals, so two actions built from distinct but
      // equal selections count as equal. hashCode uses the same value to stay consistent with
      // this.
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
      // The text relies on PigSelection.toString for the selection part.
      return "ClearPen(actionId=" + getActionId() + "){"
          + "pigSelection=" + getPigSelection()
          + "}";
    }
  }
}
