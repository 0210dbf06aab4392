/*
 * Typed access to the navigation arguments Bundle of the add-pig-selection screen. It holds a
 * required, non-null pigSelection and an optional ignoredWithdrawalPeriodPigIds long array.
 * fromBundle validates the Bundle and copies both into a private map, the getters read from that
 * map, and toBundle writes the map back out. Builder creates an instance holding only
 * pigSelection.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class TransportAddPigSelectionFragmentArgs {
  /**
   * Raw map keyed by argument name. Whether a key is present, as opposed to holding null, matters
   * to equals and toBundle.
   */
  private final HashMap arguments = new HashMap();

  private TransportAddPigSelectionFragmentArgs() {
  }

  private TransportAddPigSelectionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TransportAddPigSelectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransportAddPigSelectionFragmentArgs __result = new TransportAddPigSelectionFragmentArgs();
    // The class loader must be set before reading, so that a PigSelection stored as Parcelable or
    // Serializable can be unmarshalled.
    bundle.setClassLoader(TransportAddPigSelectionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("pigSelection")) {
      // Checked at runtime by reflection: PigSelection must be Parcelable or Serializable, or
      // reading fails with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || Serializable.class.isAssignableFrom(PigSelection.class)) {
        PigSelection pigSelection = (PigSelection) bundle.get("pigSelection");
        if (pigSelection == null) {
          throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("pigSelection", pigSelection);
      } else {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"pigSelection\" is missing and does not have an android:defaultValue");
    }
    // If the key is absent, it is still stored with a null value, so the getter returns null and
    // the key counts as present.
    if (bundle.containsKey("ignoredWithdrawalPeriodPigIds")) {
      long[] ignoredWithdrawalPeriodPigIds = bundle.getLongArray("ignoredWithdrawalPeriodPigIds");
      __result.arguments.put("ignoredWithdrawalPeriodPigIds", ignoredWithdrawalPeriodPigIds);
    } else {
      __result.arguments.put("ignoredWithdrawalPeriodPigIds", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PigSelection getPigSelection() {
    return (PigSelection) arguments.get("pigSelection");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public long[] getIgnoredWithdrawalPeriodPigIds() {
    return (long[]) arguments.get("ignoredWithdrawalPeriodPigIds");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Parcelable is tried first. A null selection also goes through putParcelable, and
    // Serializable is used only as the fallback.
    if (arguments.containsKey("pigSelection")) {
      PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
        __result.putParcelable("pigSelection", (Parcelable) Parcelable.class.cast(pigSelection));
      } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
        __result.putSerializable("pigSelection", (Serializable) Serializable.class.cast(pigSelection));
      } else {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // The key is always written, as null when absent; args built by Builder therefore produce a
    // null array here.
    if (arguments.containsKey("ignoredWithdrawalPeriodPigIds")) {
      long[] ignoredWithdrawalPeriodPigIds = (long[]) arguments.get("ignoredWithdrawalPeriodPigIds");
      __result.putLongArray("ignoredWithdrawalPeriodPigIds", ignoredWithdrawalPeriodPigIds);
    } else {
      __result.putLongArray("ignoredWithdrawalPeriodPigIds", null);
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
    TransportAddPigSelectionFragmentArgs that = (TransportAddPigSelectionFragmentArgs) object;
    if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
      return false;
    }
    if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
      return false;
    }
    if (arguments.containsKey("ignoredWithdrawalPeriodPigIds") != that.arguments.containsKey("ignoredWithdrawalPeriodPigIds")) {
      return false;
    }
    if (getIgnoredWithdrawalPeriodPigIds() != null ? !getIgnoredWithdrawalPeriodPigIds().equals(that.getIgnoredWithdrawalPeriodPigIds()) : that.getIgnoredWithdrawalPeriodPigIds() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the two hashes with the usual 31 multiplier, starting from 1.
    result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
    result = 31 * result + Arrays.hashCode(getIgnoredWithdrawalPeriodPigIds());
    return result;
  }

  @Override
  public String toString() {
    return "TransportAddPigSelectionFragmentArgs{"
        + "pigSelection=" + getPigSelection()
        + ", ignoredWithdrawalPeriodPigIds=" + getIgnoredWithdrawalPeriodPigIds()
        + "}";
  }

  /**
   * Takes only pigSelection. No setter for ignoredWithdrawalPeriodPigIds exists, so built args
   * leave that key out entirely.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PigSelection pigSelection) {
      // The check is explicit because @NonNull is only an annotation and does not stop a null at
      // runtime.
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @NonNull
    public TransportAddPigSelectionFragmentArgs build() {
      TransportAddPigSelectionFragmentArgs result = new TransportAddPigSelectionFragmentArgs(arguments);
      return result;
    }
  }
}
