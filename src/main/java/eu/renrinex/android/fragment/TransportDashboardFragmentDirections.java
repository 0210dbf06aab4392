/*
 * Creates navigation directions for the transport dashboard's actions: three argument-free ones
 * and three classes that carry arguments. Each argument class stores its values in a private map
 * and turns them into a Bundle in getArguments, filling in defaults for keys that were never set.
 * Their equals, hashCode and toString read the same map, so two directions with the same stored
 * arguments and action compare equal.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class TransportDashboardFragmentDirections {
  public static SelectSource selectSource() {
    return new SelectSource();
  }

  public static SelectRecipient selectRecipient() {
    return new SelectRecipient();
  }

  public static DownloadWithdrawalPeriods downloadWithdrawalPeriods(boolean sendTransport) {
    return new DownloadWithdrawalPeriods(sendTransport);
  }

  public static NavDirections scanPigs() {
    return new ActionOnlyNavDirections(R.id.scanPigs);
  }

  public static NavDirections transportDocument() {
    return new ActionOnlyNavDirections(R.id.transport_document);
  }

  public static NavDirections synchronize() {
    return new ActionOnlyNavDirections(R.id.synchronize);
  }

  /**
   * Direction to the source-selection destination; its only setter is setReturnToDashboard, which
   * the dashboard chains onto the factory call.
   */
  public static class SelectSource implements NavDirections {
    private final HashMap arguments = new HashMap();

    private SelectSource() {
    }

    /**
     * Returns this so the call can be chained onto selectSource().
     */
    public SelectSource setReturnToDashboard(boolean returnToDashboard) {
      this.arguments.put("return_to_dashboard", returnToDashboard);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset return_to_dashboard flag is written as false, so the destination always receives
      // the key.
      if (arguments.containsKey("return_to_dashboard")) {
        boolean returnToDashboard = (boolean) arguments.get("return_to_dashboard");
        __result.putBoolean("return_to_dashboard", returnToDashboard);
      } else {
        __result.putBoolean("return_to_dashboard", false);
      }
      // pigSelection is written with the Bundle method that fits PigSelection's type:
      // putParcelable if the type implements Parcelable or the value is null, else
      // putSerializable, else an UnsupportedOperationException. When the key was never put, a null
      // entry is still written.
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
          __result.putParcelable("pigSelection", Parcelable.class.cast(pigSelection));
        } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
          __result.putSerializable("pigSelection", Serializable.class.cast(pigSelection));
        } else {
          throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("pigSelection", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.select_source;
    }

    @SuppressWarnings("unchecked")
    public boolean getReturnToDashboard() {
      // Reads the map directly, so it sees only a value that was set, not the false default that
      // getArguments supplies.
      return (boolean) arguments.get("return_to_dashboard");
    }

    @SuppressWarnings("unchecked")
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
      SelectSource that = (SelectSource) object;
      // Key presence is compared before values, so a direction with the flag set and one without
      // are unequal even though both would yield the same Bundle.
      if (arguments.containsKey("return_to_dashboard") != that.arguments.containsKey("return_to_dashboard")) {
        return false;
      }
      if (getReturnToDashboard() != that.getReturnToDashboard()) {
        return false;
      }
      if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
        return false;
      }
      // Null-aware comparison: two null selections match, while a null and a non-null one do not.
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
      // Example: returnToDashboard true and no pigSelection gives 31 times 1 plus 1 = 32, then 32
      // times 31 plus 0 = 992, and finally 992 times 31 plus the action id.
      int result = 1;
      result = 31 * result + (getReturnToDashboard() ? 1 : 0);
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "SelectSource(actionId=" + getActionId() + "){"
          + "returnToDashboard=" + getReturnToDashboard()
          + ", pigSelection=" + getPigSelection()
          + "}";
    }
  }

  /**
   * Mirrors SelectSource key for key, differing only in the action id it targets and the class
   * name in its toString.
   */
  public static class SelectRecipient implements NavDirections {
    private final HashMap arguments = new HashMap();

    private SelectRecipient() {
    }

    public SelectRecipient setReturnToDashboard(boolean returnToDashboard) {
      this.arguments.put("return_to_dashboard", returnToDashboard);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Same defaulting as for the source direction: an unset flag reaches the destination as
      // false.
      if (arguments.containsKey("return_to_dashboard")) {
        boolean returnToDashboard = (boolean) arguments.get("return_to_dashboard");
        __result.putBoolean("return_to_dashboard", returnToDashboard);
      } else {
        __result.putBoolean("return_to_dashboard", false);
      }
      if (arguments.containsKey("pigSelection")) {
        PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
        if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
          __result.putParcelable("pigSelection", Parcelable.class.cast(pigSelection));
        } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
          __result.putSerializable("pigSelection", Serializable.class.cast(pigSelection));
        } else {
          throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("pigSelection", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.select_recipient;
    }

    /**
     * Like its source counterpart, this reads the map without the false default applied in
     * getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getReturnToDashboard() {
      return (boolean) arguments.get("return_to_dashboard");
    }

    @SuppressWarnings("unchecked")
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
      SelectRecipient that = (SelectRecipient) object;
      if (arguments.containsKey("return_to_dashboard") != that.arguments.containsKey("return_to_dashboard")) {
        return false;
      }
      if (getReturnToDashboard() != that.getReturnToDashboard()) {
        return false;
      }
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
      result = 31 * result + (getReturnToDashboard() ? 1 : 0);
      result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "SelectRecipient(actionId=" + getActionId() + "){"
          + "returnToDashboard=" + getReturnToDashboard()
          + ", pigSelection=" + getPigSelection()
          + "}";
    }
  }

  /**
   * Direction to the withdrawal-period download; the dashboard passes true on its plain send path
   * and false when tailboard pigs or tags exist.
   */
  public static class DownloadWithdrawalPeriods implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The constructor is the only place that puts sendTransport, so every instance holds the key
     * and getSendTransport always has a value.
     */
    private DownloadWithdrawalPeriods(boolean sendTransport) {
      this.arguments.put("sendTransport", sendTransport);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Unlike the other two classes, no default branch is needed, since the key is present in
      // every instance.
      if (arguments.containsKey("sendTransport")) {
        boolean sendTransport = (boolean) arguments.get("sendTransport");
        __result.putBoolean("sendTransport", sendTransport);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.downloadWithdrawalPeriods;
    }

    @SuppressWarnings("unchecked")
    public boolean getSendTransport() {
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
      DownloadWithdrawalPeriods that = (DownloadWithdrawalPeriods) object;
      // This presence check never fails between two instances, because each one holds the key; the
      // value and the action id decide equality.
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
      // For sendTransport false the result is 31 times 1 plus 0 = 31, then 31 times 31 plus the
      // action id.
      int result = 1;
      result = 31 * result + (getSendTransport() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "DownloadWithdrawalPeriods(actionId=" + getActionId() + "){"
          + "sendTransport=" + getSendTransport()
          + "}";
    }
  }
}
