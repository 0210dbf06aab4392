/*
 * A dialog-style menu screen whose buttons each open another screen and then close the menu. It
 * also shows status icons for the RFID reader, the scale and pending API actions, plus a label
 * with the time of the last successful synchronization. onCreate sets up the click listeners and
 * the correct-error icon. onResume and onSynchronizationFinished refresh the login flag, the
 * synchronize button, the icons and the label. The static updateIcons looks buttons up by id in
 * whatever Activity it is given and skips any button that activity lacks. showLastSync reschedules
 * itself on the label view through one shared Runnable, so each call replaces any refresh still
 * pending.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.activity.ChangePigIdentifierActivity;
import eu.renrinex.android.databinding.MenuActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.graphics.drawable.DrawableFactory;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.PreferenceActivity;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;

public class MenuActivity extends BaseActivity {

    /**
     * Set in onCreate and read by every later callback, so those callbacks rely on onCreate having
     * run first.
     */
    private MenuActivityBinding binding;

    // Single instance so that removeCallbacks can cancel a previously posted refresh
    private final Runnable showLastSyncRunnable = this::showLastSync;

    /**
     * iconSize is a dimension resource id, not pixels. The RFID button gets an error badge when
     * there is no reader or it is disconnected. The scale button gets one only when weighing is
     * enabled and its reader is missing or disconnected. The settings button gets one when any
     * pending API action has an error.
     */
    public static void updateIcons(Activity context, int iconSize) {
        final Button rfidReader = context.findViewById(R.id.rfid_reader);
        final Button scaleReader = context.findViewById(R.id.scale_reader);
        final Button settings = context.findViewById(R.id.settings);

        if (rfidReader != null) {
            final Drawable icon = ContextCompat.getDrawable(context, R.drawable.free2move_icon_anim_4);
            final int iconSizePx = context.getResources().getDimensionPixelSize(iconSize);
            // Explicit bounds are required because setCompoundDrawables on the next lines uses the
            // drawable's own bounds, and addErrorBadge copies these bounds to its layers.
            icon.setBounds(0, 0, iconSizePx, iconSizePx);

            final RFIDReader reader = RFID.getReader(context);
            final Drawable drawable = (reader == null || !reader.isConnected()) ?
                addErrorBadge(context, icon) :
                icon;

            rfidReader.setCompoundDrawables(null, drawable, null, null);
        }

        if (scaleReader != null) {
            Drawable icon = new IconDrawable.Builder(context, FontAwesome.Icon.tachometer)
                .setIconSizeDimen(iconSize)
                .setColor(scaleReader.getTextColors())
                .build();

            final ScaleReader reader = Scale.getReader(context);
            // With weighing disabled the scale icon never gets a badge, whatever the reader state.
            final Drawable drawable = (!Preferences.isWeighingEnabled(context) || (reader != null && reader.isConnected())) ?
                icon :
                addErrorBadge(context, icon);

            scaleReader.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        if (settings != null) {
            Drawable icon = new IconDrawable.Builder(context, FontAwesome.Icon.cog)
                .setIconSizeDimen(iconSize)
                .setColor(settings.getTextColors())
                .build();

            settings.setCompoundDrawablesWithIntrinsicBounds(null, (Model.apiActions.pending().withError().exists()) ?
                addErrorBadge(context, icon) :
                icon, null, null);
        }
    }

    /**
     * Stacks the original icon, a white circle and a danger-coloured times-circle, with both small
     * icons at the bottom end. Layers draw in array order, so the white circle sits behind the
     * mark as a backdrop.
     */
    private static Drawable addErrorBadge(Context context, Drawable drawable) {
        Drawable dangerDrawable = new IconDrawable.Builder(context, FontAwesome.Icon.times_circle)
            .setColorResource(R.color.danger)
            .setIconSizeDimen(R.dimen.icon_size_sm)
            .setGravity(Gravity.BOTTOM | Gravity.END)
            .build();

        Drawable whiteDrawable = new IconDrawable.Builder(context, FontAwesome.Icon.circle)
            .setColor(Color.WHITE)
            .setIconSizeDimen(R.dimen.icon_size_sm)
            .setGravity(Gravity.BOTTOM | Gravity.END)
            .build();

        Drawable result = new LayerDrawable(new Drawable[] { drawable, whiteDrawable, dangerDrawable });
        // Every layer and the result take the source drawable's bounds, so the badge lines up with
        // the icon it decorates.
        whiteDrawable.setBounds(drawable.getBounds());
        dangerDrawable.setBounds(drawable.getBounds());
        result.setBounds(drawable.getBounds());
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarHomeEnabled();
        setTitle(R.string.menu_title);
        hideTitle();

        // binding must exist before the listeners below and before onResume, which runs after
        // onCreate.
        binding = setContentDataBinding(R.layout.menu_activity);
        binding.setLifecycleOwner(this);

        // Each listener starts its target and then finishes the menu, so the menu does not stay in
        // the back stack. With CLEAR_TOP, an existing instance of the target already on the stack
        // has the activities above it closed.
        binding.getInfo.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ScanTagActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("nl.leeo.extra.FINISH_AFTER_SCAN", true));
            finish();
        });
        binding.reportDeath.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PerformActionActivity.class);
            intent.putExtra("nl.leeo.extra.ACTION", "reportDeath");

            startActivity(intent);
            finish();
        });
        binding.changeTag.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ChangePigIdentifierActivity.class));
            finish();
        });
        binding.correctError.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ErrorCorrectionActivity.class));
            finish();
        });
        binding.rfidReader.setOnClickListener(v -> {
            startActivity(new Intent(this, RFIDReaderActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        binding.scaleReader.setOnClickListener(v -> {
            startActivity(new Intent(this, ScaleReaderActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        binding.preferences.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), PreferenceActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        // The menu closes only when startSynchronization reports true; otherwise it stays open.
        binding.synchronize.setOnClickListener(v -> {
            if (startSynchronization(true)) {
                finish();
            }
        });

        // 24sp converted to pixels for the badge. For example, at density 2 with font scale 1 this
        // is 48px, giving a 36px warning icon with 12px right and bottom padding and a 24px
        // pencil.
        final float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
        binding.correctError.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createBadgeDrawable(
            new IconDrawable.Builder(getContext(), FontAwesome.Icon.warning)
                .setColorResource(R.color.warning)
                .setIconSize(textSizePx * 0.75f)
                .setPadding(0, 0, 0.25f * textSizePx, 0.25f * textSizePx)
                .setGravity(Gravity.TOP | Gravity.LEFT)
                .build(),
            new IconDrawable.Builder(getContext(), FontAwesome.Icon.pencil)
                .setColor(binding.correctError.getTextColors())
                .setIconSize(textSizePx / 2)
                .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .build()),
            null,
            null,
            null);
    }

    /**
     * Hides the platform title view and the divider, looked up by name in the android package.
     * Both lookups are null-checked because either view may be absent from the current window.
     */
    private void hideTitle() {
        final TextView title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }

        final View titleDivider = findViewById(getContext().getResources().getIdentifier("titleDivider", "id", "android"));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected void onSynchronizationStarted() {
        super.onSynchronizationStarted();

        // The button stays disabled until onSynchronizationFinished enables it again.
        binding.synchronize.setEnabled(false);
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState) {
        super.onSynchronizationFinished(syncState);

        binding.synchronize.setEnabled(true);

        // After a synchronization the icons are rebuilt with the large size, while onResume uses
        // the medium size.
        updateIcons(this, R.dimen.icon_size_lg);

        showLastSync();
    }

    /**
     * Returning false lets the menu open with no user signed in; onResume handles a null user.
     */
    @Override
    protected boolean requiresCurrentUser() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        User currentUser = Session.get().currentUser(this);
        // loggedIn is true only when there is a user and that user has accepted the EULA.
        binding.setLoggedIn(currentUser != null && Model.eula.isAccepted(currentUser));
        // Reflects a synchronization that was already running when the screen came back.
        binding.synchronize.setEnabled(!SyncWorker.isSynchronizing(this));

        updateIcons(this, R.dimen.icon_size_md);

        showLastSync();
    }

    /**
     * When there has never been a sync the label reads never. If there has never been a sync, or
     * the last one is more than 30 hours old, the label is set as text. Otherwise it is set as a
     * hint and re-run every minute while under an hour old, then every hour. For example, 20
     * minutes ago refreshes in a minute, 5 hours ago refreshes in an hour, and 31 hours ago sets
     * text with no further refresh.
     */
    private void showLastSync() {
        // Cancels any pending refresh first, so the calls from onResume and
        // onSynchronizationFinished never leave two refreshes queued.
        binding.lastSync.removeCallbacks(showLastSyncRunnable);

        final Date lastSyncTime = SyncState.get(this).getLastSuccessfulCompletionAt();
        final String lastSync;
        if (lastSyncTime == null) {
            lastSync = getString(R.string.hint_never);
        } else {
            lastSync = DateFormatter.formatDateTime(getContext(), lastSyncTime, 30);
        }

        if (lastSyncTime == null || lastSyncTime.before(DateHelper.ago(30, Calendar.HOUR))) {
            binding.lastSync.setText(getString(R.string.last_synchronization_format, lastSync));
        } else {
            // The text is cleared because a TextView shows its hint only when the text is empty.
            binding.lastSync.setText(null);
            binding.lastSync.setHint(getString(R.string.last_synchronization_format, lastSync));

            if (lastSyncTime.after(DateHelper.ago(1, Calendar.HOUR))) {
                binding.lastSync.postDelayed(showLastSyncRunnable, DateUtils.MINUTE_IN_MILLIS);
            } else {
                binding.lastSync.postDelayed(showLastSyncRunnable, DateUtils.HOUR_IN_MILLIS);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The menu key closes the menu instead of opening an options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    protected boolean hasMenu() {
        return false;
    }

    @Override
    public boolean isDialogActivity() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}
