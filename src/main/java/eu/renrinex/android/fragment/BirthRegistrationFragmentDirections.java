/*
 * Builds the navigation actions reachable from the birth registration dashboard. selectBirthDate
 * and registerDeaths wrap their action ids with no arguments. prepareScale and finish delegate to
 * BirthNavigationDirections, and prepareScale passes its isBackFlow flag through unchanged.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.BirthNavigationDirections;
import eu.renrinex.android.demo.R;

public abstract class BirthRegistrationFragmentDirections
{
  @NonNull
  public static NavDirections selectBirthDate() {
    return new ActionOnlyNavDirections(R.id.selectBirthDate);
  }

  @NonNull
  public static NavDirections registerDeaths() {
    return new ActionOnlyNavDirections(R.id.registerDeaths);
  }

  @NonNull
  public static BirthNavigationDirections.PrepareScale prepareScale(
      boolean isBackFlow) {
    return BirthNavigationDirections.prepareScale(isBackFlow);
  }

  @NonNull
  public static NavDirections finish() {
    return BirthNavigationDirections.finish();
  }
}
