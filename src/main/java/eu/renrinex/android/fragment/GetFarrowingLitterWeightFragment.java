/*
 * Lets the user enter the combined weight of a farrowing litter during the birth flow, then
 * resumes that flow. Individual bounds come from the current piglet in the activity-scoped
 * BirthViewModel. Confirming stores the group weight, pops back past the group reference weight
 * screen, and restarts the birth flow.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.BirthFlowHelper;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.viewmodel.BirthViewModel;

public class GetFarrowingLitterWeightFragment extends AbsPigGroupWeightFragment {
  private BirthViewModel getViewModel() {
    return getActivityViewModelProvider().get(BirthViewModel.class);
  }

  @Override
  protected WeightBounds getIndividualWeightBounds() {
    return PigHelper.getWeightBounds(getViewModel().requireCurrentPiglet());
  }

  @Override
  protected void onConfirm(int weight) {
    BirthViewModel viewModel = getViewModel();
    viewModel.setGroupWeight(weight);

    NavController navController = NavHostFragment.findNavController(this);
    // Inclusive pop removes the reference weight screen as well, before the flow picks its next
    // destination.
    navController.popBackStack(R.id.groupReferenceWeightFragment, true);
    BirthFlowHelper.startFlow(getContext(), viewModel, navController);
  }

  protected int getMinWeight() {
    return 1000;
  }
}
