/*
 * Gives the survey screen its finish navigation as an argument-free action to the finishSurvey
 * destination.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class PerformSurveyFragmentDirections {
    @NonNull
    public static NavDirections finishSurvey() {
        return new ActionOnlyNavDirections(R.id.finishSurvey);
    }
}
