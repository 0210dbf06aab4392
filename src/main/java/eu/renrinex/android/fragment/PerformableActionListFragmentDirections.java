/*
 * Builds the three argument-free navigation directions leaving the action list: selecting pigs,
 * scanning pigs and configuring an action. Each carries only its action id.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class PerformableActionListFragmentDirections {
  @NonNull
  public static NavDirections selectPigs() {
    return new ActionOnlyNavDirections(R.id.selectPigs);
  }

  @NonNull
  public static NavDirections scanPigs() {
    return new ActionOnlyNavDirections(R.id.scanPigs);
  }

  @NonNull
  public static NavDirections configureAction() {
    return new ActionOnlyNavDirections(R.id.configureAction);
  }
}
