/*
 * Lists Wi-Fi scale readers the user can pick from. Wi-Fi is requested on when the fragment is
 * created, and the list is filled with readers from Scale.createDummyWifiReaders. Tapping a row
 * hands that reader to the host activity through Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import eu.renrinex.android.adapter.ScaleReaderAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.WifiScaleReader;

import java.util.List;

public class WifiScaleReaderListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	public interface Callback {
		void onScaleSelected(WifiScaleReaderListFragment fragment, WifiScaleReader scale);
	}

	private ScaleReaderAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Asks for Wi-Fi to be switched on as soon as the fragment is created, before any view
		// exists.
		WifiHelper.setEnabled(this, true, 0);

		List scales = Scale.createDummyWifiReaders(getContext());
		mAdapter = new ScaleReaderAdapter(requireContext(), scales);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_activity, container, false);
		ListView list = view.findViewById(android.R.id.list);
		TextView empty = view.findViewById(android.R.id.empty);
		empty.setText(R.string.no_wifi_scales);
		list.setEmptyView(empty);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		this.registerForContextMenu(list);
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The host activity must implement Callback or this cast throws; when the fragment is
		// detached getActivity is null and the click is ignored.
		Callback callback = (Callback) getActivity();
		if (callback != null) {
			callback.onScaleSelected(this, (WifiScaleReader) mAdapter.getItem(position));
		}
	}
}
