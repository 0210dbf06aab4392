/*
 * Scans a boar for natural insemination and stores its id in the activity's InseminationData. Each
 * kind of input goes to ScanPigHelper with its own source value: 1 for a scanned tag, 3 for a
 * search, 2 for a barcode and 4 for a sync id. ScanPigHelper then calls back onPig. onPig rejects
 * dead, female or unweaned pigs with a sound and a message; otherwise it calls setBoar, which
 * stores the id, shows the pig through PigInfoViewModel and stops the reader. A click clears the
 * boar and restarts the reader.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentBoarInseminationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.OnClickHandler;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.data.InseminationData;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import nl.elvevex.android.shared.util.DateHelper;

public class NaturalInseminationFragment extends AbsScanTagFragment implements ScanPigHelper.Callback, OnClickHandler {

    /**
     * Built with this fragment as its callback, so the pigs that ScanPigHelper resolves arrive in
     * onPig below.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    @NonNull
    @Override
    protected ScanTagViewModel getScanTagViewModel() {
        // Fragment-scoped, so the scan prompt set in onCreate belongs to this fragment alone.
        return getFragmentViewModelProvider().get(ScanTagViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getScanTagViewModel().setScanTagText(getText(R.string.insemination_scan_boar));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding shows both the scan bar state and the chosen pig, and routes clicks to
        // onClick, which clears the boar.
        final FragmentBoarInseminationBinding binding = FragmentBoarInseminationBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setScanTagModel(getScanTagViewModel());
        binding.setScanTagHandler(this);
        binding.setViewModel(getFragmentViewModelProvider().get(PigInfoViewModel.class));
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    @Override
    void onTagScanned(@NonNull String text) {
        scanPigHelper.onTag(this, text, 1);
    }

    @Override
    void onSearch(@NonNull String text) {
        scanPigHelper.onTag(this, text, 3);
    }

    @Override
    void onBarcode(@NonNull String text) {
        scanPigHelper.onTag(this, text, 2);
    }

    @Override
    void onSyncId(@NonNull String text) {
        scanPigHelper.onTag(this, text, 4);
    }

    @Override
    public int onPig(@NonNull ScanTagInterface module, @NonNull Pig pig, int source) {
        if (pig.isDead()) {
            Sounds.play(0);
            final EarTagIssueDialogBuilder dialogBuilder = new EarTagIssueDialogBuilder(getActivity(), pig.currentEarTag())
                    .setScanTagModule(module)
                    .setMessage(R.string.pig_is_dead);
            // For a dead pig, the create-new action is offered only when there is no death report
            // date or the date is before DateHelper.ago(24, 10); a newer report shows only the
            // message.
            if (pig.deathReportedAt() == null || pig.deathReportedAt().before(DateHelper.ago(24, 10))) {
                dialogBuilder.showCreateNewAction(null);
            }
            dialogBuilder.show();
            return -1;
        } else  if (!pig.isMale()) {
            // The reader is paused while the error toast shows, and the toast's dismiss callback
            // starts it again.
            module.pauseReader();
            Sounds.play(0);
            LeeOToastBuilder.showError(requireContext(), R.string.pig_is_female, 3500, dialog -> module.startReader());
            return -1;
        } else if (!pig.isWeaned()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(requireContext(), R.string.pig_not_weaned, 3500, dialog -> module.startReader());
            return -1;
        }
        Sounds.play(1);
        setBoar(pig);
        return 1;
    }

    @Override
    public void onClick(View v) {
        setBoar(null);
    }

    private void setBoar(@Nullable Pig pig) {
        final PerformableActionViewModel actionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        // The cast requires the activity's PerformableActionViewModel to hold InseminationData;
        // any other type throws ClassCastException.
        final InseminationData inseminationData = (InseminationData) actionViewModel.getData();
        //noinspection DataFlowIssue
        inseminationData.setBoarId(pig == null ? null : pig.id());
        getFragmentViewModelProvider().get(PigInfoViewModel.class).setEntity(pig);
        // Clearing the boar restarts scanning so another boar can be read; setting one stops the
        // reader, so no further tags are read while a boar is set.
        if (pig == null) {
            getModule().startReader();
        } else {
            getModule().stopReader();
        }
    }

    @NonNull
    @Override
    public CharSequence getClickHint() {
        return getText(R.string.tap_to_scan_another_boar);
    }

}
