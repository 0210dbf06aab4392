/*
 * Builds argument-free navigation actions for the survey-finished screen: pen list, pig-group list
 * and next survey.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class SurveyFinishedFragmentDirections {
  public static NavDirections showPenList() {
    return new ActionOnlyNavDirections(R.id.showPenList);
  }

  public static NavDirections showPigGroupList() {
    return new ActionOnlyNavDirections(R.id.showPigGroupList);
  }

  public static NavDirections nextSurvey() {
    return new ActionOnlyNavDirections(R.id.nextSurvey);
  }
}
