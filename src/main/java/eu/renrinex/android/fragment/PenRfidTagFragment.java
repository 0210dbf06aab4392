/*
 * Shows one pen's RFID tag and lets the user scan a tag to assign to that pen. Each scan arrives
 * in onTagScanned, which checks the tag against pigs' ear tags, rooms and other pens before
 * updateTagNumber stores it, sends it with ApiActions and requests synchronization. The rfidTag
 * LiveData mirrors the stored tag and is re-read on create, after each sync and on resume. When
 * the pen is the last one, ordered by name, in its room, the layout is also given the next room,
 * the next barn or the final-pen flag. In auto-start mode, scanning the pen's current tag again
 * moves on to the next pen.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentPenRfidTagBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PenRfidViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.util.Objects;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Str;

public class PenRfidTagFragment extends BaseFragment implements ScanTagModule.Callback {
    /**
     * Bound to the layout as the displayed tag. It is refreshed from the database in onCreate,
     * after each sync and in onResume, and set directly in updateTagNumber, so the view follows
     * changes made elsewhere.
     */
    private final MutableLiveData rfidTag = new MutableLiveData();
    /**
     * Created with this fragment as its callback, so scans are delivered to onTagScanned. The same
     * instance is handed to the ScanTagViewModel in onCreateView.
     */
    private final ScanTagModule scanTagModule = new ScanTagModule(this);

    private PenRfidViewModel getViewModel() {
        return getActivityViewModelProvider().get(PenRfidViewModel.class);
    }

    /**
     * Looks the pen up again on every call, so each caller sees the values currently stored,
     * including a tag changed by a sync or by another dialog.
     */
    private Pen getPen() {
        return Model.pens.find(requireLongArgument("nl.leeo.extra.PEN_ID"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rfidTag.setValue(getPen().rfidTag());
        // After a synchronization, the tag is read again so that a value changed on the server
        // replaces the shown one.
        registerSyncObserver(o -> rfidTag.setValue(getPen().rfidTag()));

        final ScanTagViewModel viewModel = getFragmentViewModelProvider().get(ScanTagViewModel.class);
        viewModel.setScanTagText(getText(R.string.penRfidTag_scanTagText));

        // The reader is started only on first creation, not when the fragment is recreated from
        // saved state, and only when auto-start is on in the activity-scoped view model.
        if (savedInstanceState == null && getViewModel().getAutoStartReader().get()) {
            scanTagModule.startReader();
            scanTagModule
                .liveData()
                .getIsEnabled()
                .observe(this, (Boolean isEnabled) -> {
                    // If the reader becomes disabled while this fragment is resumed, auto-start is
                    // switched off for the activity. A disable that happens while the fragment is
                    // below RESUMED leaves auto-start unchanged.
                    if (!isEnabled && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        getViewModel().getAutoStartReader().set(false);
                    }
                });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentPenRfidTagBinding binding = FragmentPenRfidTagBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        final Pen pen = getPen();
        binding.setPen(pen);

        final Room room = pen.room();
        // Pen ids in name order. Only when this pen is the last entry is any next-room, next-barn
        // or final-pen value set; for any other pen none of them is set. For example, with pens A,
        // B and C, only pen C looks further.
        final Long[] penIds = room.pens().orderByName().pluckLong("pens", "_id");
        if (penIds.length > 0 && pen.id().equals(penIds[penIds.length - 1])) {
            // this was the last pen of the room, see if there is another room
            final Barn barn = room.barn();
            final Long[] roomIds = barn.rooms().orderByName().pluckLong("rooms", "_id");
            // The room's position among the barn's rooms in name order. Only when it is the last
            // room does the search move up to the barns of the customer location.
            final int roomIndex = Arr.indexOf(room.id(), roomIds);
            if (roomIndex == roomIds.length - 1) {
                // we're in the last room too, see if there are more barns
                final Long[] barnIds = barn.customerLocation().barns().orderByName().pluckLong("barns", "_id");
                final int barnIndex = Arr.indexOf(barn.id(), barnIds);
                // A last pen in the last room of the last barn is marked as final. Otherwise the
                // following barn by name is offered.
                if (barnIndex == barnIds.length - 1) {
                    // this was the last barn too
                    binding.setFinalPen(true);
                } else {
                    binding.setNextBarn(Model.barns.find(barnIds[barnIndex + 1]));
                }
            } else {
                binding.setNextRoom(Model.rooms.find(roomIds[roomIndex + 1]));
            }
        }

        binding.setRfidTag(rfidTag);

        // The fragment-scoped provider returns the same ScanTagViewModel that onCreate configured,
        // and it now receives the scan module for the layout.
        final ScanTagViewModel viewModel = getFragmentViewModelProvider().get(ScanTagViewModel.class);
        viewModel.setModule(scanTagModule);
        binding.setScanTagModel(viewModel);

        // The next room and next barn are read from the binding at click time. The finish button
        // closes the whole activity.
        binding.goToNextRoom.setOnClickListener(v -> goToRoom(binding.getNextRoom()));
        binding.goToNextBarn.setOnClickListener(v -> goToBarn(binding.getNextBarn()));
        binding.finish.setOnClickListener(v -> requireActivity().finish());

        return binding.getRoot();
    }

    /**
     * A null room, or one that is not persisted, is ignored. Otherwise the pager navigates to it
     * by id.
     */
    private void goToRoom(final Room room) {
        if (room != null && room.isPersisted()) {
            NavHostFragment
                    .findNavController(this)
                    .navigate(PenRfidTagPagerFragmentDirections.nextRoom(room.id()));
        }
    }

    private void goToBarn(final Barn barn) {
        if (barn != null && barn.isPersisted()) {
            NavHostFragment
                    .findNavController(this)
                    .navigate(PenRfidTagPagerFragmentDirections.nextBarn(barn.id()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        rfidTag.setValue(getPen().rfidTag());
    }

    @Override
    public void onTagScanned(ScanTagModule module, @Nullable String tagNumber) {
        final Pen pen = getPen();
        // A blank scan becomes null. When the pen has no tag either, Objects.equals(null, null) is
        // true, so the scan is handled as a rescan of the current tag.
        tagNumber = Str.blankAsNull(tagNumber);

        if (Objects.equals(tagNumber, pen.rfidTag())) {
            // Rescanning the pen's own tag in auto-start mode stops the reader and advances to the
            // next pen. Otherwise the reader only pauses for the configured medium delay.
            if (getViewModel().getAutoStartReader().get()) {
                module.stopReader();
                Sounds.play(5);
                moveToNextPen(getViewModel(), pen);
            } else {
                final int delay = RFIDPreferences.getMediumDelay(requireContext());
                module.pauseReader(delay);
                Sounds.play(2);
            }
            return;
        }

        if (tagNumber != null) {

            // Tags longer than 32 characters are rejected. The reader restarts when the error
            // toast is dismissed.
            if (tagNumber.length() > 32) {
                module.pauseReader();
                Sounds.play(0);
                LeeOToastBuilder
                    .showError(
                        requireContext(),
                        R.string.tag_number_too_long,
                        2000,
                        dialog -> module.startReader());
                return;
            }

            // A tag already used as a pig's ear tag is rejected in the same way.
            if (Model.pigs.where(new Filter("earTag").is(tagNumber)).exists()) {
                module.pauseReader();
                Sounds.play(0);
                LeeOToastBuilder
                    .showError(
                        requireContext(),
                        R.string.penRfidTag_tagAlreadyUsedByPig,
                        2000,
                        dialog -> module.startReader());
                return;
            }

            // we have some tag number that we have not seen for a pig, check if it is used for
            // something else
            final Room usedForRoom = Model.rooms.findBy("rfidTag", tagNumber);
            // A tag held by a room needs confirmation. Yes clears it from the room and assigns it
            // to this pen. Cancel restarts the reader through the cancel listener.
            if (usedForRoom != null) {
                module.pauseReader();
                Sounds.play(3);
                new LeeODialogBuilder(requireContext(), R.color.warning)
                    .setTitle(R.string.warning)
                    .setMessage(getString(R.string.penRfidTag_tagAlreadyUsedByRoom, usedForRoom.name(), pen.name()))
                    .setPositiveButton(R.string.yes, null, (dialog, which) -> {
                        dialog.dismiss();
                        module.stopReader();
                        // Because the room was found by this tag, the old tag number equals the
                        // scanned one, and that value is what this pen receives.
                        final String oldTagNumber = usedForRoom.rfidTag();
                        usedForRoom.updateAttribute("rfidTag", null);
                        Sounds.play(6);
                        updateTagNumber(pen, oldTagNumber);
                    })
                    .setNegativeButton(R.string.cancel, null, (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> module.startReader())
                    .show();
                return;
            }

            final Pen usedForPen = Model.pens.findBy("rfidTag", tagNumber);
            // Same confirmation flow for a tag held by another pen. Here the other pen's cleared
            // tag is also sent with ApiActions before this pen is updated.
            if (usedForPen != null) {
                module.pauseReader();
                Sounds.play(3);
                new LeeODialogBuilder(requireContext(), R.color.warning)
                    .setTitle(R.string.warning)
                    .setMessage(getString(R.string.penRfidTag_tagAlreadyUsedByPen, usedForPen.name(), pen.name()))
                    .setPositiveButton(R.string.yes, null, (dialog, which) -> {
                        dialog.dismiss();
                        module.stopReader();
                        final String oldTagNumber = usedForPen.rfidTag();
                        usedForPen.updateAttribute("rfidTag", null);
                        ApiActions.changePenRfid(requireContext(), usedForPen);
                        Sounds.play(6);
                        updateTagNumber(pen, oldTagNumber);
                    })
                    .setNegativeButton(R.string.cancel, null, (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> module.startReader())
                    .show();
                return;
            }
        }

        // Reached for a new, unused tag, and also for a blank scan when the pen has a tag. For
        // example, if the pen holds "X" and a blank tag is scanned, tagNumber is null and the
        // pen's tag is cleared.
        module.stopReader();
        Sounds.play(1);
        updateTagNumber(pen, tagNumber);
    }

    private void updateTagNumber(final Pen pen, final String tagNumber) {
        // Read before updateAttribute, because afterwards the pen already holds the new value.
        // Only a first assignment, where the pen had no tag, advances to the next pen; replacing
        // or clearing an existing tag stays on this pen.
        final boolean hadRfidTag = pen.rfidTag() != null;
        pen.updateAttribute("rfidTag", tagNumber);
        rfidTag.setValue(tagNumber);
        ApiActions.changePenRfid(requireContext(), pen);

        final PenRfidViewModel penRfidViewModel = getViewModel();
        // Flags the activity-scoped view model to start a synchronization so the change is pushed.
        penRfidViewModel.getStartSynchronization().set(true);

        if (!hadRfidTag) {
            moveToNextPen(penRfidViewModel, pen);
        }
    }

    @Override
    public void enableBluetooth() {
        BluetoothHelper.setEnabled(this, true, 0);
    }

    /**
     * Delegates to the view model, which receives the pen just handled.
     */
    private void moveToNextPen(final PenRfidViewModel viewModel, final Pen oldPen) {
        viewModel.onMoveToNextPen(oldPen);
    }
}
