/*
 * Asks whether a new pig arrived with an origin transport, and reports the yes or no answer
 * through Callback.onOrigin. When the arguments carry a tag number and the device is online,
 * onResume starts a background transport search. If that search returns an ApiTransport, the
 * screen swaps the no button for its secondary version, shows the transport-found section and
 * rebinds yes to pass that transport along. Pressing either button before the search finishes
 * cancels the pending task. The host activity must implement Callback.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.os.AsyncTask;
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

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.NetworkHelper;

import org.json.JSONException;

public class NewPigOriginFragment extends BaseFragment {

	/**
	 * Holds the task started by the latest onResume so the buttons can cancel it. It stays null
	 * until a search starts.
	 */
	private AsyncTask mSearchTransportTask = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_pig_origin, container, false);

		view.findViewById(R.id.no_secondary).setVisibility(View.GONE);
		view.findViewById(R.id.transport_found).setVisibility(View.GONE);

		// The no and no_secondary buttons share this listener. Both report hasOrigin false without
		// a transport.
		View.OnClickListener noClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchTransportTask != null) {
					mSearchTransportTask.cancel(true);
				}
				((Callback) getActivity()).onOrigin(NewPigOriginFragment.this, false, null);
			}
		};

		Button no = (Button) view.findViewById(R.id.no);
		// The icon takes the button's text color states, so it matches the text in every state.
		no.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable.Builder(getActivity(), FontAwesome.Icon.plus_square).setColor(no.getTextColors()).build(), null, null);
		no.setOnClickListener(noClickListener);
		view.findViewById(R.id.no_secondary).setOnClickListener(noClickListener);

		Button yes = (Button) view.findViewById(R.id.yes);
		yes.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable.Builder(getActivity(), FontAwesome.Icon.truck).setColor(yes.getTextColors()).build(), null, null);
		// Until a transport is found, yes reports hasOrigin true with a null transport.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchTransportTask != null) {
					mSearchTransportTask.cancel(true);
				}
				((Callback) getActivity()).onOrigin(NewPigOriginFragment.this, true, null);
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		Bundle args = getArguments();
		// A search runs only when the tag-number key is present and the device is connected. Each
		// resume starts a new task and overwrites the stored reference.
		if (args != null && args.containsKey("nl.leeo.extra.TAG_NUMBER") && NetworkHelper.isConnected(getActivity())) {
			mSearchTransportTask = new SearchTransportTask(this, args.getString("nl.leeo.extra.TAG_NUMBER")).execute();
		}
	}

	private static class SearchTransportTask extends ApiAsyncTask {

		private final WeakReference mFragment;
		private final String mTagNumber;

		SearchTransportTask(NewPigOriginFragment fragment, String tagNumber) {
			super(fragment.getActivity());
			mFragment = new WeakReference(fragment);
			mTagNumber = tagNumber;
		}

		@Override
		protected Object executeApiActions(ApiToken apiToken) throws JSONException {
			return ApiTransport.search(apiToken.toApiAuthentication(), mTagNumber);
		}

		@Override
		protected void onPostExecute(final Object result) {
			// Failures, null and any other non-transport result leave the screen as it is.
			if (!(result instanceof ApiTransport)) {
				return;
			}

			NewPigOriginFragment fragment = (NewPigOriginFragment) mFragment.get();
			// Stops if the fragment has been collected or its view destroyed.
			if (fragment == null || fragment.getView() == null) {
				return;
			}

			// Captured so the new yes listener can reach the activity after this method returns.
			final Activity activity = fragment.getActivity();

			View view = fragment.getView();
			Button button;

			// Replaces the primary no button with the secondary one and reveals the
			// transport-found section.
			button = (Button) view.findViewById(R.id.no_secondary);
			button.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable.Builder(view.getContext(), FontAwesome.Icon.plus_square).setColor(button.getTextColors()).build(), null, null);
			button.setVisibility(View.VISIBLE);
			view.findViewById(R.id.no).setVisibility(View.GONE);
			view.findViewById(R.id.transport_found).setVisibility(View.VISIBLE);
			button = (Button) view.findViewById(R.id.yes);
			// Replaces the listener set in onCreateView. The search has already finished, so there
			// is nothing to cancel, and the found transport is passed on.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((NewPigOriginFragment.Callback) activity).onOrigin(fragment, true, (ApiTransport) result);
				}
			});

			TextView textView = (TextView) view.findViewById(R.id.origin_transport);
			textView.setText(R.string.new_pig_origin_use_transport);
		}
	}

	public interface Callback {
		void onOrigin(NewPigOriginFragment source, boolean hasOrigin, ApiTransport transport);
	}
}
