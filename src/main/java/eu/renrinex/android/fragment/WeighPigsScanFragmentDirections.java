/*
 * Navigation directions for the scan screen, with one action that hands finishing to the shared
 * weighing graph.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.WeighingNavigationDirections;

public abstract class WeighPigsScanFragmentDirections {
  @NonNull
  public static NavDirections finish() {
    return WeighingNavigationDirections.finish();
  }
}
