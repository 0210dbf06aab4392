/*
 * Runs the configuration screen, which opens sub-screens for location, barn layout, RFID and scale
 * readers, error correction, preferences and support, and can start a synchronization. onCreate
 * wires the click handlers once. The barn-layout entry is hidden unless the user role is
 * customer_admin, and the location row shows only when multiple locations exist. onResume
 * refreshes sync-button state, the location description and the last-sync line each time the
 * screen returns. The synchronization callbacks disable the button while a sync runs and refresh
 * the last-sync line when it ends.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import eu.renrinex.android.databinding.ActivityConfigurationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.graphics.drawable.DrawableFactory;
import eu.renrinex.android.preference.PreferenceActivity;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class ConfigurationActivity extends BaseActivity {

    private ActivityConfigurationBinding binding;

    // Single instance so that pending refreshes can be removed again.
    private final Runnable showLastSyncRunnable = this::showLastSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        setLogoBackground();
        super.onCreate(savedInstanceState);

        binding = setContentDataBinding(R.layout.activity_configuration);

        binding.currentLocation.setOnClickListener(v -> startActivity(new Intent(getContext(), SelectCustomerLocationActivity.class)));

        if ("customer_admin".equals(Session.get().currentUserRole(this))) {
            binding.barnLayout.setOnClickListener(v -> startActivity(new Intent(this, CurrentBarnLayoutActivity.class)));
        } else {
            binding.barnLayout.setVisibility(View.GONE);
        }

        binding.rfidReader.setOnClickListener(v -> startActivity(new Intent(this, RFIDReaderActivity.class)));

        binding.scaleReader.setOnClickListener(v -> startActivity(new Intent(this, ScaleReaderActivity.class)));

        binding.correctError.setOnClickListener(v -> startActivity(new Intent(this, ErrorCorrectionActivity.class)));

        binding.preferences.setOnClickListener(v -> startActivity(new Intent(this, PreferenceActivity.class)));

        binding.synchronize.setOnClickListener(v -> startSynchronization(true));

        binding.support.setOnClickListener(v -> startActivity(new Intent(this, SupportTicketActivity.class)));

        // 24sp converted to pixels is the base size. The warning icon is 18sp with 6sp padding at
        // right and bottom; the pencil is 12sp and takes the button's own text colors.
        float spDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
        binding.correctError.setCompoundDrawablesWithIntrinsicBounds(
                DrawableFactory.createBadgeDrawable(
                        new IconDrawable.Builder(getContext(), FontAwesome.Icon.warning)
                                .setColorResource(R.color.warning)
                                .setIconSize(spDimension * .75f)
                                .setGravity(Gravity.TOP | Gravity.LEFT)
                                .setPadding(0, 0, spDimension * .25f, spDimension * .25f)
                                .build(),
                        new IconDrawable.Builder(getContext(), FontAwesome.Icon.pencil)
                                .setColor(binding.correctError.getTextColors())
                                .setIconSize(spDimension / 2)
                                .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                                .build()
                ), null, null, null
        );

        // The callback may receive null, which is treated like false and hides the location row.
        AppConfiguration.onHasMultipleLocations(this, has -> binding.currentLocation.setVisibility(has != null && has ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void onSynchronizationStarted() {
        super.onSynchronizationStarted();

        binding.synchronize.setEnabled(false);
    }

    @Override
    protected void onSynchronizationFinished(SyncState state) {
        super.onSynchronizationFinished(state);

        binding.synchronize.setEnabled(true);
        // Reschedules the last-sync line from the new completion time, cancelling any refresh
        // queued for the old one.
        showLastSync();
        MenuActivity.updateIcons(this, R.dimen.icon_size_lg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean isLoggedIn = Session.get().hasCurrentUser(this);

        binding.synchronize.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        // Reflects a sync that may have started or ended while the screen was not visible.
        binding.synchronize.setEnabled(!SyncWorker.isSynchronizing(getContext()));

        showLastSync();

        CustomerLocation location = Session.get().currentLocation(this);
        if (location != null) {
            // The government code is appended in parentheses unless blank or already in the name.
            // Name "North" with code "123" shows "North (123)", while "North 123" stays unchanged.
            StringBuilder sb = new StringBuilder(location.name());
            if (!Str.isBlank(location.governmentCode()) && !location.name().contains(location.governmentCode())) {
                sb.append(" (");
                sb.append(location.governmentCode());
                sb.append(")");
            }
            binding.currentLocationDescription.setText(sb);
        } else {
            binding.currentLocationDescription.setText(null);
        }
        MenuActivity.updateIcons(this, R.dimen.icon_size_lg);
    }

    private void showLastSync() {
        // Clearing the queued refresh first keeps at most one pending, however often this is
        // called from onResume or sync completion.
        binding.lastSync.removeCallbacks(showLastSyncRunnable);
        Date lastSync = SyncState.get(this).getLastSuccessfulCompletionAt();

        String text = (lastSync == null) ? getString(R.string.hint_never) : DateFormatter.formatDateTime(getContext(), lastSync, 30);
        // When there was never a sync, or the last one is over 30 hours old, the line is set as
        // text and no refresh is scheduled.
        if (lastSync == null || lastSync.before(DateHelper.ago(30, Calendar.HOUR))) {
            binding.lastSync.setText(getString(R.string.last_synchronization_format, text));
        } else {
            // Newer syncs are shown through the hint with the text cleared.
            binding.lastSync.setText(null);
            binding.lastSync.setHint(getString(R.string.last_synchronization_format, text));
            // The method re-posts itself: every minute while the sync is under an hour old, then
            // hourly until it passes 30 hours.
            if (lastSync.after(DateHelper.ago(1, Calendar.HOUR))) {
                binding.lastSync.postDelayed(showLastSyncRunnable, 60 * 1000L);
            } else {
                binding.lastSync.postDelayed(showLastSyncRunnable, 3600 * 1000L);
            }
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
