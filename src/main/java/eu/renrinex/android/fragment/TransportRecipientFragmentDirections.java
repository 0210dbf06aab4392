/*
 * Builds the navigation actions that leave the transport recipient screen: one downloads
 * withdrawal periods and one adds a selection. Each action is a NavDirections that pairs a fixed
 * action id from R.id with an argument Bundle. Callers start from the static factories. The
 * add-selection action needs a PigSelection up front, while the download action takes one only
 * through an optional setter. getArguments turns each action's argument map into the Bundle the
 * navigation library hands to the destination, and equals, hashCode and toString all include the
 * action id.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public abstract class TransportRecipientFragmentDirections {
  @NonNull
  public static DownloadWithdrawalPeriods downloadWithdrawalPeriods() {
    return new DownloadWithdrawalPeriods();
  }

  @NonNull
  public static AddSelection addSelection(@NonNull PigSelection pigSelection) {
    return new AddSelection(pigSelection);
  }

  public static class DownloadWithdrawalPeriods implements NavDirections {
    /**
     * The map stays empty until setPigSelection is called. getArguments still writes a null
     * pigSelection entry in that case.
     */
    private final HashMap arguments = new HashMap();

    private DownloadWithdrawalPeriods() {
    }

    @NonNull
    public DownloadWithdrawalPeriods setPigSelection(@NonNull PigSelection pigSelection) {
      // Replaces any earlier selection, and returns this so calls can be chained onto the factory.
      arguments.put("pigSelection", pigSelection);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        // A null value is written with putParcelable whatever the class implements, since a null
        // carries no type. A non-null value goes by the interface PigSelection implements, trying
        // Parcelable first.
        if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
          __result.putParcelable("pigSelection", Parcelable.class.cast(pigSelection));
        } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
          __result.putSerializable("pigSelection", Serializable.class.cast(pigSelection));
        } else {
          throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // With no selection set, the key is still written with a null value, so the destination
        // finds the key present.
        __result.putSerializable("pigSelection", null);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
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
      DownloadWithdrawalPeriods that = (DownloadWithdrawalPeriods) object;
      if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
        return false;
      }
      // This is a null-safe comparison: two null selections are equal, and a null never equals a
      // non-null.
      if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
        return false;
      }
      // The action id is compared too. For this class it is a constant, so the getClass check
      // above already settles it.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      // Example: with no selection, the result is 31 * (31 * 1 + 0) + actionId, which is 961 +
      // actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "DownloadWithdrawalPeriods(actionId=" + getActionId() + "){"
          + "pigSelection=" + getPigSelection()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id is fixed for every instance and names the navigation action this class stands for.
      return R.id.downloadWithdrawalPeriods;
    }
  }

  public static class AddSelection implements NavDirections {
    private final HashMap arguments = new HashMap();

    private AddSelection(@NonNull PigSelection pigSelection) {
      // The check rejects null at run time, because the @NonNull annotation by itself does not
      // stop a null argument.
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      // The constructor is the only place that fills this map, so the selection key is always
      // present and non-null for this class.
      this.arguments.put("pigSelection", pigSelection);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        // The rule is the same as in the download action: null goes through putParcelable, and a
        // non-null value goes by Parcelable first, then Serializable.
        if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
          __result.putParcelable("pigSelection", Parcelable.class.cast(pigSelection));
        } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
          __result.putSerializable("pigSelection", Serializable.class.cast(pigSelection));
        } else {
          throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The key is written even when absent, as a null long array, so the destination always finds
      // it.
      if (arguments.containsKey("ignoredWithdrawalPeriodPigIds")) {
        long[] ignoredWithdrawalPeriodPigIds = (long[]) arguments.get("ignoredWithdrawalPeriodPigIds");
        __result.putLongArray("ignoredWithdrawalPeriodPigIds", ignoredWithdrawalPeriodPigIds);
      } else {
        __result.putLongArray("ignoredWithdrawalPeriodPigIds", null);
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
      // The stored value is cast back to long[]. The result is null when the key is absent.
      return (long[]) arguments.get("ignoredWithdrawalPeriodPigIds");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      AddSelection that = (AddSelection) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      // Arrays.hashCode hashes the array contents and yields 0 for a null array.
      result = 31 * result + Arrays.hashCode(getIgnoredWithdrawalPeriodPigIds());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "AddSelection(actionId=" + getActionId() + "){"
          + "pigSelection=" + getPigSelection()
          + ", ignoredWithdrawalPeriodPigIds=" + getIgnoredWithdrawalPeriodPigIds()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id is fixed for every instance and names the add-selection navigation action.
      return R.id.addSelection;
    }
  }
}
