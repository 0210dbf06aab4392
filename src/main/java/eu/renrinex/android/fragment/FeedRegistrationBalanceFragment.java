package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.model.Model;

/**
 * Weighs a feeder with the feed left in it. The feeder's empty weight is the reference, so the
 * weight reported is the remaining feed; a check box tells whether that feed was removed.
 */
public class FeedRegistrationBalanceFragment extends LegacyGetWeightFragment {
    private CheckBox mFeedRemoved;

    /**
     * False before the view exists and after it is destroyed, because the check box reference is
     * null then.
     */
    public boolean isFeedRemoved() {
        return mFeedRemoved != null && mFeedRemoved.isChecked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the module restores the reference from its saved state.
        if (savedInstanceState == null) {
            // The feeder id must be passed. If no feeder is found, the module's reference weight
            // is left as it was.
            Feeder feeder = Model.feeders.find(requireLongArgument("nl.leeo.extra.FEEDER_ID"));
            if (feeder != null) {
                mModule.setReferenceWeight(feeder.emptyWeight());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_registration_balance, container, false);
        ViewGroup weightHolder = view.findViewById(R.id.weight_holder);
        // The parent's weight view goes inside this layout's holder, next to the check box.
        weightHolder.addView(super.onCreateView(inflater, weightHolder, savedInstanceState));
        mFeedRemoved = view.findViewById(R.id.feed_removed);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view, so isFeedRemoved reads false and the destroyed check box
        // is not kept.
        mFeedRemoved = null;
    }
}
