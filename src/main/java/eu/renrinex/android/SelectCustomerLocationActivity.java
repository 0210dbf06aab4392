/*
 * Lets the user pick a customer location in one of two modes, chosen by changeCurrentLocation. In
 * change-current mode the list allows a single choice and taps only mark a selection; the confirm
 * button then stores the chosen location in the Session and returns it. In the other mode the
 * confirm button is hidden and a tap returns the location at once. createFragment builds the list
 * fragment with the preselected location. A fragment lifecycle callback pads the list's
 * RecyclerView and ties the confirm button's enabled state to the selection tracker. Every outcome
 * ends in setResult, which sets RESULT_OK with the LOCATION_ID extra and finishes.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.SelectCustomerLocationActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.CustomerLocationListFragment;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbEntity;

public class SelectCustomerLocationActivity extends SingleFragmentActivity implements CustomerLocationListFragment.Callback {
    private SelectCustomerLocationActivityBinding binding;

    private boolean changeCurrentLocation() {
        // When the CHANGE_CURRENT extra is not given, change-current mode is used only if the
        // activity was not started for a result, in which case getCallingActivity() is null.
        return getBooleanExtra("nl.leeo.extra.CHANGE_CURRENT", getCallingActivity() == null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setTitle(R.string.select_customer_location_title);

        binding = (SelectCustomerLocationActivityBinding)setContentDataBinding(R.layout.select_customer_location_activity);

        if (changeCurrentLocation()) {
            binding.instructionHeader.setText(R.string.selectCustomerLocation_instructionChangeCurrent);
            binding.instruction.setText(R.string.selectCustomerLocation_hintChangeCurrent);
            binding.confirm.setOnClickListener(v -> save());
        } else {
            binding.instructionHeader.setText(R.string.selectCustomerLocation_instructionSelectLocation);
            binding.instruction.setText(R.string.selectCustomerLocation_hintSelectLocation);
            binding.confirm.setVisibility(View.GONE);
        }

        // Passing false observes only fragments of this manager, not nested ones. The callback
        // runs each time the list fragment's view is created.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (!(f instanceof CustomerLocationListFragment)) {
                    return;
                }

                CustomerLocationListFragment fragment = (CustomerLocationListFragment) f;

                // Prevent the last item to be covered by the confirm button
                RecyclerView view = fragment.getRecyclerView();
                // Top and bottom padding are only raised to the dimension values, never lowered.
                // Turning off clipToPadding lets rows scroll through the padded area.
                view.setPadding(
                        view.getPaddingLeft(),
                        Math.max(view.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin)),
                        view.getPaddingRight(),
                        Math.max(view.getPaddingBottom(), getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding))
                );
                view.setClipToPadding(false);

                SelectionTracker tracker = fragment.getTracker();
                if (tracker != null) {
                    // Without a tracker, the button keeps the state that onResume set.
                    tracker.addObserver(new SelectionTracker.SelectionObserver() {
                        @Override
                        public void onSelectionChanged() {
                            binding.confirm.setEnabled(tracker.hasSelection());
                        }
                    });
                }
            }
        }, false);
    }

    @Override
    protected CustomerLocationListFragment createFragment() {
        CustomerLocationListFragment fragment = new CustomerLocationListFragment();
        Long locationId;
        // An explicit LOCATION_ID extra wins. Otherwise the session's current location is used,
        // and when there is neither, no preselection is passed.
        if (getIntent().hasExtra("nl.leeo.extra.LOCATION_ID")) {
            locationId = getIntent().getLongExtra("nl.leeo.extra.LOCATION_ID", 0);
        } else {
            DbEntity entity = Session.get().currentLocation(getContext());
            locationId = entity == null ? null : entity.id();
        }
        Bundle extras = new Bundle();
        if (locationId != null) {
            extras.putLong("nl.leeo.extra.LOCATION_ID", locationId);
        }
        if (changeCurrentLocation()) {
            extras.putInt("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_SINGLE);
        }
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onLocationSelected(CustomerLocationListFragment fragment, long locationId) {
        // In change-current mode a tap only selects; the result is sent when confirm is pressed.
        if (changeCurrentLocation()) {
            SelectionTracker tracker = fragment.getTracker();
            if (tracker != null) {
                tracker.select(locationId);
            }
        } else {
            setResult(locationId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        binding.confirm.setEnabled(isEnabled());
    }

    private boolean isEnabled() {
        CustomerLocationListFragment fragment = (CustomerLocationListFragment) getFragment();
        // Confirm is enabled when no fragment is attached yet, and otherwise only while a location
        // is selected.
        return (fragment == null) || fragment.getSelectedLocationId() != null;
    }

    private void save() {
        CustomerLocationListFragment fragment = (CustomerLocationListFragment) getFragment();
        if (fragment == null) {
            return;
        }

        Long locationId = fragment.getSelectedLocationId();
        // Pressing confirm with nothing selected shows an error and keeps the screen open.
        if (locationId == null) {
            LeeOToastBuilder.showError(getContext(), R.string.selectCustomerLocation_selectLocation);
            return;
        }

        setResult(locationId.longValue());
    }

    private void setResult(long locationId) {
        if (changeCurrentLocation()) {
            // Only in change-current mode is the location looked up by id and stored as current;
            // the result intent is set in both modes.
            Session.get().setCurrentLocation(getContext(), Model.customerLocations.find(locationId));
        }
        setResult(RESULT_OK, new Intent().putExtra("nl.leeo.extra.LOCATION_ID", locationId));
        // The screen navigates home before finishing only when it was not started for a result and
        // the NAVIGATE_HOME extra is true.
        if (getCallingActivity() == null && getBooleanExtra("nl.leeo.extra.NAVIGATE_HOME", false)) {
            navigateHome();
        }
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_home);
        // The home item shows only when the screen is neither returning a result nor going home by
        // itself after saving.
        item.setVisible(getCallingActivity() == null && !getBooleanExtra("nl.leeo.extra.NAVIGATE_HOME", false));
        return result;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
