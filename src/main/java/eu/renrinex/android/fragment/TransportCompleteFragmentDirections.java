/*
 * Builds the two argument-free navigation directions that the completion screen uses to reach the
 * transport document or the synchronize step.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class TransportCompleteFragmentDirections {
  public static NavDirections transportDocument() {
    return new ActionOnlyNavDirections(R.id.transport_document);
  }

  public static NavDirections synchronize() {
    return new ActionOnlyNavDirections(R.id.synchronize);
  }
}
