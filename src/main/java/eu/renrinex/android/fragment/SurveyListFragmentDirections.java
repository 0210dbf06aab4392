/*
 * Builds argument-free navigation actions for the survey-form list: the two skip actions used by
 * onCreate, plus the type choice, pen list, pig-group list and perform-survey actions used after a
 * form is picked.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class SurveyListFragmentDirections {
  public static NavDirections showSurveyableType() {
    return new ActionOnlyNavDirections(R.id.showSurveyableType);
  }

  public static NavDirections skipToType() {
    return new ActionOnlyNavDirections(R.id.skipToType);
  }

  public static NavDirections showPenList() {
    return new ActionOnlyNavDirections(R.id.showPenList);
  }

  public static NavDirections showPigGroupList() {
    return new ActionOnlyNavDirections(R.id.showPigGroupList);
  }

  public static NavDirections showPerformSurvey() {
    return new ActionOnlyNavDirections(R.id.showPerformSurvey);
  }

  public static NavDirections skipToForm() {
    return new ActionOnlyNavDirections(R.id.skipToForm);
  }
}
