/*
 * Builds the argument-free navigation action with id R.id.confirm, used after a doubly linked tag
 * is overwritten.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class SlaughterTagScanDoubleFragmentDirections {
  @NonNull
  public static NavDirections confirm() {
    ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.confirm);
    return action;
  }
}
