/*
 * Holds the disease screen's two navigation actions, to choosing a treatment or straight to
 * administering drugs; neither action carries any arguments.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class PerformDiseaseRegistrationFragmentDirections {
    public static NavDirections startTreatment() {
        return new ActionOnlyNavDirections(R.id.startTreatment);
    }

    public static NavDirections administerDrugs() {
        return new ActionOnlyNavDirections(R.id.administerDrugs);
    }
}
