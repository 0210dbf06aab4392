/*
 * Describes the two navigation actions that lead to the insemination screens, each as a
 * NavDirections value that pairs a destination action id with a Bundle of arguments. Both
 * constructors are private, so the static factories at the top are the only way to build them. The
 * artificial action carries one long set at creation. The natural action reads three optional
 * arguments and falls back to fixed defaults when a key is absent, both in its getters and in the
 * Bundle it produces.
 */
package eu.renrinex.android;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class InseminationNavigationDirections {
  public static NavigationActionArtificialInsemination navigationActionArtificialInsemination(
      long BreedId) {
    return new NavigationActionArtificialInsemination(BreedId);
  }

  public static NavigationActionNaturalInsemination navigationActionNaturalInsemination() {
    return new NavigationActionNaturalInsemination();
  }

  /**
   * The constructor stores BreedId once. The HashMap is raw, so values come back as Object and are
   * unboxed by cast.
   */
  public static class NavigationActionArtificialInsemination implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private NavigationActionArtificialInsemination(long BreedId) {
      this.arguments.put("BreedId", BreedId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores this key, so the Bundle always holds BreedId.
      if (arguments.containsKey("BreedId")) {
        long BreedId = (long) arguments.get("BreedId");
        __result.putLong("BreedId", BreedId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getBreedId() {
      return (long) arguments.get("BreedId");
    }

    @Override
    public int getActionId() {
      return R.id.navigationAction_artificialInsemination;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavigationActionArtificialInsemination that = (NavigationActionArtificialInsemination) object;
      // Instances are equal only when BreedId presence, its value and the action id all match. The
      // action id is fixed per class, so in practice this compares BreedId.
      if (arguments.containsKey("BreedId") != that.arguments.containsKey("BreedId")) {
        return false;
      }
      if (getBreedId() != that.getBreedId()) {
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
      // Folds the 64-bit id into an int by xoring its high and low halves. For example, BreedId 5
      // gives 5, so result becomes 31 + 5 = 36, and the next line gives 36 * 31 + actionId.
      result = 31 * result + (int)(getBreedId() ^ (getBreedId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigationActionArtificialInsemination(actionId=" + getActionId() + "){"
          + "BreedId=" + getBreedId()
          + "}";
    }
  }

  /**
   * Has no required argument, so every value the destination reads is a default unless its key is
   * present in the map.
   */
  public static class NavigationActionNaturalInsemination implements NavDirections {
    private final HashMap arguments = new HashMap();

    private NavigationActionNaturalInsemination() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is written even when it is absent, so the receiver finds showMultiread false,
      // ShowManualEntry true and the scan-boar string id unless they are overridden. Keys differ
      // in case (showMultiread vs ShowManualEntry) and are matched exactly.
      if (arguments.containsKey("showMultiread")) {
        boolean showMultiread = (boolean) arguments.get("showMultiread");
        __result.putBoolean("showMultiread", showMultiread);
      } else {
        __result.putBoolean("showMultiread", false);
      }
      if (arguments.containsKey("ShowManualEntry")) {
        boolean showManualEntry = (boolean) arguments.get("ShowManualEntry");
        __result.putBoolean("ShowManualEntry", showManualEntry);
      } else {
        __result.putBoolean("ShowManualEntry", true);
      }
      if (arguments.containsKey("readTagText")) {
        int readTagText = (int) arguments.get("readTagText");
        __result.putInt("readTagText", readTagText);
      } else {
        __result.putInt("readTagText", R.string.insemination_scan_boar);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowMultiread() {
      // The getters apply the same defaults as getArguments, so equals, hashCode and toString see
      // the values the destination receives.
      return arguments.containsKey("showMultiread") ? (boolean) arguments.get("showMultiread") : false;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowManualEntry() {
      return arguments.containsKey("ShowManualEntry") ? (boolean) arguments.get("ShowManualEntry") : true;
    }

    @SuppressWarnings("unchecked")
    public int getReadTagText() {
      return arguments.containsKey("readTagText") ? (int) arguments.get("readTagText") : R.string.insemination_scan_boar;
    }

    @Override
    public int getActionId() {
      return R.id.navigationAction_naturalInsemination;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavigationActionNaturalInsemination that = (NavigationActionNaturalInsemination) object;
      // Compares the presence and the value of each key. An explicitly stored default is therefore
      // not equal to an absent key, even though both yield the same value.
      if (arguments.containsKey("showMultiread") != that.arguments.containsKey("showMultiread")) {
        return false;
      }
      if (getShowMultiread() != that.getShowMultiread()) {
        return false;
      }
      if (arguments.containsKey("ShowManualEntry") != that.arguments.containsKey("ShowManualEntry")) {
        return false;
      }
      if (getShowManualEntry() != that.getShowManualEntry()) {
        return false;
      }
      if (arguments.containsKey("readTagText") != that.arguments.containsKey("readTagText")) {
        return false;
      }
      if (getReadTagText() != that.getReadTagText()) {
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
      // Booleans enter as 1 or 0. With all defaults the first two steps give 31 * 1 + 0 = 31, then
      // 31 * 31 + 1 = 962, before the string id and the action id are mixed in.
      result = 31 * result + (getShowMultiread() ? 1 : 0);
      result = 31 * result + (getShowManualEntry() ? 1 : 0);
      result = 31 * result + getReadTagText();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigationActionNaturalInsemination(actionId=" + getActionId() + "){"
          + "showMultiread=" + getShowMultiread()
          + ", ShowManualEntry=" + getShowManualEntry()
          + ", readTagText=" + getReadTagText()
          + "}";
    }
  }
}
