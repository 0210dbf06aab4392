/*
 * Registers feed manually against a scale: the empty weight from the arguments becomes the
 * module's reference weight, and plus and minus buttons report the current stable weight to the
 * hosting activity through Callback. After a registration, mLastRegisteredWeight locks both
 * buttons until the net weight drops below 80% of the registered value, so one load cannot be
 * counted twice. The buttons are shown only while the scale reader reports state 512. In every
 * other state they are hidden and a scale status view is shown instead.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import eu.renrinex.android.ScaleSettingsActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.scale.ScaleReader;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

public class FeedRegistrationManualFragment extends LegacyGetWeightFragment {

    public interface Callback {
        void onFeedAdded(FeedRegistrationManualFragment fragment, int weight);
        void onFeedSubtracted(FeedRegistrationManualFragment fragment, int weight);
    }

    /**
     * This is the weight passed in the last add or subtract callback. A non-null value keeps both
     * buttons disabled, and onWeightChanged clears it.
     */
    private Integer mLastRegisteredWeight;

    /**
     * Returns 0 when there are no arguments or the key is absent, because Bundle.getInt defaults
     * to 0.
     */
    protected int getEmptyWeight() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("nl.leeo.extra.EmptyWeight");
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);


        // The empty weight, or 0 when none was given, is passed to the module as its reference
        // weight.
        mModule.setReferenceWeight(getEmptyWeight());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_registration_manual, container, false);
        TextView emptyWeight = (TextView) view.findViewById(R.id.empty_weight);
        // An empty weight of 0 hides the label. Otherwise the weight is formatted in imperial
        // units when the session's unit of measurement is "imperial".
        if (getEmptyWeight() == 0) {
            emptyWeight.setVisibility(View.GONE);
        } else {
            emptyWeight.setText(getString(R.string.feed_registration_empty_weight,
                    Weight.formatWeight(getActivity(), getEmptyWeight(), Obj.equals(Session.get().unitOfMeasurement(getActivity()), "imperial"))));
        }

        ImageButton addFeed = (ImageButton) view.findViewById(R.id.add_feed);
        addFeed.setImageDrawable(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.plus)
                .setIconSizeDimen(R.dimen.icon_size_lg)
                .setColorAttr(R.attr.colorOnPrimary).build());
        addFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled immediately so a second tap cannot register again. Only
                // onWeightChanged enables it again.
                view.setEnabled(false);

                Integer weight = mModule.getWeight();
                // Feed is reported only for a stable, non-null weight. Otherwise nothing is sent,
                // and the button stays disabled until the next weight update.
                if (mModule.isWeightStable() && weight != null) {
                    ((Callback)getActivity()).onFeedAdded(FeedRegistrationManualFragment.this, weight);
                    mLastRegisteredWeight = weight;
                }

                mModule.updateView();
            }
        });
        ImageButton subtractFeed = (ImageButton) view.findViewById(R.id.subtract_feed);
        subtractFeed.setImageDrawable(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.minus)
                .setIconSizeDimen(R.dimen.icon_size_lg)
                .setColorAttr(R.attr.colorOnPrimary)
                .build());
        // This mirrors the add button but calls onFeedSubtracted, and it uses the same
        // mLastRegisteredWeight lock.
        subtractFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);

                Integer weight = mModule.getWeight();
                if (mModule.isWeightStable() && weight != null) {
                    ((Callback)getActivity()).onFeedSubtracted(FeedRegistrationManualFragment.this, weight);
                    mLastRegisteredWeight = weight;
                }

                mModule.updateView();
            }
        });

        return view;
    }

    public void onReaderStateChanged(ScaleReader reader) {
        View view = getView();
        if (view == null) {
            return;
        }

        View addFeed = view.findViewById(R.id.add_feed);
        View subtractFeed = view.findViewById(R.id.subtract_feed);

        // Only reader state 512 shows the buttons and hides scale_status. Any other state hides
        // and disables both buttons, so they stay off until a later weight update enables them.
        if (reader.getState() == 512) {
            addFeed.setVisibility(View.VISIBLE);
            subtractFeed.setVisibility(View.VISIBLE);

            view.findViewById(R.id.scale_status).setVisibility(View.GONE);
        } else {
            addFeed.setVisibility(View.GONE);
            addFeed.setEnabled(false);
            subtractFeed.setVisibility(View.GONE);
            subtractFeed.setEnabled(false);

            view.findViewById(R.id.scale_status).setVisibility(View.VISIBLE);
        }
    }

    public void onWeightChanged(int weight, int netWeight, boolean isStable, boolean isForced) {
        // The lock is released once the net weight falls below 80% of the registered weight. For
        // example, after registering 1000, a net weight of 800 keeps the lock and 799 releases it.
        if (mLastRegisteredWeight != null &&
                netWeight < mLastRegisteredWeight * 0.8) {
            mLastRegisteredWeight = null;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        View addFeed = view.findViewById(R.id.add_feed);
        View subtractFeed = view.findViewById(R.id.subtract_feed);

        // Both buttons are enabled only with no pending lock, a positive net weight and a stable
        // reading.
        addFeed.setEnabled(mLastRegisteredWeight == null && netWeight > 0 && isStable);
        subtractFeed.setEnabled(mLastRegisteredWeight == null && netWeight > 0 && isStable);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The same scale menu is inflated here as in the empty-weight fragment.
        inflater.inflate(R.menu.scale, menu);

        menu.findItem(R.id.menu_scale_settings).setIcon(
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.tachometer)
                        .setColorResource(R.color.action_bar_icon)
                        .setIconSizeDimen(R.dimen.icon_size_action_bar)
                        .build());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The scale settings item opens ScaleSettingsActivity, and other items are passed to the
        // superclass.
        if (item.getItemId() == R.id.menu_scale_settings) {
            startActivity(new Intent(getActivity(), ScaleSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
