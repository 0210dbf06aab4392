/*
 * SingleFragmentActivity creates the list fragment once the content view is set. Its selection
 * callback builds a result fragment carrying the chosen id and swaps it into the same container.
 */
package eu.renrinex.android;

import android.os.Bundle;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.SurveyResultFragment;
import eu.renrinex.android.fragment.SurveyResultListFragment;

/**
 * Today's survey results; a tapped result is shown read-only on top of the list, and Back returns
 * to the list.
 */
public class SurveyResultListActivity extends SingleFragmentActivity<SurveyResultListFragment> implements SurveyResultListFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.survey_list_title);
        setLogoBackground();
        // This must run in onCreate, because the base class adds the list fragment into this
        // layout's container in onPostCreate.
        setDefaultContentView();
    }

    @Override
    protected SurveyResultListFragment createFragment() {
        return new SurveyResultListFragment();
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public void onSurveyResultSelected(SurveyResultListFragment source, long surveyResultId) {
        final SurveyResultFragment fragment = new SurveyResultFragment();
        final Bundle arguments = new Bundle();
        // The id travels as a fragment argument, so it comes back when the fragment is recreated.
        arguments.putLong("nl.leeo.extra.SURVEY_RESULT_ID", surveyResultId);
        fragment.setArguments(arguments);
        replaceFragment(getFragmentId(), fragment, "SurveyResult", FragmentAnimation.HorizontalForward);
    }
}
