/*
 * Scanning screen that adds pigs or raw tag numbers to the current transport's tailboard, or
 * removes them from it. Reader, search, barcode and sync-id input all reach onTag. When the
 * tailboard view model is in removing mode, onTag removes the tag; otherwise transporters go
 * through onTransporterTagNumber, which stores TransportTag rows, and other users go through
 * ScanPigHelper, which is given this fragment as its callback. Each path returns an answer code
 * that showTagFeedback turns into a ripple colour. A pig or tag under an active withdrawal period
 * leads to a remove-or-ignore prompt, or to an unsuccessful-tag entry for a pig read in group
 * mode. Removals from the truck queue a delayed API action, which onPause sends on if it is still
 * pending.
 */
package eu.renrinex.android.fragment;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.navigation.NavDirections;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.databinding.FragmentTransportScanBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportTag;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.rfid.tag.RawTag;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;

public class TransportScanPigFragment extends AbsScanTagFragment implements
        ScanPigHelper.Callback,
        ScanPigHelper.UnsuccessfulTagCallback,
        EarTagIssueDialogFragment.OnDeleteListener,
        EarTagIssueDialogFragment.OnIssueResolvedListener {
    /**
     * Built with this fragment as its callback, so pigs and failed reads found by the helper come
     * back through onPig and onUnsuccessfulTag.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);
    /**
     * Created once in onCreate; onRemoveTagNumber queues delayed work on it and onPause flushes
     * it.
     */
    private TransportHelper.QueueHandler queueHandler;
    private FragmentTransportScanBinding binding;
    /**
     * Read once in onCreate; it chooses the tag-number path over the pig path in onTag and is also
     * handed to the layout binding.
     */
    private boolean isTransporter;

    @Override
    protected ScanTagViewModel getScanTagViewModel() {
        return getActivityViewModelProvider().get(ScanTagViewModel.class);
    }

    protected TailboardViewModel getTailboardViewModel() {
        return getActivityViewModelProvider().get(TailboardViewModel.class);
    }

    protected UnsuccessfulTagsViewModel getUnsuccessfulTagsViewModel() {
        return getActivityViewModelProvider().get(UnsuccessfulTagsViewModel.class);
    }

    private Transport getTransport() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class).getParent();
    }

    private TransportWithdrawalPeriodViewModel getViewModel() {
        return getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTransporter = Session.get().isTransporter(requireContext());

        TailboardViewModel tailboardViewModel = getTailboardViewModel();
        // The tailboard view model is pointed at the summary's parent transport before the view
        // binds to it.
        tailboardViewModel.setTransport(getTransport());

        ScanTagViewModel scanTagViewModel = getScanTagViewModel();
        scanTagViewModel.setAllowManualEntry(true);
        scanTagViewModel.setAllowBarcodeScanning(Preferences.isPigBarcodeScanningEnabled(requireContext()));

        scanTagViewModel.setAllowGroupReading(true);

        scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_md));

        // Bound to the transport present at creation; onPause passes the current transport again
        // when queueing.
        queueHandler = new TransportHelper.QueueHandler(requireContext(), getTransport());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransportScanBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setHandler(this);
        binding.setIsTransporter(isTransporter);
        binding.setViewModel(getTailboardViewModel());
        binding.setScanTagModel(getScanTagViewModel());
        binding.setUnsuccessfulTagsViewModel(getUnsuccessfulTagsViewModel());

        // The tailboard summary card and the unsuccessful-tags card both open the tailboard pigs
        // list.
        binding.tailboardSummaryCard.setOnClickListener(view -> {
            navigate(TransportScanPigFragmentDirections.showTailboardPigs());
        });
        binding.unsuccessfulTagsCard.getRoot().setOnClickListener(view -> {
            navigate(TransportScanPigFragmentDirections.showTailboardPigs());
        });
        // Always heads to the tailboard weight step, but pending unsuccessful tags must first be
        // discarded through a confirmation dialog.
        binding.completeCard.setOnClickListener(view -> {
            if (!getUnsuccessfulTagsViewModel().getUnsuccessfulTags().isEmpty()) {
                discardUnsuccessfulTags(TransportScanPigFragmentDirections.tailboardWeight());
            } else {
                navigate(TransportScanPigFragmentDirections.tailboardWeight());
            }
        });
        binding.finishCard.setOnClickListener(view -> {
            NavDirections directions;
            // A missing or zero pig count skips weighing: a count of 0 goes straight to complete,
            // while a count of 3 goes to the tailboard weight step.
            Integer totalPigCount = getTailboardViewModel().getTotalPigCount().getValue();
            if (totalPigCount == null || totalPigCount == 0) {
                directions = TransportScanPigFragmentDirections.complete();
            } else {
                directions = TransportScanPigFragmentDirections.tailboardWeight();
            }

            if (!getUnsuccessfulTagsViewModel().getUnsuccessfulTags().isEmpty()) {
                discardUnsuccessfulTags(directions);
            } else {
                navigate(directions);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivityViewModelProvider().get(InstructionViewModel.class).setInstruction(getString(R.string.transport_scanPigs_instruction));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any removal still waiting in the queue is sent on as an API action when the screen is
        // left.
        if (queueHandler.isPending()) {
            queueHandler.queueApiAction(requireContext(), getTransport());
        }
    }

    /**
     * The tag count picks the plural form and also fills the message. Yes clears the whole list
     * and then navigates to onSuccess; No only dismisses, leaving the user on this screen with the
     * tags kept.
     */
    private void discardUnsuccessfulTags(NavDirections onSuccess) {
        ObservableList<UnsuccessfulTag> unsuccessfulTags = getUnsuccessfulTagsViewModel().getUnsuccessfulTags();
        int numberOfTags = unsuccessfulTags.size();
        new LeeODialogBuilder(getContext(), R.color.warning)
            .setMessage(
                getResources().getQuantityString(
                    R.plurals.unsuccessful_tags_discard_confirmation,
                    numberOfTags,
                    numberOfTags
                )
            )
            .setPositiveButton(
                R.string.yes,
                FontAwesome.Icon.trash,
                (dialog, which) -> {
                    dialog.dismiss();
                    unsuccessfulTags.clear();
                    navigate(onSuccess);
                }
            )
            .setNegativeButton(R.string.no, null, (dialog, which) -> {
                dialog.dismiss();
            })
            .show();
    }

    @Override
    void onTagScanned(String tagNumber) {
        onTag(tagNumber, 1);
    }

    @Override
    void onSearch(String tagNumber) {
        onTag(tagNumber, 3);
    }

    @Override
    void onBarcode(String tagNumber) {
        onTag(tagNumber, 2);
    }

    @Override
    void onSyncId(String tagNumber) {
        onTag(tagNumber, 4);
    }

    protected void onTag(String tagNumber, int scanType) {
        // The answer starts at 0, and showTagFeedback shows no ripple for 0, so a failed removal
        // gives only a sound.
        int answer = 0;
        if (getTailboardViewModel().getRemovingPigs().get()) {
            // The unsuccessful-tags list is checked only when removing the tag from the transport
            // fails, because || stops at the first true; either success counts as answer 1.
            if (onRemoveTagNumber(tagNumber, getModule().isGroupReadingEnabled())
                || getUnsuccessfulTagsViewModel().removeUnsuccessfulTag(tagNumber)) {
                Sounds.play(1);
                answer = 1;
            } else {
                Sounds.play(5);
            }
        } else {
            if (isTransporter) {
                answer = onTransporterTagNumber(getModule(), tagNumber);
            } else {
                answer = scanPigHelper.onTag(getModule(), tagNumber, scanType);
            }

            // A tag that was just added or was already present (1 or 2) is now accounted for, so
            // any earlier unsuccessful entry for it is dropped.
            if (answer == 1 || answer == 2) {
                getUnsuccessfulTagsViewModel().removeUnsuccessfulTag(tagNumber);
            }
        }

        showTagFeedback(answer);
    }

    private void showWithdrawalPeriodPrompt(
        ScanTagInterface scanTag,
        DialogInterface.OnClickListener onRemove,
        DialogInterface.OnClickListener onIgnore
    ) {
        // The reader is paused only if it was running and not already paused, and only then
        // restarted on dismiss, so a reader paused elsewhere stays paused.
        boolean resumeReader = scanTag.isEnabled() && !scanTag.isPaused();
        if (resumeReader) {
            scanTag.pauseReader();
        }
        LeeODialogBuilder builder = new LeeODialogBuilder(requireContext(), R.color.warning);
        builder.setMessage(R.string.transport_withdrawalPeriod_pigWarning);
        builder.setNegativeButton(R.string.transport_removeFromTransport, FontAwesome.Icon.times, onRemove);
        builder.setPositiveButton(R.string.ignore, FontAwesome.Icon.plus, onIgnore);
        // Both button handlers dismiss the dialog, so the reader is resumed whichever choice is
        // made.
        builder.setOnDismissListener(dialog -> {
            if (resumeReader) {
                scanTag.startReader();
            }
        });
        builder.show();
    }

    @Override
    public int onPig(ScanTagInterface scanTag, Pig pig, int scanType) {
        // Stays -1, which shows the danger ripple, whenever the withdrawal-period branch is taken.
        int answer = -1;
        Transport transport = getTransport();

        boolean alreadyAdded = transport.transportPigs(true).where(new Filter("pigId").is(pig.id())).exists();
        // With group reading on, a pig already on the transport skips the withdrawal check, so
        // repeated reads of it are not flagged again; with single reading the check runs on every
        // scan.
        if ((!alreadyAdded || !scanTag.isGroupReadingEnabled()) && getViewModel().activeWithdrawalPeriodFor(pig)) {
            Sounds.play(3);
            // In group mode no dialog interrupts the batch; the pig is listed as an unsuccessful
            // tag carrying the withdrawal warning.
            if (scanTag.isGroupReadingEnabled()) {
                getUnsuccessfulTagsViewModel().addUnsuccessfulTag(new UnsuccessfulTag(
                    pig.currentEarTag(),
                    getString(R.string.transport_withdrawalPeriod_pigWarning)
                ));
            } else {
                showWithdrawalPeriodPrompt(
                    scanTag,
                    (DialogInterface dialog, int which) -> {
                        // Remove takes the pig off the transport by its raw ear tag, falling back
                        // to the unsuccessful-tags list.
                        if (onRemoveTagNumber(pig.currentEarTagRaw(), getModule().isGroupReadingEnabled())
                            || getUnsuccessfulTagsViewModel().removeUnsuccessfulTag(pig.currentEarTagRaw())) {
                            Sounds.play(1);
                        }
                        dialog.dismiss();
                    },
                    (DialogInterface dialog, int which) -> {
                        // Ignore adds the pig anyway and logs that the withdrawal period was
                        // ignored.
                        getTailboardViewModel().addToTailboard(pig);
                        TransportHelper.logWithdrawalPeriodIgnored(transport, pig);
                        dialog.dismiss();
                    }
                );
            }
        } else {
            // A pig already on the transport gives answer 2 and is not added again; a new pig
            // gives answer 1 and goes onto the tailboard.
            if (alreadyAdded) {
                Sounds.play(2);
                answer = 2;
            } else {
                Sounds.play(1);
                answer = 1;
                getTailboardViewModel().addToTailboard(pig);
            }

            if (!scanTag.isGroupReadingEnabled()) {
                // With single reading, every accepted read pauses the reader for the short delay
                // taken from the RFID preferences.
                scanTag.pauseReader(RFIDPreferences.getShortDelay(getContext()));
            }
        }

        return answer;
    }

    private int onTransporterTagNumber(ScanTagModule module, String tagNumber) {
        int answer = 1;
        Transport transport = getTransport();
        // Counts as a duplicate if the tag is on this transport or on one of the recent unreceived
        // send transports checked by isTagOnTruck.
        boolean alreadyAddedToTruck = transport.transportTags(true)
            .where(new Filter("tagNumber").is(tagNumber))
            .exists() || isTagOnTruck(tagNumber);
        if (alreadyAddedToTruck) {
            Sounds.play(2);
            answer = 2;
        } else if (getViewModel().activeWithdrawalPeriodFor(tagNumber)) {
            Sounds.play(3);
            showWithdrawalPeriodPrompt(
                module,
                (DialogInterface dialog, int which) -> {
                    if (onRemoveTagNumber(tagNumber, getModule().isGroupReadingEnabled())
                        || getUnsuccessfulTagsViewModel().removeUnsuccessfulTag(tagNumber)) {
                        Sounds.play(1);
                    }
                    dialog.dismiss();
                },
                (DialogInterface dialog, int which) -> {
                    // Ignoring stores the tag anyway and logs the override with no pig, the tag
                    // number and the current time.
                    createTransportTag(transport, tagNumber);
                    TransportHelper.logWithdrawalPeriodIgnored(transport, null, tagNumber, DateHelper.now());
                    dialog.dismiss();
                }
            );
        } else {
            Sounds.play(1);
            createTransportTag(transport, tagNumber);
        }

        if (!module.isGroupReadingEnabled()) {
            module.pauseReader(RFIDPreferences.getShortDelay(getContext()));
        }

        return answer;
    }

    public void createTransportTag(Transport transport, String tagNumber) {
        // Tag numbers of 40 characters or more are refused with an error sound and toast and are
        // not stored: a 39-character tag is saved, a 40-character one is not.
        if (tagNumber.length() >= 40) {
            Sounds.play(0);
            LeeOToastBuilder.showError(requireContext(), R.string.tag_number_too_long, 2000, null);
            return;
        }

        // Save the parent and add to view.
        if (transport.isNew()) {
            // A transport that has not been saved yet gets type "send" and is saved first, so it
            // has an id for the new tag's transportId.
            transport.type("send");
            transport.save();
        }

        new TransportTag()
            .tagNumber(tagNumber)
            .transportId(transport.id())
            .onTailboard(true)
            .save();

        // Reloads the tailboard so the newly saved tag appears there.
        getTailboardViewModel().reload();
    }

    public boolean onRemoveTagNumber(String tagNumber, boolean isGroupReading) {
        // A tailboard removal only needs the tailboard reloaded. A truck removal reloads the
        // summary, purges the tailboard weights and queues a delayed API action. The tailboard is
        // checked first, so when both flags are set only the tailboard branch runs; false means
        // the tag was found in neither place.
        TransportHelper.RemoveResult result = TransportHelper.removePig(getTransport(), new RawTag(tagNumber), !isGroupReading);
        if (result.removedFromTailboard) {
            getTailboardViewModel().reload();
            return true;
        }

        if (result.removedFromTruck) {
            getActivityViewModelProvider().get(TransportSummaryViewModel.class).reload();
            TransportHelper.purgeTailboardWeights(getTransport());
            queueHandler.queueDelayed();
            return true;
        }

        return false;
    }

    private boolean isTagOnTruck(String tagNumber) {
        DbSession session = DbManager.startSession();
        // Finds the ids of send transports that have not been received yet and whose sentAt falls
        // after DateHelper.ago(20, 10), newest first.
        Cursor cursor = Model.transports
                .withType("send")
                .where(new Filter("sentAt").after(DateHelper.ago(20, 10)))
                .where(new Filter("receivedAt").isNull())
                .select("transports", false, new String[]{"_id"})
                .order("sentAt", Order.Descending)
                .first(6, session);
        List<Long> transportIds = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            transportIds.add(cursor.getLong(0));
        }
        // The cursor and session are closed before the second query runs.
        cursor.close();
        session.close();

        // With no matching transports the answer is false without querying transportTags, so the
        // IN filter is never built from an empty list.
        if (transportIds.isEmpty()) {
            return false;
        }

        return new Select().from("transportTags")
                .where(
                        new Filter("tagNumber").is(tagNumber),
                        new Filter("transportId").in(transportIds)
                ).exists();
    }

    @Override
    public void onUnsuccessfulTag(ScanTagInterface scanTag, UnsuccessfulTag unsuccessfulTag) {
        getUnsuccessfulTagsViewModel().addUnsuccessfulTag(unsuccessfulTag);
    }

    @Override
    public void onDelete(EarTagIssueDialogFragment fragment, String tagNumber) {
        getUnsuccessfulTagsViewModel().removeUnsuccessfulTag(tagNumber);
    }

    @Override
    public void onConflictResolved(EarTagIssueDialogFragment fragment, @Nullable Long pigId) {
    }

    @Override
    public void onPigAdded(EarTagIssueDialogFragment fragment, Pig pig) {
        // A null pig from the issue dialog adds nothing to the tailboard.
        if (pig != null) {
            getTailboardViewModel().addToTailboard(pig);
        }
    }

    protected void showTagFeedback(int answer) {
        int rippleColor = 0;
        // Answer 1 shows the success colour, 2 the info colour and -1 the danger colour; any other
        // value, including 0, shows no ripple.
        switch(answer) {
            case 1:
                rippleColor = R.color.success_normal;
                break;
            case 2:
                rippleColor = R.color.info_normal;
                break;
            case -1:
                rippleColor = R.color.danger_normal;
                break;
        }
        if (rippleColor != 0) {
            showRipple(rippleColor, 0.5f);
        }
    }

    public void showRipple(int rippleColor, float strokeWidthDp) {
        // Plays a single ripple on the reader view in the given colour with the given stroke
        // width.
        binding.scanTag.rfidReaderRipple.singleRipple(rippleColor, strokeWidthDp);
    }
}
