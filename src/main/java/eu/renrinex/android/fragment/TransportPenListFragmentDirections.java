/*
 * Forwards to the select-pigs graph's actions so TransportPenListFragment can add a pig selection
 * or show withdrawal period violations, whose selection is set afterwards through a setter.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.SelectPigsGraphDirections;

public abstract class TransportPenListFragmentDirections {
  @NonNull
  public static SelectPigsGraphDirections.AddSelection addSelection(@NonNull PigSelection pigSelection) {
    return SelectPigsGraphDirections.addSelection(pigSelection);
  }

  @NonNull
  public static SelectPigsGraphDirections.ShowWithdrawalPeriodViolations showWithdrawalPeriodViolations() {
    return SelectPigsGraphDirections.showWithdrawalPeriodViolations();
  }
}
