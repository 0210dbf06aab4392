/*
 * Runs the vaccination screen. RFID tags, barcodes, typed searches and sync IDs all funnel into
 * search, which either confirms pending extra shots on an empty tag or hands the value to
 * ScanPigHelper, whose callback onPig decides what a pig scan means. In manual mode a scan records
 * the vaccination at once. With an IDAL applicator a scan only selects the current pig, and the
 * applicator's DRUG_APPLIED broadcast later creates records through applyShots. currentPigId in
 * VaccinationViewModel links scans, shots and the PigInfoViewModel display, kept in step by
 * observers set up in onCreate. onResume registers the broadcast receiver and connects the
 * applicator, retrying on a timer, and onPause undoes both.
 */
package eu.renrinex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.MovePigActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentVaccinationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.VaccinationSessionRecord;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.peripheral.drug_applicator.BaseDrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.IDAL;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

import java.io.IOException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

public class VaccinationFragment extends AbsScanTagFragment implements ScanPigHelper.Callback {
    /**
     * This fragment is passed as the helper's Callback, so pigs the helper resolves arrive in
     * onPig.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);
    /**
     * Assigned at the end of onCreateView and null before it, which showTagFeedback checks for.
     */
    private FragmentVaccinationBinding binding;
    /**
     * When true, the scan that completes the current room navigates to finish.
     */
    private boolean finishOnCompletion;
    /**
     * At most one reconnect task is pending, because scheduling a new one cancels the previous
     * one.
     */
    private TimerTask reconnectIdalTask;
    /**
     * Daemon timer created in onCreate and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Both are kept so onDestroy can remove exactly the listener that onCreate added.
     */
    private NavController destinationNavController;
    private NavController.OnDestinationChangedListener destinationListener;

    private VaccinationViewModel getViewModel() {
        return getActivityViewModelProvider().get(VaccinationViewModel.class);
    }
    private PigInfoViewModel getPigInfoViewModel() {
        return getActivityViewModelProvider().get(PigInfoViewModel.class);
    }

