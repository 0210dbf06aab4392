/*
 * Provides three argument-free navigation actions from this fragment, each built only from a
 * destination action id, for pen move-in, misplaced pigs and scanning.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BalancePenAddPigsFragmentDirections {
  /**
   * ActionOnlyNavDirections carries an action id with an empty argument Bundle.
   */
  public static NavDirections moveInFromPen() {
    return new ActionOnlyNavDirections(R.id.moveInFromPen);
  }

  public static NavDirections selectMisplacedPigs() {
    return new ActionOnlyNavDirections(R.id.selectMisplacedPigs);
  }

  public static NavDirections scanPigs() {
    return new ActionOnlyNavDirections(R.id.scanPigs);
  }
}
