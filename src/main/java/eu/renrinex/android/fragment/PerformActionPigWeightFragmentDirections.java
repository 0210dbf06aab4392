/*
 * Supplies the single navigation action used by the weighing step, the next action id without
 * arguments.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class PerformActionPigWeightFragmentDirections {
  @NonNull
  public static NavDirections next() {
    return new ActionOnlyNavDirections(R.id.next);
  }
}