    /**
     * Replaces any pending reconnect task with one that first runs after 3000 ms and then every
     * 6000 ms. It schedules nothing when no timer exists yet.
     */
    private void scheduleReconnectIDALTask() {
        if (reconnectIdalTask != null) {
            reconnectIdalTask.cancel();
        }

        if (timer == null) {
            return;
        }

        reconnectIdalTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread. A null context means the fragment is detached, so
                // the task stops itself.
                Context context = getContext();
                if (context != null) {
                    BaseDrugApplicator applicator = DrugApplicator.getApplicator(context);
                    boolean applicatorIsIdal = (applicator instanceof IDAL);
                    // While an IDAL is selected but not connected, each tick tries again. Connect
                    // errors are swallowed and the next period retries.
                    if (applicatorIsIdal && !applicator.isConnected()) {
                        try {
                            applicator.startConnect();
                        } catch (Exception | MissingAdapterException e) {
                            // ignore
                        }
                    } else {
                        // Reaching here means the IDAL connected or a different applicator type is
                        // selected. An IDAL gets monitoring and a new session, and in both cases
                        // the task cancels itself.
                        if (applicatorIsIdal) {
                            IDAL idal = (IDAL) applicator;
                            idal.monitorSession();
                            idal.startNewSession();
                        }
                        cancel();
                    }
                } else {
                    cancel();
                }
            }
        };
        timer.schedule(reconnectIdalTask, 3000, 6000);
    }
    private void cancelTimerTasks() {
        if (reconnectIdalTask != null) {
            reconnectIdalTask.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        timer = new Timer(true);
        // On a fresh start, finishing on completion is enabled only if the room is not already
        // complete, so opening a finished room does not bounce straight to finish. A restored
        // state keeps the saved flag, defaulting to true.
        if (savedInstanceState == null) {
            finishOnCompletion = !getViewModel().isCurrentRoomFullyVaccinated();
        } else {
            finishOnCompletion = savedInstanceState.getBoolean("finishOnCompletion", true);
        }

        NavController navController = NavHostFragment.findNavController(this);
        // Each time navigation lands on vaccinateFragment the reader restarts, which undoes the
        // stopReader called before leaving through summaryCard.
        destinationListener = (controller, navDestination, bundle) -> {
            if (navDestination.getId() == R.id.vaccinateFragment) {
                startReader();
            }
        };
        destinationNavController = navController;
        navController.addOnDestinationChangedListener(destinationListener);

        // These observers are tied to the fragment lifecycle, so they run only once started, after
        // onCreateView has set binding. A cleared id clears the shown pig, and a new id loads the
        // pig unless it is already shown.
        getViewModel().currentPigId.observe(this, pigId -> {
            binding.idalProgressBar.pigScanned(pigId != null);
            Pig pig = getPigInfoViewModel().getPig().getValue();
            if (pigId == null && pig != null) {
                //clear pig manually if we raised context info by scanning
                getPigInfoViewModel().setEntity(null);
            } else if (pigId != null && (pig == null || !Objects.equals(pig.id(), pigId))) {
                getPigInfoViewModel().setEntity(Model.pigs.find(pigId));
            }
        });
        // The progress bar marks a shot when any unconfirmed extra shots are pending.
        getViewModel().unconfirmedExtraShots.observe(this, extraShots -> {
            binding.idalProgressBar.pigVaccinated(extraShots > 0);
        });
        // When the pig is cleared from outside, the id is cleared too. The first observer then
        // sees a null pig and does nothing, so the pair does not loop.
        getPigInfoViewModel().getPig().observe(this, pig -> {
            if (pig == null) {
                //pig info emptied separately from reader
                getViewModel().currentPigId.setValue(null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the timer drops every scheduled task and lets its thread end.
        timer.cancel();
        if (destinationNavController != null && destinationListener != null) {
            destinationNavController.removeOnDestinationChangedListener(destinationListener);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that recreation keeps the decision made at first start, instead of recomputing
        // it from a room that may since have been completed.
        outState.putBoolean("finishOnCompletion", finishOnCompletion);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVaccinationBinding binding = FragmentVaccinationBinding.inflate(inflater, container, false);
        // The view lifecycle owner lets LiveData-bound layout expressions update while the view
        // exists and stop with it.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());
        binding.setScanTagModel(getScanTagViewModel());
        binding.setPigInfoViewModel(getPigInfoViewModel());
        binding.setScanTagHandler(this);
        binding.summaryCard.setOnClickListener(view -> {
            stopReader();
            navigate(VaccinationFragmentDirections.showActions());
        });
        // A connected IDAL gets refreshed info and monitoring. A disconnected IDAL gets one
        // connect attempt, whose result arrives later as a STATE_CHANGED broadcast. Any other
        // applicator type sends the user to pick an IDAL.
        binding.connectIdalCard.setOnClickListener(view -> {
            BaseDrugApplicator applicator = DrugApplicator.getApplicator(requireContext());
            if (applicator instanceof IDAL) {
                IDAL idal = (IDAL) applicator;
                if (applicator.isConnected()) {
                    //user requested -> monitor session
                    getViewModel().updateIDALInfo(idal);
                    idal.monitorSession();
                } else {
                    try {
                        applicator.startConnect();
                    } catch (IOException | MissingAdapterException e) {
                        // can't do anything about failing connect yet
                    }
                }
            } else {
                navigate(VaccinationFragmentDirections.connectOtherIdal());
            }
        });
        binding.switchIdal.setOnClickListener(view -> navigate(VaccinationFragmentDirections.connectOtherIdal()));
        binding.resetState.setOnClickListener(view -> {
            getViewModel().confirmExtraShots(requireContext());
            binding.idalProgressBar.reset();
        });
        // Does nothing unless a pig is shown. The room ID extra is added only when a current room
        // is known.
        binding.movePig.setOnClickListener(view -> {
            Room currentRoom = getViewModel().getCurrentRoom().getValue();
            Pig pig = getPigInfoViewModel().getPig().getValue();
            if (pig != null) {
                Intent moveIntent = new Intent(getContext(), MovePigActivity.class);
                moveIntent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
                if (currentRoom != null) {
                    moveIntent.putExtra("nl.leeo.extra.ROOM_ID", currentRoom.id());
                }
                startActivity(moveIntent);
            }
        });
        binding.finishCard.setOnClickListener(view -> navigate(VaccinationFragmentDirections.finish()));
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver and applicator start on every resume and stop in onPause, so they stay
        // paired with the visible state.
        registerReceiver();
        startApplicator();

        Pig pig = null;
        // A PigId argument is handled as a typed-search hit (scanType 3). It is removed first so a
        // later resume does not process the same pig again.
        Long extraPigId = getLongArgument("PigId");
        if (extraPigId != null) {
            pig = Model.pigs.find(extraPigId);
        }
        if (pig != null) {
            requireArguments().remove("PigId");
            onPig(getModule(), pig, 3);
            //indicate pig is vaccinated if it's not the applicator doing it immediately
            if (!getViewModel().isUsingIdal()) {
                // Without an IDAL, onPig has already recorded the vaccination, so a 2000 ms
                // success toast confirms it.
                LeeOToastBuilder.showSuccess(getActivity(), R.string.vaccination_pigVaccinated, FontAwesome.Icon.check, 2000, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterReaderReceiver();
        stopApplicator();
        cancelTimerTasks();
    }

    /**
     * The IDAL's info is pushed to the view model before anything else. Retries are scheduled
     * whether or not startConnect threw. Non-IDAL applicators are left untouched.
     */
    protected void startApplicator() {
        BaseDrugApplicator applicator = DrugApplicator.getApplicator(requireContext());
        if (applicator instanceof IDAL) {
            IDAL idal = (IDAL) applicator;
            getViewModel().updateIDALInfo(idal);
            if (applicator.isConnected()) {
                idal.monitorSession();
            } else {
                try {
                    applicator.startConnect();
                } catch (IOException | MissingAdapterException e) {
                    // can't do anything about failing connect
                }
                scheduleReconnectIDALTask();
            }
        }
    }

    /**
     * Only monitoring stops; this method issues no disconnect.
     */
    protected void stopApplicator() {
        BaseDrugApplicator applicator = DrugApplicator.getApplicator(requireContext());
        if (applicator instanceof IDAL) {
            IDAL idal = (IDAL) applicator;
            idal.stopMonitoringSession();
        }
    }

    /**
     * The four overrides map their sources to scan types: 1 for RFID tag, 2 for barcode, 3 for
     * typed search and 4 for sync ID.
     */
    @Override
    void onTagScanned(@NonNull String tagId) {
        search(tagId, 1);
    }

    @Override
    void onSearch(@NonNull String search) {
        search(search, 3);
    }

    @Override
    void onBarcode(@NonNull String barcodeValue) {
        search(barcodeValue, 2);
    }

    @Override
    void onSyncId(String syncId) {
        search(syncId, 4);
    }

    protected void search(String tagId, int scanType) {
        // Only RFID reads are tested for an empty tag, so an empty barcode or search still goes to
        // the helper.
        if (scanType == 1 && isNullTag(tagId)) {
            //an empty tag confirms pending extra shots
            if (getViewModel().unconfirmedExtraShots.getValue() != null && getViewModel().unconfirmedExtraShots.getValue() > 0) {
                getViewModel().confirmExtraShots(requireContext());
                Sounds.play(5);
            }
        } else {
            int result = scanPigHelper.onTag(this, tagId, scanType);
            showTagFeedback(result);
        }
    }

    public boolean isNullTag(String tagId) {
        //tags ending in twelve zeros count as empty
        return Str.isEmpty(tagId) || tagId.endsWith("000000000000");
    }

    protected void showTagFeedback(int result) {
        if (binding == null) {
            return; //view not created yet
        }
        // Result -1 gives the danger colour, 1 success and 2 info. Any other result, such as 0 for
        // a repeated scan, leaves colour 0, and no ripple is shown.
        @ColorRes int colour = 0;
        switch (result) {
            case -1:
                colour = R.color.danger_normal;
                break;
            case 1:
                colour = R.color.success_normal;
                break;
            case 2:
                colour = R.color.info_normal;
                break;
        }
        if (colour != 0) {
            binding.scanTag.rfidReaderRipple.singleRipple(colour, 0.5f);
        }
    }

    @Override
    public int onPig(@NonNull ScanTagInterface module, @NonNull final Pig pig, int scanType) {
        VaccinationViewModel viewModel = getViewModel();

        Pig currentPig = getPigInfoViewModel().getPig().getValue();
        // Rescanning the pig already shown returns 0, so there is no sound, no record and no
        // ripple.
        if (Objects.equals(currentPig, pig)) {
            return 0; //ignore
        }

        RFIDReader rfidReader = RFID.getReader(requireContext());
        if (rfidReader instanceof ScanndyReader) {
            ((ScanndyReader) rfidReader).confirmRfidRead();
        }
        boolean isVaccinated = viewModel.isPigVaccinated(pig);
        // IDAL mode pauses the reader for the short delay, while manual mode uses the medium
        // delay.
        if (viewModel.isUsingIdal()) {
            module.pauseReader(RFIDPreferences.getShortDelay(requireContext()));
            // let the viewModel figure out to which pig the extra shots should go
            VaccinationSessionRecord record = viewModel.firstUnconfirmedRecord();
            // Shots fired before any pig was scanned left unconfirmed records. This pig's ID goes
            // into the first of them, the shots are confirmed, and 1 is returned at once, skipping
            // the completion checks below.
            if (record != null) {
                //choose first unregistered pig ID if we recently applied
                viewModel.setRecordPigId(requireContext(), record, pig.id());

                //pig has been applied, but we don't have current pig in context yet
                viewModel.confirmExtraShots(requireContext());
                binding.idalProgressBar.complete();
                Sounds.play(8);
                return 1;
            }

            // otherwise, check if pig is vaccinated
            if (isVaccinated) {
                Sounds.play(2);
            } else if (currentPig != null && !viewModel.isPigVaccinated(currentPig)) {
                // previous pig not vaccinated yet
                Sounds.play(5);
            } else {
                Sounds.play(1);
            }

            //don't call confirm shots here. as the pig's not been applied yet
            getPigInfoViewModel().setEntity(pig);
            // The pig info is set before currentPigId, so the currentPigId observer finds the same
            // pig and does not look it up again.
            viewModel.currentPigId.setValue(pig.id());

            isMisplaced(pig, viewModel.getCurrentRoom().getValue());
        } else {
            module.pauseReader(RFIDPreferences.getMediumDelay(requireContext()));
            //sound feedback of pig being detected
            Sounds.play(isVaccinated ? 2 : 1);
            //register pig as vaccinated
            if (!isVaccinated) {
                // In manual mode the scan itself is the vaccination, so the record is written
                // here. A pig that is already vaccinated gets no duplicate record.
                viewModel.createRecord(requireContext(), pig.id());
            }
        }

        // Completion checks run only for pigs not already vaccinated. A complete room with
        // finishOnCompletion set shows a snackbar and navigates to finish. Otherwise the pen
        // snackbar appears only when the pig's pen belongs to the current room and that pen is
        // complete.
        if (!isVaccinated) {
            Room currentRoom = viewModel.getCurrentRoom().getValue();
            if (currentRoom != null && finishOnCompletion && viewModel.isRoomFullyVaccinated(currentRoom)) {
                Snackbar.make(binding.finishCard, getString(R.string.vaccination_roomCompleted, currentRoom.name()), Snackbar.LENGTH_SHORT).show();
                navigate(VaccinationFragmentDirections.finish());
            } else {
                Pen currentPen = pig.currentPen();
                if (currentPen != null && currentRoom != null && currentPen.roomId() == currentRoom.id()) {
                    if (viewModel.isPenFullyVaccinated(currentPen)) {
                        Snackbar.make(binding.finishCard, getString(R.string.vaccination_penCompleted, currentPen.name()), Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Returns 1 for a pig that was not yet vaccinated and 2 for one that was, which drives
        // showTagFeedback's colour.
        return !isVaccinated ? 1 : 2;
    }

    /**
     * A pig is misplaced when it has no pen, or when its pen's room differs from a known current
     * room. For example, a pen in room 7 with current room 9 gives true, while an unknown current
     * room alone gives false.
     */
    private boolean isMisplaced(@NonNull Pig pig, @Nullable Room currentRoom) {
        Long pigRoomId = pig.currentPenId() == null ? null : pig.currentPen().roomId();
        return pigRoomId == null || (currentRoom != null && !pigRoomId.equals(currentRoom.id()));
    }

    @Override
    protected void unregisterReaderReceiver() {
        // Unregisters the applicator receiver that registerReceiver added.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Listens for four applicator actions through LocalBroadcastManager, so it receives only
     * broadcasts sent inside this process.
     */
    protected void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("nl.leeo.drug_applicator.action.BATTERY_STATUS_CHANGED");
        filter.addAction("nl.leeo.drug_applicator.action.DEVICE_INFO_CHANGED");
        filter.addAction("nl.leeo.drug_applicator.action.DRUG_APPLIED");
        filter.addAction("nl.leeo.drug_applicator.action.STATE_CHANGED");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Created once with the fragment, so the same instance is both registered and unregistered.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            String action = i.getAction();
            // When the shot-count extra is missing, DRUG_APPLIED counts one shot.
            if ("nl.leeo.drug_applicator.action.DRUG_APPLIED".equals(action)) {
                //apply shots
                applyShots(i.getIntExtra("nl.leeo.drug_applicator.extra.AMOUNT_OF_SHOTS", 1));
            } else if ("nl.leeo.drug_applicator.action.DEVICE_INFO_CHANGED".equals(action) || "nl.leeo.drug_applicator.action.BATTERY_STATUS_CHANGED".equals(action)) {
                //update IDAL info
                BaseDrugApplicator drugApplicator = DrugApplicator.getApplicator(requireContext());
                if (drugApplicator instanceof IDAL) {
                    IDAL idal = (IDAL) drugApplicator;
                    getViewModel().updateIDALInfo(idal);
                }
            } else if ("nl.leeo.drug_applicator.action.STATE_CHANGED".equals(action)) {
                BaseDrugApplicator drugApplicator = DrugApplicator.getApplicator(requireContext());
                // A missing applicator is treated as disconnected.
                boolean isConnected = drugApplicator != null && drugApplicator.isConnected();
                // idalConnected is checked before updateIDALInfo is called below, and the sound
                // plays only when it was true.
                if (!isConnected && Boolean.TRUE.equals(getViewModel().idalConnected.getValue())) {
                    //play disconnect sound, if was connected
                    Sounds.play(7);
                }
                if (drugApplicator instanceof IDAL) {
                    IDAL idal = (IDAL) drugApplicator;
                    getViewModel().updateIDALInfo(idal);

                    // On connect, a new session starts, counters are requested only when the
                    // session count is still unknown, and monitoring begins.
                    if (isConnected) {
                        idal.startNewSession();
                        if (idal.getSessionVaccinationCount() == null) {
                            idal.getCurrentSessionCounters();
                        }
                        idal.monitorSession();
                    }
                }
                // Connecting cancels retries. A disconnect with any applicator selected
                // reschedules them, and with no applicator nothing is scheduled.
                if (isConnected) {
                    //connected!
                    if (reconnectIdalTask != null) {
                        reconnectIdalTask.cancel();
                    }
                } else if (drugApplicator != null) {
                    //reschedule reconnection task if an IDAL was selected, but is disconnected
                    scheduleReconnectIDALTask();
                }
            }
        }
    };

    /**
     * The selected pig takes the first shot and the selection is cleared, so later shots in the
     * same broadcast have no pig and count as extra. For example, shotCount 3 with pig 42 selected
     * writes one record for 42 and two with a null pig, then plays sound 9 once.
     */
    private void applyShots(int shotCount) {
        VaccinationViewModel viewModel = getViewModel();
        boolean extraShot = false;
        for (int i = 0; i < shotCount; i++) {
            Long currentPigId = viewModel.currentPigId.getValue();
            if (currentPigId == null) {
                extraShot = true;
            } else {
                //clear info if we're confirming a shot
                viewModel.currentPigId.setValue(null);
                getPigInfoViewModel().clearEntity();
                Sounds.play(8);
                binding.idalProgressBar.complete();
            }
            // Extra shots are written with a null pig ID. These become the unconfirmed records
            // that onPig can later assign to a scanned pig.
            viewModel.createRecord(requireContext(), currentPigId);
        }

        if (extraShot) {
            //play error sound if we detected an extra shot
            Sounds.play(9);
        }
    }
}
