/*
 * Exposes the shared navigation action to artificial insemination for a pig id and delegates it
 * entirely to InseminationNavigationDirections.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.InseminationNavigationDirections;

public abstract class NaturalInseminationFragmentDirections {
    public static InseminationNavigationDirections.NavigationActionArtificialInsemination
    navigationActionArtificialInsemination(long pigId) {
        return InseminationNavigationDirections.navigationActionArtificialInsemination(pigId);
    }
}
