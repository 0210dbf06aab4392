/*
 * Runs the screen for registering new pigs one after another and lists the pigs added so far, with
 * a count bar above the list. The intent extras choose the first step: a government code goes
 * straight to the create form, and otherwise an origin step asks where the pigs come from. Each
 * created pig is queued as an API action and the list is reloaded from a database session that is
 * open only between onResume and onPause. Leaving by Done, back, up or home confirms the queued
 * createPig actions and may start synchronization, and a pig detail dialog pauses the RFID reader
 * while it is shown.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.adapter.AddPigsAdapter;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.NewPigDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.NewPigCreateFragment;
import eu.renrinex.android.fragment.NewPigOriginFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.Date;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class AddPigsActivity extends BaseActivity implements NewPigOriginFragment.Callback, NewPigCreateFragment.Callback, NewPigDialogFragment.Callback, LoaderManager.LoaderCallbacks {

	private AddPigsAdapter mAdapter;
	private DbSession      mDbSession;
	/**
	 * True while PigActivity is being opened from the dialog, so dismissing the dialog does not
	 * restart the reader; onResume clears it.
	 */
	private boolean        mStartingActivity;

	// Raw LoaderCallbacks entry point; forwards to the Cursor overload
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onLoadFinished(loader, (Cursor) data);
	}

	/**
	 * Returns null for a missing or blank code, so later checks need only test for null.
	 */
	private String getGovernmentCode() {
		return Str.blankAsNull(getIntent().getStringExtra("nl.leeo.extra.GOVERNMENT_CODE"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarHomeEnabled();
		super.onCreate(savedInstanceState);
		setTitle(R.string.add_pigs_title);
		setContentView(R.layout.add_pigs_activity);

		// Built before initLoader below, so onCreateLoader finds an adapter and returns a real
		// cursor loader.
		mAdapter = new AddPigsAdapter(this);

		PigGroupInfoBar.initialize(this, findViewById(R.id.add_pigs_count), false);
		LoaderManager.getInstance(this).initLoader(1001, null, this);

		ListView v = (ListView) findViewById(android.R.id.list);
		v.setAdapter(mAdapter);
		v.setEmptyView(findViewById(android.R.id.empty));
		v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView parent, View view, int position, long id) {
				NewPigDialogFragment dialog = new NewPigDialogFragment();
				dialog.setPig(Model.pigs.find(id));
				dialog.show(getSupportFragmentManager(), null);
				stopReader();
			}

		});

		Button done = (Button) findViewById(R.id.done);
		done.setCompoundDrawablesWithIntrinsicBounds(
				new IconDrawable.Builder(this, FontAwesome.Icon.cloud_upload)
						.setPadding(getResources().getDimension(R.dimen.icon_padding), 0, 0, 0)
						.setColorResource(R.color.primary)
						.build(), null, null, null);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAPIActions();
				finish();
			}
		});

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);

		// The fragment manager restores its fragment after recreation, so the first fragment is
		// added only on a fresh start.
		if (fragment == null) {
			if (getIntent().hasExtra("nl.leeo.extra.GOVERNMENT_CODE")) {
				fragment = buildNewPigCreateFragment();
			} else {
				fragment = new NewPigOriginFragment();

				String tagNumber = getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER");
				// A tag number is passed to the origin step only if it is longer than 6
				// characters; "12345" is dropped and "1234567" is kept.
				if (tagNumber != null && tagNumber.length() > 6) {
					Bundle args = new Bundle();
					args.putString("nl.leeo.extra.TAG_NUMBER", tagNumber);
					fragment.setArguments(args);
				}
			}
			fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}

	/**
	 * Does nothing unless the current step is a ScanTagFragment.
	 */
	private void stopReader() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment instanceof ScanTagFragment) {
			((ScanTagFragment) fragment).stopReader();
		}
	}

	private void startReader() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment instanceof ScanTagFragment) {
			((ScanTagFragment) fragment).startReader();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from PigActivity lands here, so the dialog flag is cleared for the next
		// dismissal.
		mStartingActivity = false;
		mDbSession = DbManager.startSession();

		reloadAdapter();
	}

	/**
	 * Uses mDbSession, so it only works while the activity is resumed; it also enables Done only
	 * when at least one pig is listed.
	 */
	private void reloadAdapter() {
		mAdapter.loadData(mDbSession);
		findViewById(R.id.done).setEnabled(mAdapter.getCount() > 0);

		LoaderManager manager = LoaderManager.getInstance(this);
		Loader loader = manager.getLoader(1001);
		if (loader == null) {
			manager.initLoader(1001, null, this);
		} else {
			// An existing loader is started again so the count bar follows the reloaded list.
			loader.startLoading();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the session makes any use after pause fail at once rather than reach a closed
		// session.
		mDbSession.close();
		mDbSession = null;
	}

	@Override
	public void onDestroy() {
		mAdapter.changeCursor(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		confirmAPIActions();
	}

	@Override
	protected void navigateUp() {
		super.navigateUp();
		confirmAPIActions();
	}

	@Override
	protected void navigateHome() {
		super.navigateHome();
		confirmAPIActions();
	}

	/**
	 * Called from Done, back, up and home so queued pig creations are confirmed however the user
	 * leaves; synchronization starts only when confirmForType returns true.
	 */
	private void confirmAPIActions() {
		if (eu.renrinex.android.synchronization.ApiActions.confirmForType("leeo/v2/createPig")) {
			startSynchronization();
		}
	}

	private void replaceFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.animator.slide_in_end, R.animator.slide_out_start);
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commit();
	}

	private void showNewPigCreateFragment() {
		replaceFragment(buildNewPigCreateFragment());
	}

	/**
	 * Copies only the extras that are present, so the form sees absent values rather than
	 * defaults; the pen id falls back to 0 only if the extra holds no long.
	 */
	private NewPigCreateFragment buildNewPigCreateFragment() {
		final Bundle args = new Bundle();

		if (getIntent().hasExtra("nl.leeo.extra.TAG_NUMBER")) {
			args.putString("nl.leeo.extra.TAG_NUMBER", getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER"));
		}

		if (getIntent().hasExtra("nl.leeo.extra.CODE")) {
			args.putString("nl.leeo.extra.CODE", getIntent().getStringExtra("nl.leeo.extra.CODE"));
		}

		if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
			args.putLong("nl.leeo.extra.PEN_ID", getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
		}

		NewPigCreateFragment fragment = new NewPigCreateFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onOrigin(final NewPigOriginFragment fragment, boolean isFromExternal, final ApiTransport transport) {
		// An external origin hands the flow to ReceiveTransportActivity and closes this screen,
		// while a local origin stays here and moves on to the create form.
		if (isFromExternal) {
			Intent intent = new Intent(getContext(), ReceiveTransportActivity.class).putExtra("nl.leeo.extra.ANIMATE_INITIAL_FRAGMENT", true);
			if (transport != null) {
				String json = transport.toJSON().toString();
				// Transports of 1,000,000 characters or more, or too large to start the activity
				// with, are not put in the Intent; only the tag number is forwarded then, so the
				// receiving screen gets no transport data.
				if (json.length() < 1000000) {
					intent.putExtra("nl.leeo.extra.TRANSPORT", json);
				} else if (getIntent().hasExtra("nl.leeo.extra.TAG_NUMBER")) {
					intent.putExtra("nl.leeo.extra.TAG_NUMBER", getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER"));
				}
			} else if (getIntent().hasExtra("nl.leeo.extra.TAG_NUMBER")) {
				intent.putExtra("nl.leeo.extra.TAG_NUMBER", getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER"));
			}
			try {
				startActivity(intent);
			} catch (RuntimeException e) {
				if (!intent.hasExtra("nl.leeo.extra.TRANSPORT")) {
					throw e;
				}
				intent.removeExtra("nl.leeo.extra.TRANSPORT");
				if (getIntent().hasExtra("nl.leeo.extra.TAG_NUMBER")) {
					intent.putExtra("nl.leeo.extra.TAG_NUMBER", getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER"));
				}
				startActivity(intent);
			}
			finish();
		} else {
			showNewPigCreateFragment();
		}
	}

	@Override
	public void onPigCreated(final NewPigCreateFragment fragment, Pig pig) {
		// The transport date is set only when a government code exists, and pigs without a code
		// are created with a null date.
		Date transportDate = null;
		final String code = getGovernmentCode();

		if (code != null) {
			// The first pig with no stored time gets the current time written back into the
			// intent, so each later pig in the session reuses that same time.
			long receivedAt = getIntent().getLongExtra("nl.leeo.extra.RECEIVED_AT", 0);
			if (receivedAt > 0) {
				transportDate = new Date(receivedAt);
			} else {
				transportDate = DateHelper.now();
				getIntent().putExtra("nl.leeo.extra.RECEIVED_AT", transportDate.getTime());
			}
		}

		ApiActions.createPig(getContext(), pig, code, transportDate, false);

		reloadAdapter();
		fragment.resetViews();
		fragment.clearPigArguments();
		// Holds the reader for the configured long delay so the tag just read does not register
		// again at once.
		fragment.pauseReader(RFIDPreferences.getLongDelay(getContext()));
		// Dropping these extras keeps the next built form from being prefilled with the previous
		// pig's tag and code.
		getIntent().removeExtra("nl.leeo.extra.TAG_NUMBER");
		getIntent().removeExtra("nl.leeo.extra.CODE");
	}

	@Override
	public void onDelete(NewPigDialogFragment dialog, Pig pig) {
		// The pig is deleted only if at least one of its unconfirmed API actions was removed;
		// otherwise it stays and an error is shown.
		if (Model.apiActions.deleteUnconfirmedForRelation(pig) > 0) {
			pig.delete();
		} else {
			LeeOToastBuilder.showError(this, R.string.delete_failed, 2000, null);
		}

		reloadAdapter();
	}

	@Override
	public void onUpdate(final NewPigDialogFragment dialog, Pig pig) {
		reloadAdapter();
	}

	@Override
	public void onShowInfo(NewPigDialogFragment dialog, Pig pig) {
		// Set before starting so the dialog's dismissal does not start the reader behind the new
		// screen.
		mStartingActivity = true;
		startActivity(new Intent(getContext(), PigActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id()));
	}

	@Override
	public void onDismiss(NewPigDialogFragment dialog) {
		// Resumes scanning after the dialog that stopReader paused for.
		if (!mStartingActivity) {
			startReader();
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
			case 1001:
				// With no adapter yet, a plain Loader is returned as a placeholder.
				if (mAdapter != null) {
					return new AsyncCursorLoader(this, PigGroupInfoBar.getQueryable(mAdapter.getPigs()));
				} else {
					return new Loader(this);
				}
		}
		throw new IllegalStateException("Loader id not implemented");
	}

	public void onLoadFinished(Loader loader, Cursor data) {
		switch (loader.getId()) {
			case 1001:
				// A null or already closed cursor is skipped and leaves the count bar as it was.
				if (data != null && ! data.isClosed()) {
					PigGroupInfoBar.showInfo(this, findViewById(R.id.add_pigs_count), data);
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

}
