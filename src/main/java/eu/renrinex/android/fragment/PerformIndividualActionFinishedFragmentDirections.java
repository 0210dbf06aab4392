/*
 * Navigation out of the finished screen: a restart action addressed by id, and the home action
 * shared from the enclosing graph's directions.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PerformActionNavigation2Directions;
import eu.renrinex.android.demo.R;

public abstract class PerformIndividualActionFinishedFragmentDirections {
  public static NavDirections restartAction() {
    return new ActionOnlyNavDirections(R.id.restartAction);
  }

  public static NavDirections home() {
    return PerformActionNavigation2Directions.home();
  }
}
