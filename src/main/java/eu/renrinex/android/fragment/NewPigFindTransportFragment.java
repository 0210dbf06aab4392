/*
 * Finds the transport a new pig belongs to, first in the local database and then through the API.
 * Each time the fragment resumes, it runs startSearchTransport. A local match goes straight to
 * Callback.onTransport. Without a network connection it shows a retry prompt. Otherwise it starts
 * SearchTransportTask, whose onPostExecute chooses one of three outcomes: the already-received
 * screen, Callback.onApiTransport, or the not-found or error screen. Search type 0 treats the term
 * as a pig ear tag or code, and type 1 treats it as a transport sync id. The host activity must
 * implement Callback, because every call to it goes through a cast.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.renrinex.android.ApiAsyncTask;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.TransportModel;
import eu.renrinex.android.work.notification.IncomingTransportNotificationWorker;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.NetworkHelper;

import org.json.JSONException;

public class NewPigFindTransportFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_pig_find_transport, container, false);
		// Hides the pig image on short screens, so a 480dp-high screen hides it and a 600dp one
		// keeps it.
		if (getResources().getConfiguration().screenHeightDp <= 500) {
			view.findViewById(R.id.image_view_pig).setVisibility(View.GONE);
		}
		// The add-manually link hands control to the activity, which decides how a transport is
		// entered by hand.
		view.findViewById(R.id.add_manually).setOnClickListener(v -> ((Callback) getActivity()).onAddTransportManually(NewPigFindTransportFragment.this));
		return view;
	}

	/**
	 * Shown after the API answers 404. It clears the header icon, stops the progress indicator and
	 * offers manual entry; the call to the activity comes last, after the views are updated.
	 */
	private void onTransportNotFound() {
		View view = getView();
		if (view == null) {
			return;
		}

		TextView header = view.findViewById(R.id.header);
		Button button = view.findViewById(android.R.id.button1);

		header.setCompoundDrawables(null, null, null, null);
		header.setText(R.string.transport_not_found);
		view.findViewById(android.R.id.progress).setVisibility(View.GONE);
		view.findViewById(R.id.add_manually).setVisibility(View.VISIBLE);

		// -1 is passed as the fallback, so the scan-other-pig button appears only when the
		// argument reads as 0, the pig search.
		if (getIntArgument("SearchType", -1) == 0) {
			button.setVisibility(View.VISIBLE);
			button.setText(R.string.search_transport_scan_other_pig);
			button.setOnClickListener(v -> {
				((Callback) getActivity()).onScanOther(this);
			});
		} else {
			button.setVisibility(View.GONE);
		}

		((Callback) getActivity()).onTransportNotFound(this);
	}

	/**
	 * Used for any failed or empty API result other than a 404. Retry reruns the whole search,
	 * including the local lookup.
	 */
	private void onApiError() {
		View view = getView();
		if (view == null) {
			return;
		}
		TextView header = view.findViewById(R.id.header);
		Button button = view.findViewById(android.R.id.button1);

		header.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable.Builder(getActivity(), FontAwesome.Icon.times_circle_o).setColorResource(R.color.danger).setIconSizeDimen(R.dimen.icon_size_lg).build(), null, null);
		header.setText(R.string.search_transport_failed);
		view.findViewById(android.R.id.progress).setVisibility(View.GONE);
		view.findViewById(R.id.add_manually).setVisibility(View.GONE);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.retry);
		button.setOnClickListener(v -> {
			startSearchTransport();
		});
	}

	/**
	 * Shown when the API reports the transport as received but no local transport has its sync id.
	 * Finish ends the whole activity, not just this fragment.
	 */
	private void onTransportAlreadyReceived() {
		View view = getView();
		if (view == null) {
			return;
		}

		TextView header = view.findViewById(R.id.header);
		Button button = view.findViewById(android.R.id.button1);

		header.setCompoundDrawables(null, null, null, null);
		header.setText(R.string.transport_already_received);
		view.findViewById(android.R.id.progress).setVisibility(View.GONE);
		view.findViewById(R.id.add_manually).setVisibility(View.GONE);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.finish);
		button.setOnClickListener(v -> {
			getActivity().finish();
		});

		((Callback) getActivity()).onTransportAlreadyReceived(this);
	}

	/**
	 * Returns null when the fragment has no arguments, and that null then reaches the query filter
	 * and the API call.
	 */
	private String getSearchTerm() {
		if (getArguments() != null) {
			return getArguments().getString("SearchTerm");
		}
		return null;
	}

	/**
	 * Defaults to 0, the pig search, both without arguments and when the key is absent, since
	 * Bundle.getInt returns 0 for a missing key.
	 */
	private int getSearchType() {
		if (getArguments() != null) {
			return getArguments().getInt("SearchType");
		}
		return 0;
	}

	/**
	 * The lookup repeats on every resume, so returning to this screen searches again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startSearchTransport();
	}

	/**
	 * The null-view guard matters because retry clicks and onResume can both reach this method.
	 */
	private void startSearchTransport() {
		View view = getView();
		if (view == null) {
			return;
		}

		Queryable model = null;
		if (getSearchType() == 0) {
			// Joins pigs through transportPigs to transports of type "receive", then narrows the
			// result to the pig whose ear tag or code matches the term.
			model = new PigModel(Model.pigs.innerJoin("transportPigs", "pigId", "pigs", "_id").innerJoin("transports", "_id", "transportPigs", "transportId").where(new Filter("transports", "type").is("receive"))).filterByEarTagOrCode(getSearchTerm());
		}

		if (getSearchType() == 1) {
			// Matches transports whose syncId equals the search term.
			model = new TransportModel(Model.transports.where(new Filter("transports", "syncId").is(getSearchTerm())));
		}

		// Any other search type leaves model null and skips the local lookup.
		if (model != null && model.exists()) {
			// When several transports match, the first one in ascending receivedAt order is taken.
			final Transport transport = Model.transports.readFirst(model.order("receivedAt", Order.Ascending).select("transports", false, "*"));
			((Callback) requireActivity()).onTransport(this, transport);
			return;
		}

		TextView header = view.findViewById(R.id.header);
		Button button = view.findViewById(android.R.id.button1);

		// When offline, no task starts and the retry button reruns this method.
		if (!NetworkHelper.isConnected(requireActivity())) {
			header.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(getActivity(), FontAwesome.Icon.warning), null, null);
			header.setText(R.string.no_internet_connection);
			view.findViewById(android.R.id.progress).setVisibility(View.GONE);
			view.findViewById(R.id.add_manually).setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
			button.setText(R.string.retry);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startSearchTransport();
				}
			});
		} else {
			header.setCompoundDrawables(null, null, null, null);
			header.setText(R.string.search_transport_message);
			button.setVisibility(View.GONE);
			view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
			view.findViewById(R.id.add_manually).setVisibility(View.GONE);
			// Shows the progress state before starting the task, so the screen stays busy until
			// onPostExecute picks an outcome.
			new SearchTransportTask(this, getSearchTerm(), getSearchType()).execute();
		}
	}

	/**
	 * Implemented by the host activity. Each method receives this fragment as the source.
	 */
	public interface Callback {
		void onTransport(NewPigFindTransportFragment source, Transport transport);
		void onAddTransportManually(NewPigFindTransportFragment source);
		void onApiTransport(NewPigFindTransportFragment source, ApiTransport transport);
		void onTransportNotFound(NewPigFindTransportFragment source);
		void onScanOther(NewPigFindTransportFragment source);
		void onTransportAlreadyReceived(NewPigFindTransportFragment source);
	}

	private static class SearchTransportTask extends ApiAsyncTask {
		/**
		 * A weak reference, so the running task does not keep a destroyed fragment in memory.
		 */
		private final WeakReference mFragment;
		private final String mSearchTerm;
		private final int mSearchType;

		SearchTransportTask(NewPigFindTransportFragment fragment, String searchTerm, int searchType) {
			super(fragment.getActivity());
			mFragment = new WeakReference(fragment);
			mSearchTerm = searchTerm;
			mSearchType = searchType;
		}

		@Override
		protected Object executeApiActions(ApiToken apiToken) throws JSONException {
			// Tags this thread's network traffic with 1 in TrafficStats accounting.
			TrafficStats.setThreadStatsTag(1);

			// Type 0 searches by pig term and type 1 fetches one transport by id. Any other type
			// returns null, which onPostExecute treats as a failure.
			if (mSearchType == 0) {
				return ApiTransport.search(apiToken.toApiAuthentication(), mSearchTerm);
			}
			if (mSearchType == 1) {
				return ApiTransport.show(apiToken.toApiAuthentication(), mSearchTerm, true);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Nothing happens if the fragment has already been garbage-collected.
			NewPigFindTransportFragment fragment = (NewPigFindTransportFragment) mFragment.get();
			if (fragment == null) {
				return;
			}

			Activity activity = fragment.getActivity();
			// UI work is skipped once the activity is gone or finishing.
			if (activity != null && !activity.isFinishing()) {
				if (result instanceof ApiTransport) {
					ApiTransport transport = (ApiTransport)result;

					// A transport that is received remotely but missing locally gets its
					// incoming-transport notification cancelled and the already-received screen. A
					// transport that exists locally, or one not yet received, goes on to the
					// activity.
					if (transport.receivedAt != null && !Model.transports.where(new Filter("syncId").is(transport.id)).exists()) {
						IncomingTransportNotificationWorker.cancel(activity, transport.id);
						fragment.onTransportAlreadyReceived();
						return;
					}

					((NewPigFindTransportFragment.Callback) activity).onApiTransport(fragment, transport);

				} else {
					// Reached for null results and exceptions alike. Only a 404 counts as not
					// found.
					if (isNotFound()) {
						fragment.onTransportNotFound();
					} else {
						fragment.onApiError();
					}
				}
			}
		}

		/**
		 * Checks the exception the base task caught during executeApiActions.
		 */
		private boolean isNotFound() {
			Exception e = getCaughtException();
			return (e instanceof ApiException) && (((ApiException)e).getStatusCode() == 404);
		}
	}
}
