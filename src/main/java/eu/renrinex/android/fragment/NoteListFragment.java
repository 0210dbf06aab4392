/*
 * Shows the notes attached to one sync entity (pig group, pen or pig) as a recycler list and lets
 * the user refresh them from the server. The entity set through setBelongsTo drives both the local
 * query and the download task. It is saved to the instance state as a type key plus JSON and
 * rebuilt in onCreate. While the fragment is resumed, a connectivity receiver keeps the offline
 * status message and the refresh button's enabled state in step with the network. Each download
 * runs as a GetNotesTask, which spins the refresh button during the request and then either
 * reloads the list or shows a failure message in the empty view.
 */
package eu.renrinex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.ApiNotesAsyncTask;
import eu.renrinex.android.adapter.NoteCursorRecyclerAdapter;
import eu.renrinex.android.databinding.RefreshableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The NoteList can be used to list notes.
 *
 * The type of notes returned depend on the set entity.
 */
public class NoteListFragment extends CursorRecyclerListFragment
{
	/**
	 * A broadcast receiver for monitoring connectivity changes. Every connectivity changes, the
	 * 'refresh button' state will be adjusted to match the new state.
	 */
	private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only the connectivity action updates the UI; any other action delivered here is
			// ignored.
			if (Obj.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION))
				showConnectionState();
		}
	};

	/**
	 * Stays null until setBelongsTo is called or onCreate restores it; the list is empty without it.
	 */
	private SyncEntity mBelongsTo = null;

	/**
	 * Sets the entity whose notes are listed and downloaded. It reaches the saved state only when
	 * onSaveInstanceState runs later.
	 */
	public void setBelongsTo(@NonNull SyncEntity belongsTo)
	{
		mBelongsTo = belongsTo;
	}

	@Override
	protected Queryable getQueryable(@Nullable Bundle arguments)
	{
		// Without an entity there are no notes to show.
		if (mBelongsTo == null)
			return Model.notes.where("1=0");
		// With an entity set, the query returns that entity's notes, important ones first and then
		// newest first.
		return Model.notes.forEntity(mBelongsTo).importantFirst().newestFirst();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The adapter is created with no cursor yet.
		setBaseAdapter(new NoteCursorRecyclerAdapter(requireContext(), null));
		// restore the entity
		if (savedInstanceState != null)
		{
			// The type key decides which entity class is created before its fields are read from
			// JSON. The keys are case-sensitive and must match what entityType() wrote in
			// onSaveInstanceState.
			final String entityType = savedInstanceState.getString("BelongsToType");
			if (entityType != null)
			{
				switch (entityType)
				{
					case "pigGroup":
						mBelongsTo = new PigGroup();
						break;
					case "Pen":
						mBelongsTo = new Pen();
						break;
					case "Pig":
						mBelongsTo = new Pig();
						break;
					default:
						// An unknown key throws and aborts the restore, rather than leaving an
						// empty list.
						throw new IllegalStateException("Belongs to type '" + entityType + "' is not implemented");
				}
				try
				{
					// Fills the new, empty instance from the JSON string saved under "BelongsTo".
					mBelongsTo.readJSON(new JSONObject(savedInstanceState.getString("BelongsTo")));
				}
				catch (JSONException e)
				{
					// A parse failure leaves no entity; the list then stays empty.
					mBelongsTo = null;
					ErrorReporting.logException(e, true);
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Nothing is written when no entity is set, so a later restore leaves mBelongsTo null and
		// the list empty.
		if (mBelongsTo != null)
		{
			outState.putString("BelongsToType", mBelongsTo.entityType());
			outState.putString("BelongsTo", mBelongsTo.toJSON().toString());
		}
	}

	@Nullable
	@Override
	public View onCreateView(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState
	)
	{
		final RefreshableRecyclerListBinding binding = RefreshableRecyclerListBinding.inflate(
			inflater,
			container,
			false
		);
		binding.refresh.setContentDescription(getText(R.string.refresh));
		binding.refresh.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
		// The button does not check connectivity itself; downloadNotes does.
		binding.refresh.setOnClickListener(v -> downloadNotes());
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(
		@NonNull View view,
		@Nullable Bundle savedInstanceState
	)
	{
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(R.string.note_list_empty);

		final RecyclerView recyclerView = getRecyclerView();
		// The bottom padding comes from the named dimension. With clipping off, rows scroll
		// through the padding, so the last row can be scrolled clear of anything covering the
		// bottom edge.
		recyclerView.setPadding(
			0,
			0,
			0,
			getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding)
		);
		recyclerView.setClipToPadding(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		final View view = getView();
		// Without a sync id nothing can be fetched, so the refresh button is hidden and the empty
		// text says the entity is not synchronized. Otherwise a download starts on every resume.
		if (mBelongsTo == null || mBelongsTo.syncId() == null)
		{
			if (view != null)
			{
				view.findViewById(R.id.refresh).setVisibility(View.GONE);
				((TextView) view.findViewById(android.R.id.empty)).setText(R.string.pig_not_synchronized);
			}
		}
		else
		{
			if (view != null)
				view.findViewById(R.id.refresh).setVisibility(View.VISIBLE);

			downloadNotes();
		}

		final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on every resume and unregistered in onPause, so the two calls must stay
		// paired. showConnectionState applies the current state at once instead of waiting for the
		// first broadcast.
		requireActivity().registerReceiver(mConnectivityReceiver, filter);
		showConnectionState();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		requireActivity().unregisterReceiver(mConnectivityReceiver);
	}

	private void showConnectionState()
	{
		final View view = getView();
		if (view == null)
			return;

		final boolean isConnected = NetworkHelper.isConnected(requireContext());

		final TextView statusMessage = view.findViewById(R.id.status);
		if (!isConnected)
		{
			// The warning icon is tinted with the status text's own colors so both match.
			final IconDrawable drawable = new IconDrawable.Builder(requireContext(), FontAwesome.Icon.warning)
				.setColor(statusMessage.getTextColors()).build();
			statusMessage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			statusMessage.setText(R.string.no_internet_connection);
			statusMessage.setVisibility(View.VISIBLE);
		}
		else
		{
			statusMessage.setVisibility(View.GONE);
		}

		final View refreshButton = view.findViewById(R.id.refresh);
		// Only the enabled state changes here; a button hidden in onResume stays hidden.
		refreshButton.setEnabled(isConnected);
	}

	private void downloadNotes()
	{
		// When offline no task starts; the offline message and the disabled refresh button are
		// shown instead.
		if (NetworkHelper.isConnected(requireContext()))
			new GetNotesTask(this).execute();
		else
			showConnectionState();
	}

	/**
	 * Downloads the notes of the fragment's entity. The fragment is reachable only through a weak
	 * reference, so a running task does not keep it alive. Each UI callback first checks that the
	 * fragment still exists and is attached.
	 */
	private static class GetNotesTask extends ApiNotesAsyncTask
	{
		final WeakReference<NoteListFragment> fragment;

		GetNotesTask(NoteListFragment fragment)
		{
			// The entity is captured now, so a later setBelongsTo does not change a task that is
			// already running.
			super(fragment.requireContext(), fragment.mBelongsTo);
			this.fragment = new WeakReference<>(fragment);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			final NoteListFragment uiFragment = fragment.get();
			// A null context means the fragment is detached, so its views are not touched.
			if (uiFragment != null && uiFragment.getContext() != null)
			{
				uiFragment.setProgressText(R.string.get_notes_progress_message);
				uiFragment.setProgressShown(true);

				final View view = uiFragment.getView();
				if (view != null)
				{
					final View refreshButton = view.findViewById(R.id.refresh);
					refreshButton.setEnabled(false);
					// The disabled, rotating button marks the request as running; onPostExecute
					// re-enables it and clears the animation.
					refreshButton.startAnimation(
						AnimationUtils.loadAnimation(refreshButton.getContext(), R.anim.rotate)
					);
				}
			}
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			final NoteListFragment uiFragment = fragment.get();
			if (uiFragment != null && uiFragment.getContext() != null)
			{
				// Replaces the download message with the generic loading text.
				uiFragment.setProgressText(R.string.loading);

				final TextView emptyView = (TextView) uiFragment.getEmptyView();

				// The result is compared by identity with the SUCCESS constant.
				if (result == SUCCESS)
				{
					emptyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					emptyView.setText(R.string.note_list_empty);
					uiFragment.reloadList();
				}
				else
				{
					// The icon is built with the task's own getContext(), not the fragment's.
					final IconDrawable icon = new IconDrawable.Builder(
						getContext(),
						FontAwesome.Icon.times_circle_o
					)
						.setColorResource(R.color.danger)
						.build();
					// The failure icon sits above the text, and the progress is swapped for the
					// empty view so the error is visible.
					emptyView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
					emptyView.setText(R.string.get_notes_failed);
					uiFragment.setProgressShown(false);
					uiFragment.setEmptyViewShown(true);
				}

				final View view = uiFragment.getView();
				if (view != null)
				{
					// The status message is hidden only after success, since a completed download
					// shows that the network works. After a failure it stays as
					// showConnectionState left it.
					if (result == SUCCESS)
						view.findViewById(R.id.status).setVisibility(View.GONE);
					final View refreshButton = view.findViewById(R.id.refresh);
					refreshButton.setEnabled(true);
					refreshButton.clearAnimation();
				}
			}
		}
	}
}
