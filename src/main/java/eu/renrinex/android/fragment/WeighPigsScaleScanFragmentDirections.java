/*
 * Navigation directions for the scale scan screen, with one factory method for each of its three
 * actions. weighPig carries no arguments, finish delegates to the shared weighing graph, and
 * scanManually returns a ScanManually object that supplies three boolean arguments with defaults.
 * ScanManually compares and hashes by those arguments and the action id.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.WeighingNavigationDirections;
import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class WeighPigsScaleScanFragmentDirections {
  @NonNull
  public static ScanManually scanManually() {
    return new ScanManually();
  }

  @NonNull
  public static NavDirections weighPig() {
    return new ActionOnlyNavDirections(R.id.weighPig);
  }

  @NonNull
  public static NavDirections finish() {
    return WeighingNavigationDirections.finish();
  }

  public static class ScanManually implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from scanManually().
     */
    private ScanManually() {
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Every key is always written, with the stored value or its default: manual entry true,
      // barcode entry false, confirm false.
      Bundle __result = new Bundle();
      if (arguments.containsKey("ShowManualEntry")) {
        boolean showManualEntry = (boolean) arguments.get("ShowManualEntry");
        __result.putBoolean("ShowManualEntry", showManualEntry);
      } else {
        __result.putBoolean("ShowManualEntry", true);
      }
      if (arguments.containsKey("ShowBarcodeEntry")) {
        boolean showBarcodeEntry = (boolean) arguments.get("ShowBarcodeEntry");
        __result.putBoolean("ShowBarcodeEntry", showBarcodeEntry);
      } else {
        __result.putBoolean("ShowBarcodeEntry", false);
      }
      if (arguments.containsKey("@string/confirm")) {
        boolean stringConfirm = (boolean) arguments.get("@string/confirm");
        __result.putBoolean("@string/confirm", stringConfirm);
      } else {
        __result.putBoolean("@string/confirm", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.scanManually;
    }

    /**
     * Returns the stored value, or the default when the key has not been set.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowManualEntry() {
      return arguments.containsKey("ShowManualEntry") ? (boolean) arguments.get("ShowManualEntry") : true;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBarcodeEntry() {
      return arguments.containsKey("ShowBarcodeEntry") ? (boolean) arguments.get("ShowBarcodeEntry") : false;
    }

    @SuppressWarnings("unchecked")
    public boolean getStringConfirm() {
      return arguments.containsKey("@string/confirm") ? (boolean) arguments.get("@string/confirm") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ScanManually that = (ScanManually) object;
      // The presence of each key is compared as well as its value, so an explicitly set default is
      // not equal to an unset key.
      if (arguments.containsKey("ShowManualEntry") != that.arguments.containsKey("ShowManualEntry")) {
        return false;
      }
      if (getShowManualEntry() != that.getShowManualEntry()) {
        return false;
      }
      if (arguments.containsKey("ShowBarcodeEntry") != that.arguments.containsKey("ShowBarcodeEntry")) {
        return false;
      }
      if (getShowBarcodeEntry() != that.getShowBarcodeEntry()) {
        return false;
      }
      if (arguments.containsKey("@string/confirm") != that.arguments.containsKey("@string/confirm")) {
        return false;
      }
      if (getStringConfirm() != that.getStringConfirm()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Calls the getters, so unset keys hash as their defaults.
     */
    @Override
    public int hashCode() {
      // With all defaults, the running value is 32, then 992, then 30752, so the result is 953312
      // plus the action id.
      int result = 1;
      result = 31 * result + (getShowManualEntry() ? 1 : 0);
      result = 31 * result + (getShowBarcodeEntry() ? 1 : 0);
      result = 31 * result + (getStringConfirm() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the effective values, defaults included.
      return "ScanManually(actionId=" + getActionId() + "){"
          + "ShowManualEntry=" + getShowManualEntry()
          + ", ShowBarcodeEntry=" + getShowBarcodeEntry()
          + ", StringConfirm=" + getStringConfirm()
          + "}";
    }
  }
}
