/*
 * Builds the three navigation actions SurveyableTypeFragment uses, each a new
 * ActionOnlyNavDirections holding only an action id from R. The navigation graph must define these
 * actions on the destination that shows that fragment.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

/**
 * Navigation actions leaving the surveyable type choice; none carries arguments.
 */
public abstract class SurveyableTypeFragmentDirections {
    @NonNull
    public static NavDirections showPenList() {
        return new ActionOnlyNavDirections(R.id.showPenList);
    }

    @NonNull
    public static NavDirections showPigGroupList() {
        return new ActionOnlyNavDirections(R.id.showPigGroupList);
    }

    @NonNull
    public static NavDirections showPerformSurvey() {
        return new ActionOnlyNavDirections(R.id.showPerformSurvey);
    }
}
