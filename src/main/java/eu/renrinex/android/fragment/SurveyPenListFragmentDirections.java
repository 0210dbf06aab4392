/*
 * Builds the single navigation action the pen picker uses to open the survey.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class SurveyPenListFragmentDirections {
  public static NavDirections showPerformSurvey() {
    return new ActionOnlyNavDirections(R.id.showPerformSurvey);
  }
}
