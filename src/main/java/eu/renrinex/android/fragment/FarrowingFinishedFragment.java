/*
 * The last step of the birth flow: it shows the sow card, an optional weights card and a finish
 * card, and accepts scans of another sow or pen to start the next birth. onCreate presets the
 * finalize-litter flag when the sow's pen holds more than two tagged, living females and more than
 * two tagged, living males of this litter. Finishing and opening the sow card both persist that
 * flag through setLitterFinalized. Scanned tags go to ScanPigHelper, which calls back onPig or
 * onPen. An accepted pig or pen opens PrepareBirthActivity and closes this activity.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.SowCardActivity;
import eu.renrinex.android.activity.PigCollectionWeightActivity;
import eu.renrinex.android.activity.PrepareBirthActivity;
import eu.renrinex.android.databinding.FragmentFarrowingFinishedBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.ReproductionInfoViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Obj;

public class FarrowingFinishedFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback {
    /**
     * Built with this fragment as its callback; onTag hands every scan to it.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    private BirthViewModel getBirthViewModel()
    {
        return getActivityViewModelProvider().get(BirthViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final BirthViewModel viewModel = getBirthViewModel();

        // Runs only on first creation and only when the flag is still false, so restored state and
        // an earlier true value are kept. Pigs count only when alive, carrying an ear tag or code,
        // and in the sow's current pen: 3 females and 3 males set the flag, 3 females and 2 males
        // do not.
        if (savedInstanceState == null && !viewModel.getFinalizeLitter().get()) {
            final Queryable query = viewModel.getLitter().alive().whereAny(new Filter("earTag").not().nil(), new Filter("code").not().nil()).where(new Filter("penId").is(viewModel.getSow().currentPenId()));
            if ((new PigModel(query).females().count() > 2) && (new PigModel(query).males().count() > 2)) {
                viewModel.getFinalizeLitter().set(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final FragmentFarrowingFinishedBinding binding = FragmentFarrowingFinishedBinding.inflate(inflater, container, false);
        // Needed so LiveData values in the binding update the views.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        final BirthViewModel viewModel = getBirthViewModel();
        binding.setViewModel(viewModel);
        final ReproductionInfoViewModel reproductionInfoViewModel = getFragmentViewModelProvider().get(ReproductionInfoViewModel.class);

        reproductionInfoViewModel.setEntity(viewModel.getSow());
        binding.setSowCardViewModel(reproductionInfoViewModel);

        // The weights card appears when weighing is required or when any litter pig already has a
        // birth weight; otherwise it is hidden.
        if (viewModel.shouldWeigh() || viewModel.getLitter().joinBirthWeight().where(new Filter("birthWeight", "_id").not().isNull()).exists()) {
            final WeightCollectionViewModel weightViewModel = getFragmentViewModelProvider().get(WeightCollectionViewModel.class);
            // Values load in imperial units only when the session's unit setting is exactly
            // "imperial".
            weightViewModel.load(viewModel.getLitter().liveborn(), Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial"));
            binding.setWeightViewModel(weightViewModel);

            binding.weightsCard.setOnClickListener(view -> {
                final PigSelection pigSelection = new PigSelection();
                final BirthViewModel birthViewModel = getBirthViewModel();

                // Every liveborn pig of the litter is put into the selection passed to the
                // weighing screen.
                final Long[] pigIds = birthViewModel.getLitter().liveborn().pluckLong("pigs", "_id");

                for (Long pigId : pigIds) {
                    pigSelection.addPigId(pigId);
                }


                startActivity(new Intent(requireContext(), PigCollectionWeightActivity.class).putExtra("nl.leeo.extra.PIG_SELECTION", pigSelection));
            });
        } else {
            binding.weightsCard.setVisibility(View.GONE);
        }

        // Nothing happens without a sow; otherwise the finalize flag is saved before the sow card
        // opens.
        binding.sowCardCard.setOnClickListener(view -> {
            final BirthViewModel birthViewModel = getBirthViewModel();
            final DbEntity sow = birthViewModel.getSow();
            if (sow != null) {
                setLitterFinalized();
                final Intent intent = new Intent(requireContext(), SowCardActivity.class);
                intent.putExtra("nl.leeo.extra.PIG_ID", sow.id());
                startActivity(intent);
            }
        });

        binding.finishCard.setOnClickListener(view -> {
            setLitterFinalized();
            requireActivity().finish();
        });

        return binding.getRoot();
    }

    private void setLitterFinalized() {
        final Insemination insemination = getBirthViewModel().getInsemination();
        // The flag is written, sent to the API and synchronized only when the stored value differs
        // from the view model's, so repeated taps cause no extra requests.
        if (insemination != null && insemination.isLitterFinalized() != getBirthViewModel().getFinalizeLitter().get()) {
            insemination.updateAttribute("litterFinalized", getBirthViewModel().getFinalizeLitter().get());
            ApiActions.updateInseminationFinalized(requireContext(), insemination);
            startSynchronization();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        if (childFragment instanceof AbsScanTagFragment) {
            // Uses the scan fragment's own ViewModel scope, the one that fragment reads its prompt
            // text and icon size from.
            ScanTagViewModel scanTagViewModel = new ViewModelProvider(childFragment).get(ScanTagViewModel.class);
            scanTagViewModel.setScanTagText(getText(R.string.birth_scan_to_continue));
            scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_sm));
        }
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type)
    {
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(ScanTagInterface fragment, Pig pig, int tagType)
    {
        // Returns 0 for the current sow or a pig already in her pen, -1 after rejecting a male,
        // dead or unweaned pig, and 1 after starting the next birth.
        final BirthViewModel viewModel = getBirthViewModel();
        final Pig sow = viewModel.getSow();

        if (sow != null) {
            if (Obj.equals(pig, sow)) {
                return 0;
            }

            // A null value, before the configuration is known, counts as a single pen setup and
            // skips the pen check.
            Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();

            if (hasMultiplePens != null && hasMultiplePens && sow.currentPenId() != null && Obj.equals(sow.currentPenId(), pig.currentPenId())) {
                // Already in the farrowing pen
                return 0;
            }
        }

        if (pig.isMale()) {
            Sounds.play(0);
            // The reader stays paused while the error toast shows and restarts when the toast is
            // dismissed, so no tag is handled meanwhile.
            fragment.pauseReader();
            LeeOToastBuilder.showError(requireContext(), R.string.pig_is_male, 3500, (d) -> fragment.startReader());
            return -1;
        }

        if (pig.isDead()) {
            Sounds.play(0);
            fragment.pauseReader();
            LeeOToastBuilder.showError(requireContext(), R.string.pig_is_dead, 3500, (d) -> fragment.startReader());
            return -1;
        }

        if (!pig.isWeaned()) {
            Sounds.play(0);
            fragment.pauseReader();
            LeeOToastBuilder.showError(requireContext(), R.string.pig_not_weaned, 3500, (d) -> fragment.startReader());
            return -1;
        }

        startPrepareBirthActivity(pig, null);
        return 1;
    }

    @Override
    public int onPen(ScanTagInterface fragment, Pen pen)
    {
        // Returns 0 for the sow's own pen, -1 with an error for any non-farrowing pen, and 1 after
        // starting the next birth there.
        final Pig sow = getBirthViewModel().getSow();

        if (sow != null) {
            if (Obj.equals(sow.currentPenId(), pen.id())) {
                return 0;
            }
        }

        if (!Obj.equals(pen.type(), "farrowing")) {
            LeeOToastBuilder.showError(requireContext(), R.string.pen_is_not_farrowing_pen, 2000, (d) -> fragment.startReader());
            return -1;
        }


        startPrepareBirthActivity(null, pen);
        return 1;
    }

    private void startPrepareBirthActivity(Pig pig, Pen pen) {
        // The weight entry method chosen for this birth carries over to the next one.
        Intent intent = new Intent(getContext(), PrepareBirthActivity.class).putExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD", getBirthViewModel().getWeightEntryMethod().getValue());

        if (pig != null) {
            intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
            // The pig's current pen is looked up only to show its name in the toast.
            pen = pig.currentPen();
        } else if (pen != null) {
            intent.putExtra("nl.leeo.extra.PEN_ID", pen.id());
        }

        if (pen != null) {
            new LeeOToastBuilder(requireContext(), R.color.info).setIcon(FontAwesome.Icon.inbox).setText(pen.name()).showShort();
        }

        startActivity(intent);

        // getActivity may be null once the fragment is detached; otherwise this activity closes so
        // the new PrepareBirthActivity takes its place.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
