/*
 * Collects a from/to number range for linking slaughter tags. It checks the range, stores it in
 * the activity-scoped LinkSlaughterTagViewModel and navigates onward. OK is enabled only while
 * both fields have text, and typing six characters into from moves focus to to. When no pigs exist
 * locally, unknown tags are forced on and their checkbox is hidden.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel;

import nl.elvevex.android.shared.SimpleTextWatcher;

public class NewSlaughterTransportFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_slaugher_series, container, false);

		final TextView fromView = (TextView) view.findViewById(R.id.from);
		final TextView toView = (TextView) view.findViewById(R.id.to);
		final Button okButton = (Button) view.findViewById(R.id.ok);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.enable_unknown_tags);

		SimpleTextWatcher onChange = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// One watcher sits on both fields, so clearing either field disables OK again.
				okButton.setEnabled(fromView.length() > 0 && toView.length() > 0);
			}
		};

		fromView.addTextChangedListener(onChange);
		fromView.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Focus moves on when the from text is exactly six characters long, for example
				// 100234.
				if (s.length() == 6) {
					toView.requestFocus();
				}
			}
		});
		toView.addTextChangedListener(onChange);

		okButton.setOnClickListener(v -> startSeries());

		// With no local pigs, unknown tags are allowed and the choice is taken away from the user.
		if (!Model.pigs.exists()) {
			checkBox.setChecked(true);
			checkBox.setVisibility(View.GONE);
		}

		return view;
	}

	private void startSeries() {

		if (getView() == null) {
			return;
		}

		EditText fromView = (EditText) getView().findViewById(R.id.from);
		EditText toView = (EditText) getView().findViewById(R.id.to);
		CheckBox checkBox = (CheckBox) getView().findViewById(R.id.enable_unknown_tags);

		int from;
		try {
			// Text that is not a number, or a value beyond the int range, fails to parse. The user
			// then sees a toast and stays on the screen.
			from = Integer.parseInt(fromView.getText().toString());
		} catch (NumberFormatException e) {
			Log.e("NewSeriesFragment", "Failed to parse from", e);
			Toast.makeText(getActivity(), "temp", Toast.LENGTH_LONG).show();
			return;
		}
		int to;
		try {
			to = Integer.parseInt(toView.getText().toString());
		} catch (NumberFormatException e) {
			Log.e("NewSeriesFragment", "Failed to parse from", e);
			Toast.makeText(getActivity(), "temp", Toast.LENGTH_LONG).show();
			return;
		}

		// A reversed range such as from 200 to 150 is rejected and the to text is selected for
		// correction. Equal values, such as 150 to 150, pass.
		if (from > to) {
			Toast.makeText(getActivity(), R.string.linkSlaughterTags_from_larger_than_to, Toast.LENGTH_SHORT).show();
			toView.requestFocus();
			toView.setSelection(0, toView.length());
			return;
		}

		LinkSlaughterTagViewModel viewModel = getActivityViewModelProvider().get(LinkSlaughterTagViewModel.class);
		// The flag is true when no pigs exist or the checkbox is checked, which repeats the rule
		// applied in onCreateView.
		viewModel.setSeries(from, to, !Model.pigs.exists() || checkBox.isChecked());

		navigate(NewSlaughterTransportFragmentDirections.next());
	}
}
