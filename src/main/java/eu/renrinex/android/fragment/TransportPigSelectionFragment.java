/*
 * Offers four ways to choose pigs for a transport: scanning one by one, or choosing by pens, rooms
 * or pig groups. Each card navigates to its own action. For transporter users, onCreate skips the
 * choice and navigates straight to scanning. The instruction text is set each time the fragment
 * resumes.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentTransportPigSelectionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public class TransportPigSelectionFragment extends BaseFragment
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Session decides, for this context, whether the user is a transporter. If so, the chooser
		// is bypassed and the scan action is taken directly.
		if (Session.get().isTransporter(requireContext()))
		{
			navigate(TransportPigSelectionFragmentDirections.scanPigs());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		FragmentTransportPigSelectionBinding binding = FragmentTransportPigSelectionBinding.inflate(inflater, container, false);

		// The scan card's icon is set from a drawable at runtime rather than through the binding.
		binding.scanOneByOneIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.rfid_reader));

		binding.scanOneByOneCard.setOnClickListener((view) -> navigate(TransportPigSelectionFragmentDirections.scanPigs()));
		binding.selectPensCard.setOnClickListener((view) -> navigate(TransportPigSelectionFragmentDirections.selectPens()));
		binding.selectRoomsCard.setOnClickListener((view) -> navigate(TransportPigSelectionFragmentDirections.selectRooms()));
		binding.selectPigGroupsCard.setOnClickListener((view) -> navigate(TransportPigSelectionFragmentDirections.selectPigGroups()));

		return binding.getRoot();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		getActivityViewModelProvider()
			.get(InstructionViewModel.class)
			.setInstruction(getString(R.string.transport_pigSelection_instruction));
	}
}
