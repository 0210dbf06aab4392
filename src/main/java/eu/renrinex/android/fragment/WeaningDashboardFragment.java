/*
 * Shows the weaning summary for the pen given by the pen id argument. It has a sow card for the
 * pen's first breeding pig, the weights of its suckling piglets, and a next button. Both cards
 * open further activities, and next hands the pen id to the host activity through Callback. Sow
 * and piglets are queried afresh on each use from a Pen that only has its id set, so clicks see
 * current data.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.SowCardActivity;
import eu.renrinex.android.activity.PigCollectionWeightActivity;
import eu.renrinex.android.databinding.FragmentWeaningDashboardBinding;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.WeaningInfoViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.Obj;

public class WeaningDashboardFragment extends BaseFragment {
    public interface Callback {
        void startWeaning (WeaningDashboardFragment fragment, long penId);
    }

    /**
     * First breeding pig in the pen; the click handler checks for null, so a pen without one does
     * not open the sow card.
     */
    private Pig getSow() {
        Pen pen = new Pen();
        pen.setId(requireLongArgument("nl.leeo.extra.PEN_ID"));
        return pen.pigs().breeding().first();
    }

    /**
     * Returns a query model rather than a fixed list, so each use reads the current suckling pigs.
     */
    private PigModel getPiglets() {
        Pen pen = new Pen();
        pen.setId(requireLongArgument("nl.leeo.extra.PEN_ID"));
        return pen.pigs().suckling();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWeaningDashboardBinding binding = FragmentWeaningDashboardBinding.inflate(inflater, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());

        ViewModelProvider viewModelProvider = getActivityViewModelProvider();

        PenViewModel penViewModel = viewModelProvider.get(PenViewModel.class);
        binding.setPenViewModel(penViewModel);

        WeaningInfoViewModel sowCardViewModel = viewModelProvider.get(WeaningInfoViewModel.class);
        sowCardViewModel.setEntity(getSow());
        binding.setSowCardViewModel(sowCardViewModel);
        binding.sowCardCard.setOnClickListener((clickedView) -> {
            DbEntity sow = getSow();
            if (sow != null) {
                Intent intent = new Intent(requireContext(), SowCardActivity.class);
                intent.putExtra("nl.leeo.extra.PIG_ID", sow.id());
                startActivity(intent);
            }
        });

        WeightCollectionViewModel weightCollectionViewModel = viewModelProvider.get(WeightCollectionViewModel.class);
        // Weights are loaded in imperial mode only when the session unit equals "imperial"; null
        // or any other value loads the other mode.
        weightCollectionViewModel.load(getPiglets(), Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial"));
        binding.setWeightViewModel(weightCollectionViewModel);
        binding.weightsCard.setOnClickListener((clickedView) -> {
            PigSelection pigSelection = new PigSelection();

            // Every suckling piglet id found at click time goes into the selection passed to the
            // weight activity.
            Long[] pigIds = getPiglets().pluckLong("pigs", "_id");
            for (Long pigId : pigIds) {
                pigSelection.addPigId(pigId);
            }

            startActivity(
                    new Intent(requireContext(), PigCollectionWeightActivity.class)
                    .putExtra("nl.leeo.extra.PIG_SELECTION", pigSelection)
            );
        });

        binding.next.setOnClickListener(this::onNextClicked);

        return binding.getRoot();
    }

    private void onNextClicked (View v) {
        // Disabled first so repeated taps cannot start weaning twice; the button stays disabled if
        // no activity is attached, and the activity must implement Callback or the cast fails.
        v.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback)activity).startWeaning(this, requireLongArgument("nl.leeo.extra.PEN_ID"));
        }
    }
}
