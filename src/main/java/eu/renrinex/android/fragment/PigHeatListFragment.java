/*
 * Shows the heat records of one pig, picked by the PIG_ID argument, in a recycler list with an
 * empty-state message and, on taller screens, an illustration.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.adapter.PigHeatAdapter;
import eu.renrinex.android.databinding.RecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

public class PigHeatListFragment extends CursorRecyclerListFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is created only if the base class does not already have one, so an existing
		// adapter is kept.
		if (getAdapter() == null) {
			setBaseAdapter(new PigHeatAdapter(getActivity(), null));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		RecyclerListBinding binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		// The pig drawable appears under the empty text only on screens taller than 500dp; its
		// 24dp padding is converted to pixels.
		if (getResources().getConfiguration().screenHeightDp > 500) {
			binding.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig));
			binding.empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		}

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setEmptyText(R.string.pigHeat_list_empty);
	}

	@Override
	protected Queryable getQueryable(Bundle arguments) {
		// Restricts the rows to heats whose pigId equals the argument.
		return Model.pigHeats.where(
				new Filter("pigHeats", "pigId").is(getPigId()));
	}

	private Long getPigId() {
		return requireLongArgument("nl.leeo.extra.PIG_ID");
	}
}
