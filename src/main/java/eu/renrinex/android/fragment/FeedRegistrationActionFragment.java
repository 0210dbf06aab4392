package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;

/**
 * First screen of the feed registration: register feed by hand, balance a feeder or pick a feed
 * plan; the activity receives the choice through Callback.
 */
public class FeedRegistrationActionFragment extends BaseFragment {

    /**
     * Every button calls this on the host activity. A host that does not implement it makes the
     * click throw a ClassCastException.
     */
    public interface Callback {
        void onBalance(FeedRegistrationActionFragment fragment);

        void onAddManually(FeedRegistrationActionFragment fragment);

        void onShowFeedPlans(FeedRegistrationActionFragment fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_registration_action, container, false);

        view.findViewById(R.id.add_manually).setOnClickListener(v -> getCallback().onAddManually(this));
        view.findViewById(R.id.balance).setOnClickListener(v -> getCallback().onBalance(this));

        // Without feed plans there is nothing to pick from.
        View feedPlans = view.findViewById(R.id.feed_plans);
        // Checked only when the view is created, so feed plans added later appear only after the
        // view is recreated.
        feedPlans.setVisibility(Model.feedPlans.exists() ? View.VISIBLE : View.GONE);
        feedPlans.setOnClickListener(v -> getCallback().onShowFeedPlans(this));

        return view;
    }

    /**
     * The cast happens on each click, not when the fragment attaches.
     */
    private Callback getCallback() {
        return (Callback) requireActivity();
    }
}
