/*
 * Exposes the insemination graph's natural insemination action to this fragment by delegating to
 * InseminationNavigationDirections.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.InseminationNavigationDirections;

public abstract class ArtificialInseminationFragmentDirections {
    public static InseminationNavigationDirections.NavigationActionNaturalInsemination navigationActionNaturalInsemination() {
        return InseminationNavigationDirections.navigationActionNaturalInsemination();
    }
}
