/*
 * Runs the first data synchronization before the home screen is shown, displaying progress from
 * local broadcasts and leaving for home once a sync succeeds. onResume registers the progress
 * receiver, then goes home if the stored sync state is already successful, or starts a sync if
 * none is running; onPause unregisters the receiver. The base class's sync start and finish
 * callbacks disable the retry button and, on failure, reveal it again. A confirmed skip sets a
 * static flag, readable through isSkipped, before going home. When a calling activity exists, back
 * and up send the app to the device home screen instead.
 */
package eu.renrinex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.databinding.InitialSyncActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class InitialSyncActivity extends BaseActivity {
	/**
	 * Process-wide static flag, so it outlives this activity instance; once set to true nothing
	 * here resets it.
	 */
	private static boolean skipped = false;
	
	public static boolean isSkipped() {
		return skipped;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(R.drawable.background_logo);
		final InitialSyncActivityBinding binding = setContentDataBinding(R.layout.initial_sync_activity);
		binding.setLifecycleOwner(this);
		
		final InternetConnectionLiveData connectionLiveData = new InternetConnectionLiveData(this);
		binding.setIsConnected(connectionLiveData);
		// Only a true value starts a sync; losing the connection triggers nothing here. The same
		// LiveData is also handed to the binding so the layout can reflect connectivity.
		connectionLiveData.observe(this, (isConnected) -> {
			if (isConnected) {
				// Automatically start synchronization when an internet connection becomes
				// available:
				startSynchronization();
			}
		});
		
		TextView header = (TextView)findViewById(R.id.header);
		TextView message = (TextView)findViewById(R.id.message);

		header.setTypeface(Roboto.thin());
		message.setTypeface(Roboto.thin());
		
		Button synchronizeButton = (Button)findViewById(R.id.synchronize);
		// Kept hidden until a sync finishes unsuccessfully, when onSynchronizationFinished makes
		// it visible.
		synchronizeButton.setVisibility(View.GONE);
		synchronizeButton.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(this, FontAwesome.Icon.refresh).setColor(synchronizeButton.getTextColors()).build(), null, null, null);
		// The manual retry passes true, unlike the automatic starts from connectivity and
		// onResume, which use the no-argument form.
		synchronizeButton.setOnClickListener((v) -> startSynchronization(true));
		
		findViewById(R.id.skip).setOnClickListener((v) -> skip());
			
		// On first creation the progress views are reset: with max 0 the progress text is cleared.
		// After recreation this is skipped so the restored view state stays.
		if (savedInstanceState == null) {
			onSyncProgress(null, 0, 0);
		}
	}
	
	private void skip() {		
		LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.warning);
		builder.setTitle(R.string.skip_initial_sync_title, FontAwesome.Icon.warning);
		builder.setMessage(R.string.skip_initial_sync_message);
		// The skip button's countdown length comes from an integer resource; the dialog cannot be
		// cancelled, so the user must choose Cancel or Skip.
		builder.setPositiveButtonCountDown(getResources().getInteger(R.integer.dialog_positive_button_countdown));
		builder.getDialog().setCancelable(false);
		builder.setNegativeButton(R.string.cancel, null, null);
		builder.setPositiveButton(R.string.skip, null, (d, w) -> {
			d.dismiss();

			InitialSyncActivity.skipped = true;
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing home activity in the
			// task instead of stacking another home on top.
			startActivity(Navigation.getHomeIntent(getContext()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		});
		
		builder.show();
	}
	
	@Override
	protected void onSynchronizationStarted() {
		super.onSynchronizationStarted();
		
		// Stays disabled while a sync runs; only the failure branch of onSynchronizationFinished
		// enables it again.
		findViewById(R.id.synchronize).setEnabled(false);
	}

	@Override
	protected void onSynchronizationFinished(SyncState syncState) {
		super.onSynchronizationFinished(syncState);
		
		if (syncState.isSuccessful()) {
			navigateHome();
			finish();
		} else {
			View synchronizeButton = findViewById(R.id.synchronize);
			synchronizeButton.setVisibility(View.VISIBLE);
			synchronizeButton.setEnabled(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("eu.renrinex.action.SYNC_PROGRESS");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

		// Checked on every resume, so a sync that completed while this screen was paused still
		// leads home.
		if (SyncState.get(getContext()).isSuccessful()) {
			// The first synchronization was apparently successful. Navigate to the home activity and
			// finish this activity.
			navigateHome();
			finish();
		} else if (!SyncWorker.isSynchronizing(getContext())) {
			startSynchronization();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
	}
	
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("eu.renrinex.action.SYNC_PROGRESS".equals(action)) {
				// Missing extras default to 0, so a broadcast without a maximum clears the
				// progress text in onSyncProgress.
				onSyncProgress(intent.getCharSequenceExtra("nl.leeo.extra.SYNC_ENTITY"), intent.getIntExtra("nl.leeo.extra.PROGRESS_CURRENT", 0), intent.getIntExtra("nl.leeo.extra.PROGRESS_MAX", 0));
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// getCallingActivity is non-null only when this screen was started for a result; in that
		// case the app is moved to the launcher instead of finishing, so this screen stays in the
		// task.
		if (getCallingActivity() != null) {
			// Minimize:
			final Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void navigateUp() {
		if (getCallingActivity() != null) {
			// Minimize:
			final Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} else {
			super.navigateUp();
		}
	}

	private void onSyncProgress(CharSequence entityName, int progressCurrent, int progressMax) {
		final TextView entityNameTextView = (TextView)findViewById(R.id.sync_entity);
		final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
		final TextView progressTextView = (TextView)findViewById(R.id.progressText);
		
		entityNameTextView.setText(entityName);
		progressBar.setMax(progressMax);
		progressBar.setProgress(progressCurrent);
		// Example: current 1234 and max 5000 are formatted with the locale's number format before
		// being put into progress_format. A max of 0 clears the text rather than showing zero
		// counts.
		if (progressMax > 0) {
			NumberFormat formatter = NumberFormat.getInstance();
			progressTextView.setText(getString(R.string.progress_format, formatter.format(progressCurrent), formatter.format(progressMax)));
		} else {
			progressTextView.setText(null);
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		// Always hide the home item, and the RFID item if present.
		
		final MenuItem home = menu.findItem(R.id.menu_home);
		// The home item is looked up and hidden unconditionally, while the RFID item is optional
		// and null-checked.
		home.setVisible(false);

		final MenuItem rfidDisconnected = menu.findItem(R.id.menu_rfid_disconnected);
		if (rfidDisconnected != null) {
			rfidDisconnected.setVisible(false);
		}

		return true;
	}
	
	@Override
	protected boolean hasMenu() {
		return false;
	}
	
	@Override
	protected boolean supportsPortraitOrientation() {
		return true;
	}
}
