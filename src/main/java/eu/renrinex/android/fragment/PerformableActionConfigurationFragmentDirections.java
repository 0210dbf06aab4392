/*
 * Builds navigation directions for the configuration step. confirm and finish carry only their
 * action ids and no arguments, while home is delegated to PerformActionNavigation2Directions.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PerformActionNavigation2Directions;
import eu.renrinex.android.demo.R;

public abstract class PerformableActionConfigurationFragmentDirections {
  @NonNull
  public static NavDirections confirm() {
    return new ActionOnlyNavDirections(R.id.confirm);
  }

  @NonNull
  public static NavDirections finish() {
    return new ActionOnlyNavDirections(R.id.finish);
  }

  @NonNull
  public static NavDirections home() {
    return PerformActionNavigation2Directions.home();
  }
}
