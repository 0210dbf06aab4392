/*
 * Static factories that wrap navigation action ids in ActionOnlyNavDirections, letting the pig
 * selection fragment navigate to scanning, pen, room or group selection, or configuration without
 * arguments.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

/**
 * Abstract with only static methods, so it serves as a namespace and cannot be instantiated.
 */
public abstract class PerformActionPigSelectionFragmentDirections {
  @NonNull
  public static NavDirections scanPigs() {
    return new ActionOnlyNavDirections(R.id.scanPigs);
  }

  @NonNull
  public static NavDirections selectPens() {
    return new ActionOnlyNavDirections(R.id.selectPens);
  }

  @NonNull
  public static NavDirections selectRooms() {
    return new ActionOnlyNavDirections(R.id.selectRooms);
  }

  @NonNull
  public static NavDirections selectPigGroups() {
    return new ActionOnlyNavDirections(R.id.selectPigGroups);
  }

  @NonNull
  public static NavDirections configure() {
    return new ActionOnlyNavDirections(R.id.configure);
  }
}
