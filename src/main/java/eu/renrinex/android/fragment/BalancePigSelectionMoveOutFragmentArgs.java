/*
 * Reads and writes the argument set of the pig-selection move-out screen, which has one required
 * PigSelection under the key pigSelection. fromBundle checks an incoming Bundle and copies the
 * selection into a private map, and Builder creates the same map from a selection supplied in
 * code. toBundle turns the map back into a Bundle, so its output can be fed to fromBundle again.
 * Equality and hashing depend on the selection alone.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;
import java.util.HashMap;

public class BalancePigSelectionMoveOutFragmentArgs {
  /**
   * Filled either by fromBundle or through Builder. Both paths guarantee a non-null pigSelection
   * entry, which getPigSelection relies on.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by fromBundle, which fills the map itself after checking the Bundle.
   */
  private BalancePigSelectionMoveOutFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BalancePigSelectionMoveOutFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries into this object's own HashMap, so the Builder can be reused
    // without affecting earlier results. The PigSelection reference inside is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BalancePigSelectionMoveOutFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BalancePigSelectionMoveOutFragmentArgs __result = new BalancePigSelectionMoveOutFragmentArgs();
    // Sets the class loader before any read so that the Bundle can unmarshal PigSelection, an
    // application class, if the Bundle arrives in parceled form.
    bundle.setClassLoader(BalancePigSelectionMoveOutFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("pigSelection")) {
      // The type check runs before the value is read. A PigSelection that is neither Parcelable
      // nor Serializable therefore fails with UnsupportedOperationException whenever the key is
      // present.
      if (!Parcelable.class.isAssignableFrom(PigSelection.class)
          && !Serializable.class.isAssignableFrom(PigSelection.class)) {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      PigSelection pigSelection = (PigSelection) bundle.get("pigSelection");
      // A key that is present but holds null is rejected just like a missing key, with its own
      // message.
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("pigSelection", pigSelection);
    } else {
      // The argument has no default, so a Bundle without the key, including an empty one, always
      // ends here.
      throw new IllegalArgumentException("Required argument \"pigSelection\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PigSelection getPigSelection() {
    return (PigSelection) arguments.get("pigSelection");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("pigSelection")) {
      PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
      // Uses the same type rules as fromBundle. The null branch is not reached for objects from
      // fromBundle or Builder, since both refuse null.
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
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    BalancePigSelectionMoveOutFragmentArgs that = (BalancePigSelectionMoveOutFragmentArgs) object;
    if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
      return false;
    }
    // Unlike the Directions classes, no action id takes part. Two argument objects are equal
    // exactly when their selections are equal or both are null.
    if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a selection hash of h the result is 31 + h, so a null selection hashes to 31.
    result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BalancePigSelectionMoveOutFragmentArgs{"
        + "pigSelection=" + getPigSelection()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PigSelection pigSelection) {
      // The check has to happen here, because build passes the map on without validating it.
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @NonNull
    public BalancePigSelectionMoveOutFragmentArgs build() {
      BalancePigSelectionMoveOutFragmentArgs result = new BalancePigSelectionMoveOutFragmentArgs(arguments);
      return result;
    }
  }
}
