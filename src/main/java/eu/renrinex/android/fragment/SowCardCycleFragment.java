/*
 * Shows one breeding cycle of a sow as a set of summary cards, using the pig id and cycle number
 * passed in the fragment arguments. It loads that cycle's record from Model, or builds an empty
 * one when none is stored, and binds it to the layout. It also reads the sow's current cycle from
 * a ViewModel shared with its activity. A tap on a card stores the chosen detail type in that
 * ViewModel and then navigates to the detail screen, which reads the type from the same ViewModel.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.databinding.FragmentSowCardCycleBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.SowCardViewModel;

import nl.elvevex.android.shared.database.Filter;

public class SowCardCycleFragment extends BaseFragment {
    private SowCardViewModel viewModel;

    private long getSowId() {
        return requireLongArgument("nl.leeo.extra.PIG_ID");
    }

    /**
     * With no argument bundle at all the cycle is 0; a bundle without the key also yields 0,
     * because getInt returns 0 for a missing key.
     */
    private int getCycle() {
        Bundle arguments = getArguments();
        if (arguments == null) return 0;

        return arguments.getInt("nl.leeo.extra.CYCLE");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SowCardViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSowCardCycleBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sow_card_cycle, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The boar field is shown only if at least one insemination in Model has a non-null
        // boarSyncId.
        binding.setShowInseminationBoars(
            Model.inseminations
                .where(new Filter("boarSyncId").not().nil())
                .exists()
        );

        SowCardCycle cycle = Model.sowCardCycles
            .forPig(getSowId())
            .forCycle(getCycle())
            .first();

        // When no record exists for this pig and cycle, an unsaved record with the right pig id
        // and cycle is bound instead, with all its values null, so the layout always has an
        // entity.
        if (cycle == null) {
            cycle = new SowCardCycle();
            cycle.pigId(getSowId());
            cycle.cycle(getCycle());
            cycle.setAllValuesToNull();
        }

        binding.setEntity(cycle);

        LiveData<Integer> currentSowCycle = viewModel.getCurrentSowCycle();
        // The observer keeps the binding up to date, and the direct set below fills it at once
        // from the current value; a null cycle becomes 0 in both places.
        currentSowCycle.observe(getViewLifecycleOwner(), value -> binding.setCurrentCycle(value == null ? 0 : value));
        binding.setCurrentCycle(currentSowCycle.getValue() == null ? 0 : currentSowCycle.getValue());

        binding.inseminationCard.setOnClickListener(v -> { showDetails("insemination"); });
        binding.litterCard.setOnClickListener(v -> { showDetails("litter"); });
        binding.adoptionsCard.setOnClickListener(v -> { showDetails("adoptions"); });
        binding.weaningCard.setOnClickListener(v -> { showDetails("weaning"); });
        binding.lifeCard.setOnClickListener(v -> { showDetails("life"); });

        return binding.getRoot();
    }

    /**
     * The detail type must be stored before navigating, because the detail screen reads it from
     * the shared ViewModel when its view is created.
     */
    private void showDetails(String type) {
        viewModel.setSelectedDetailType(type);
        navigate(SowCardViewPagerFragmentDirections.showDetails());
    }
}
