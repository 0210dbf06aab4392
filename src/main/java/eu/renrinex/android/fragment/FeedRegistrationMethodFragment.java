/*
 * Offers two feed registration methods and reports the chosen one, either "feeding_bag" or
 * "bucket", to the hosting activity through Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.demo.R;

public class FeedRegistrationMethodFragment extends BaseFragment {

    public interface Callback {
        void onMethodSelected(FeedRegistrationMethodFragment fragment, String method);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_registration_method, container, false);

        view.findViewById(R.id.feeding_bag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks while detached are ignored, so requireActivity in onMethodSelected does
                // not throw.
                if (getActivity() != null) {
                    onMethodSelected("feeding_bag");
                }
            }
        });

        view.findViewById(R.id.bucket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    onMethodSelected("bucket");
                }
            }
        });

        return view;
    }

    /**
     * The hosting activity must implement Callback, or this cast fails.
     */
    protected void onMethodSelected(String method) {
        ((Callback)requireActivity()).onMethodSelected(this, method);
    }
}
