/*
 * Weighs piglets one at a time during birth registration, using the running group weight as a
 * reference. The group weight in BirthViewModel and the reference weight of the weighing module
 * are kept in step in both directions, and each change of the reference updates the header. Header
 * and call-to-action texts cover three cases: group weight unset, above the minimum valid weight,
 * or at or below it. Saving records the piglet weight and entry method; skipping records null.
 * Both then move to the next step of the flow.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentPerformPigWeighingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;

import java.util.Objects;

public class GetPigletBirthWeightFragment extends AbsPigWeightFragment {
  private BirthViewModel getViewModel() {
    return getActivityViewModelProvider().get(BirthViewModel.class);
  }

  @Override
  protected Pig getPig() {
    return getViewModel().requireCurrentPiglet();
  }

  @Override
  protected CharSequence getCallToActionText() {
    // The three cases work like this: with a minimum valid weight of 300, a group weight of 1200
    // picks the second text and 250 picks the third.
    Integer groupWeight = getViewModel().getGroupWeight().getValue();
    if (groupWeight == null) {
      return getText(R.string.birth_weighPiglet_placePiglet);
    } else if (groupWeight > getWeightBounds().getMinimumValid()) {
      return getText(R.string.birth_weighPiglet_removePiglet);
    }
    return getText(R.string.get_group_weight_finished_instruction);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String weightEntryMethod = getViewModel().getWeightEntryMethod().getValue();
    // Reapplies the entry method stored from the previous piglet, so the next weighing starts in
    // the same mode.
    getWeighingMethodViewModel().setManualEntry("manual".equals(weightEntryMethod));

    ReadWeightViewModel readWeightViewModel = getReadWeightViewModel();
    // Sets the reference at once from the current value; the observer below then follows later
    // changes.
    setReferenceWeight(getViewModel().getGroupWeight().getValue());
    getViewModel().getGroupWeight().observe(this, this::setReferenceWeight);

    readWeightViewModel.getReferenceWeight().observe(this, this::setHeader);
    // Module readings are written back to the view model only when they differ. Without this
    // check, the group weight observer would set the reference again and the two observers could
    // keep feeding each other.
    getModule().liveData().getReferenceWeight().observe(this, weight -> {
      MutableLiveData<Integer> groupWeightEvent = getViewModel().getGroupWeight();
      if (!Objects.equals(groupWeightEvent.getValue(), weight)) {
        groupWeightEvent.setValue(weight);
      }
    });
  }

  private void setHeader(Integer weight) {
    ReadWeightViewModel rwvm = getReadWeightViewModel();
    if (weight == null) {
      rwvm.setReadWeightText(getText(R.string.birth_weighPiglet_weighPigletHeader));
    } else if (weight > getWeightBounds().getMinimumValid()) {
      rwvm.setReadWeightText(getText(R.string.birth_weighPiglet_removePigletHeader));
    } else {
      rwvm.setReadWeightText(getText(R.string.get_group_weight_finished_header));
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    FragmentPerformPigWeighingBinding binding = DataBindingUtil.bind(view);
    // The finish card appears only when the view binds, a group weight is known, and the litter
    // already exists.
    if (binding == null || getViewModel().getGroupWeight().getValue() == null || !getViewModel().getLitter().exists()) {
      return;
    }

    binding.setShowFinishCard(true);
    binding.finishDescription.setText(R.string.birth_finishTagging_description);

    binding.finishCard.setOnClickListener((v) -> {
      // Synchronisation starts only when confirmApiActions returns true; navigation to the finish
      // destination happens either way.
      if (getViewModel().confirmApiActions()) {
        startSynchronization();
      }
      NavController navController = NavHostFragment.findNavController(this);
      navController.navigate(BirthRegistrationFragmentDirections.finish());
    });
  }

  @Override
  protected void saveWeight(int weight, String method) {
    // The method is stored alongside the weight so that onCreate can restore it for the next
    // piglet.
    getViewModel().setPigWeight(weight);
    getViewModel().setWeightEntryMethod(method);
    next();
  }

  @Override
  protected void onSkip() {
    // Continue without registering anything
    getViewModel().setPigWeight(null);
    next();
  }

  private void next() {
    NavFlowHelper.navigateToNextStep(requireContext(), getViewModel(), NavHostFragment.findNavController(this));
  }

  /**
   * Weighing the piglet may be skipped
   */
  @Override
  protected boolean isSkippable() {
    return true;
  }
}
