/*
 * Builds the navigation actions this fragment can take. The six factory methods return
 * NavDirections. Four of them (selectPigs, scanPigs, transportDocument, synchronize) are
 * action-only and carry no arguments. ShowViolations carries pigSelection and sendTransport, and
 * AddSelection requires a pigSelection. Each class keeps its arguments in a map and turns them
 * into a Bundle in getArguments.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public abstract class TransportWithdrawalPeriodFragmentDirections {
  /**
   * Returns a ShowViolations with no arguments; callers chain setPigSelection and
   * setSendTransport, as navigateToNextFragment does.
   */
  @NonNull
  public static ShowViolations showViolations() {
    return new ShowViolations();
  }

  /**
   * ActionOnlyNavDirections carries just the action id, with an empty argument bundle.
   */
  @NonNull
  public static NavDirections selectPigs() {
    return new ActionOnlyNavDirections(R.id.select_pigs);
  }

  @NonNull
  public static NavDirections scanPigs() {
    return new ActionOnlyNavDirections(R.id.scan_pigs);
  }

  @NonNull
  public static NavDirections transportDocument() {
    return new ActionOnlyNavDirections(R.id.transport_document);
  }

  @NonNull
  public static NavDirections synchronize() {
    return new ActionOnlyNavDirections(R.id.synchronize);
  }

  @NonNull
  public static AddSelection addSelection(@NonNull PigSelection pigSelection) {
    return new AddSelection(pigSelection);
  }

  /**
   * Arguments are set through chained setters after construction; getArguments fills in null and
   * false for any that were never set.
   */
  public static class ShowViolations implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowViolations() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowViolations setPigSelection(@Nullable PigSelection pigSelection) {
      // The key is stored even for null, so getArguments and equals treat the selection as set.
      this.arguments.put("pigSelection", pigSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowViolations setSendTransport(boolean sendTransport) {
      this.arguments.put("sendTransport", sendTransport);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Uses the same encoding as TransportWithdrawalPeriodFragmentArgs.toBundle, so the receiving
      // screen finds the same key names and types.
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
          __result.putParcelable("pigSelection", (Parcelable) Parcelable.class.cast(pigSelection));
        } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
          __result.putSerializable("pigSelection", (Serializable) Serializable.class.cast(pigSelection));
        } else {
          throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Never set: null is written under the key.
        __result.putSerializable("pigSelection", null);
      }
      if (arguments.containsKey("sendTransport")) {
        boolean sendTransport = (boolean) arguments.get("sendTransport");
        __result.putBoolean("sendTransport", sendTransport);
      } else {
        // Never set: false is written.
        __result.putBoolean("sendTransport", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.show_violations;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public PigSelection getPigSelection() {
      return (PigSelection) arguments.get("pigSelection");
    }

    @SuppressWarnings("unchecked")
    public boolean getSendTransport() {
      // Unboxes the stored value; the fragment always calls setSendTransport before navigating, so
      // the entry is present there.
      return (boolean) arguments.get("sendTransport");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ShowViolations that = (ShowViolations) object;
      // Key presence is compared first, as in TransportWithdrawalPeriodFragmentArgs, and the
      // action id is compared last.
      if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
        return false;
      }
      if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
        return false;
      }
      if (arguments.containsKey("sendTransport") != that.arguments.containsKey("sendTransport")) {
        return false;
      }
      if (getSendTransport() != that.getSendTransport()) {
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
      result = 31 * result + (getSendTransport() ? 1 : 0);
      // The action id is part of the hash, matching its use in equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowViolations(actionId=" + getActionId() + "){"
          + "pigSelection=" + getPigSelection()
          + ", sendTransport=" + getSendTransport()
          + "}";
    }
  }

  /**
   * The constructor puts pigSelection, so that key is always present;
   * ignoredWithdrawalPeriodPigIds has no setter in this class.
   */
  public static class AddSelection implements NavDirections {
    private final HashMap arguments = new HashMap();

    private AddSelection(@NonNull PigSelection pigSelection) {
      // A runtime check that backs the @NonNull annotation: a null selection throws
      // IllegalArgumentException when the action is built.
      if (pigSelection == null) {
        throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pigSelection", pigSelection);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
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
      // Nothing in this class stores this key, so the else branch writes a null long array under
      // it.
      if (arguments.containsKey("ignoredWithdrawalPeriodPigIds")) {
        long[] ignoredWithdrawalPeriodPigIds = (long[]) arguments.get("ignoredWithdrawalPeriodPigIds");
        __result.putLongArray("ignoredWithdrawalPeriodPigIds", ignoredWithdrawalPeriodPigIds);
      } else {
        __result.putLongArray("ignoredWithdrawalPeriodPigIds", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.addSelection;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PigSelection getPigSelection() {
      // Never null, because the constructor rejects null.
      return (PigSelection) arguments.get("pigSelection");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public long[] getIgnoredWithdrawalPeriodPigIds() {
      // Returns null unless the key has been stored, and no method here stores it.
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
      // Arrays.hashCode gives 0 for a null array, so this line adds nothing when the ids are
      // absent.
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
  }
}
