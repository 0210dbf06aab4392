/*
 * Supplies one SurveyResultFragment page per id in a caller-set list, passing the id at each
 * position as a fragment argument.
 */
package eu.renrinex.android.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import eu.renrinex.android.fragment.SurveyResultFragment;

import java.util.List;

public class SurveyResultPagerAdapter extends FragmentStateAdapter {

    /**
     * Raw list whose elements must be Long, because createFragment casts each entry; it has to be
     * set before the pager asks for a count, since getItemCount reads its size directly.
     */
    private List surveyResultIds;

    public SurveyResultPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setSurveyResultIds(List surveyResultIds) {
        this.surveyResultIds = surveyResultIds;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if(surveyResultIds == null) {
            throw new IllegalStateException("No SurveyResults");
        }
        Bundle args = new Bundle();
        // The cast and unboxing fail if the element is not a Long or is null.
        args.putLong("nl.leeo.extra.SURVEY_RESULT_ID", (Long)surveyResultIds.get(position));

        Fragment fragment = new SurveyResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getItemCount() {
        return surveyResultIds.size();
    }
}
