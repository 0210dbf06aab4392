/*
 * Creates the argument-free synchronize navigation action that TransportDocumentFragment follows
 * after a successful save.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class TransportDocumentFragmentDirections {
  @NonNull
  public static NavDirections synchronize() {
    return new ActionOnlyNavDirections(R.id.synchronize);
  }
}
