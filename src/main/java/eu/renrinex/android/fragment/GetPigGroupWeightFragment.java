/*
 * Lets the user enter a pig group's total weight in the weighing flow. Per-pig weight bounds are
 * derived from the average age of the pigs in the fixed pen. Confirming stores the group weight on
 * the activity-scoped WeighingViewModel, pops back past the reference weight screen, and restarts
 * the weighing flow.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.WeighingFlowHelper;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class GetPigGroupWeightFragment extends AbsPigGroupWeightFragment {
  private WeighingViewModel getViewModel() {
    return getActivityViewModelProvider().get(WeighingViewModel.class);
  }

  @Override
  protected WeightBounds getIndividualWeightBounds() {
    Pen fixedPen = getViewModel().getFixedPen().getValue();

    Date averageBirthDate;
    // With no fixed pen, both the birth date and the age stay null, so PigHelper receives a null
    // age.
    if (fixedPen == null) {
      averageBirthDate = null;
    } else if ("farrowing".equals(fixedPen.type())) {
      averageBirthDate = fixedPen.pigs().where(new Filter("pigs", "breedingPig").is(false)).scalarDate("AVG(bornOn)");
    } else {
      averageBirthDate = fixedPen.pigs().scalarDate("AVG(bornOn)");
    }

    Integer averageAgeInDays = null;
    if (averageBirthDate != null) {
      // For example, an average birth date 21 days before today gives an age of 21.
      averageAgeInDays = DateHelper.daysBetween(averageBirthDate, DateHelper.today());
    }

    return PigHelper.getWeightBounds(averageAgeInDays);
  }

  @Override
  protected void onConfirm(final int weight) {
    WeighingViewModel viewModel = getViewModel();
    viewModel.setGroupWeight(weight);

    NavController navController = NavHostFragment.findNavController(this);
    navController.popBackStack(R.id.groupReferenceWeightFragment, true);
    WeighingFlowHelper.startFlow(getContext(), viewModel, navController);
  }

  protected int getMinWeight() {
    return 2500;
  }
}
