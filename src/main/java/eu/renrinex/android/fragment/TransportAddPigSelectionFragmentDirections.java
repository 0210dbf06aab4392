/*
 * Factories for the two navigation actions out of the add-pig-selection screen, each an
 * argument-less NavDirections wrapping an action id.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class TransportAddPigSelectionFragmentDirections {
  @NonNull
  public static NavDirections completeTransport() {
    return new ActionOnlyNavDirections(R.id.completeTransport);
  }

  @NonNull
  public static NavDirections showViolations() {
    return new ActionOnlyNavDirections(R.id.show_violations);
  }
}
