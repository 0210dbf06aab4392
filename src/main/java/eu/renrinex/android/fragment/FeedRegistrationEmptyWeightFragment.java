/*
 * Shows a live scale reading for the empty-weight step of a feed registration, using a confirmable
 * weight module whose minimum accepted weight is 100, lower than the 250 used by the
 * bucket-filling step. Once the inherited layout exists, it hides the header and pushes the weight
 * display down. It also adds a scale settings action-bar item that opens ScaleSettingsActivity.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.ScaleSettingsActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.GetConfirmableWeightModule;
import eu.renrinex.android.module.GetWeightModule;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class FeedRegistrationEmptyWeightFragment extends LegacyGetWeightFragment {

    @Override
    protected GetWeightModule createModule() {
        GetConfirmableWeightModule module = new GetConfirmableWeightModule(this, this);
        // The module receives a threshold of 100 here, compared with 250 in
        // FeedRegistrationFillBucketFragment.
        module.setMinAcceptedWeight(100);
        return module;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never invokes onCreateOptionsMenu, so the scale settings
        // item would not appear.
        setHasOptionsMenu(true);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is hidden, and only the top padding of the weight text is replaced, with
        // three times view_margin; the left, right and bottom padding are kept.
        view.findViewById(R.id.header).setVisibility(View.GONE);
        TextView currentWeight = (TextView) view.findViewById(R.id.current_weight);
        currentWeight.setPadding(currentWeight.getPaddingLeft(),
                getResources().getDimensionPixelSize(R.dimen.view_margin)*3,
                currentWeight.getPaddingRight(), currentWeight.getPaddingBottom());
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.scale, menu);

        // The icon is drawn from the FontAwesome tachometer glyph and sized and coloured to match
        // other action-bar icons.
        menu.findItem(R.id.menu_scale_settings).setIcon(
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.tachometer)
                        .setColorResource(R.color.action_bar_icon)
                        .setIconSizeDimen(R.dimen.icon_size_action_bar)
                        .build());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the scale settings click, and every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_scale_settings) {
            startActivity(new Intent(getActivity(), ScaleSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
