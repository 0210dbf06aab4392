/*
 * Post-survey screen of the survey flow: its cards pick the next subject, open the pen or
 * pig-group list, or close the activity with RESULT_OK, and a child ScanTagFragment lets the user
 * scan the next pig or pen directly. Every path to another survey calls setSurveyable on the
 * shared PerformSurveyViewModel before navigating with nextSurvey, so the next screen finds its
 * subject there. Pig tags are passed to ScanPigHelper, while pen tags are matched here against pen
 * RFID tags. When the chosen subject was surveyed less than 24 hours ago, a confirmation dialog
 * comes between the choice and the navigation.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentSurveyFinishedBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.helper.SurveyHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class SurveyFinishedFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback {

    /**
     * Given this fragment, which implements ScanPigHelper.Callback, when the fragment is
     * constructed.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    private PerformSurveyViewModel getViewModel () {
        return getActivityViewModelProvider().get(PerformSurveyViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentSurveyFinishedBinding binding = FragmentSurveyFinishedBinding.inflate(inflater, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        // Scanning is offered for pig surveys always, and for pen surveys only when
        // AppConfiguration.pensHaveRFID() holds true, with a null value counting as false. It is
        // never offered for any other surveyable type or when no type is set.
        String surveyableType = getViewModel().getCurrentSurveyableType().getValue();
        if (surveyableType != null) {
            switch (surveyableType) {
                case "Pig":
                    binding.setEnableScanTag(true);
                    break;
                case "Pen":
                    final Boolean penCanBeScanned = AppConfiguration.pensHaveRFID().getValue();
                    binding.setEnableScanTag(penCanBeScanned != null && penCanBeScanned);
                    break;
                default:
                    binding.setEnableScanTag(false);
                    break;
            }
        }else{
            binding.setEnableScanTag(false);
        }

        // If determineNextSurveyable returns null, the click does nothing. Example of the age
        // check: last surveyed 5 hours ago gives 5, below 24, so the user must confirm first; 30
        // hours ago skips the dialog.
        binding.nextCard.setOnClickListener(view -> {
            final SyncEntity nextSurveyable = getViewModel().determineNextSurveyable();
            if (nextSurveyable != null) {
                final Date lastSurveyedDate = getViewModel().lastSurveyedOn(nextSurveyable);
                // Duration in hours
                final boolean askForConfirmation = lastSurveyedDate != null && DateHelper.getDuration(lastSurveyedDate, DateHelper.now(), 3600000L) < 24;
                if (askForConfirmation) {
                    SurveyHelper.confirmPerformSurveyAgain(
                        requireContext(),
                        lastSurveyedDate,
                        () -> {
                            // setSurveyable comes before navigate so the next survey screen reads
                            // the new subject.
                            getViewModel().setSurveyable(nextSurveyable);
                            navigate(SurveyFinishedFragmentDirections.nextSurvey());
                        }
                    );
                } else {
                    getViewModel().setSurveyable(nextSurveyable);
                    navigate(SurveyFinishedFragmentDirections.nextSurvey());
                }
            }
        });

        binding.selectPensCard.setOnClickListener(view -> navigate(SurveyFinishedFragmentDirections.showPenList()));
        binding.selectPigGroupsCard.setOnClickListener(view -> navigate(SurveyFinishedFragmentDirections.showPigGroupList()));

        binding.finishCard.setOnClickListener(view -> {
            // The result code is set before finish so the calling activity receives RESULT_OK.
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        });

        return binding.getRoot();
    }

    /**
     * Configures a child ScanTagFragment as it attaches. For pen surveys the prompt becomes the
     * next-pen text and both barcode and manual entry are switched off, leaving tag reads only.
     * Pig surveys keep the scanner's defaults.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof ScanTagFragment) {
            ScanTagViewModel scanTagViewModel = ((ScanTagFragment) childFragment).getFragmentViewModelProvider().get(ScanTagViewModel.class);
            if ("Pen".equals(getViewModel().getCurrentSurveyableType().getValue())) {
                scanTagViewModel.setScanTagText(getText(R.string.performSurvey_scanNextPen));
                scanTagViewModel.setAllowBarcodeScanning(false);
                scanTagViewModel.setAllowManualEntry(false);
            }
        }
    }

    /**
     * Routes a tag by the current surveyable type and returns the scanner's code. Pig surveys
     * return the helper's result. Pen surveys return onPen's 1 on a match, 0 when the tag is a
     * pig's ear tag, and -1 when nothing matches. Any other type returns 0.
     */
    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        String surveyableType = getViewModel().getCurrentSurveyableType().getValue();
        if ("Pig".equals(surveyableType)) {
            return scanPigHelper.onTag(fragment, tag, type);

        } else if ("Pen".equals(surveyableType)) {
            // Pens are matched on their rfidTag column; the ear-tag check below runs only when no
            // pen matched.
            final Pen pen = Model.pens.findBy("rfidTag", tag);

            if (pen != null) {
                return onPen(fragment.getModule(), pen);
            } else {
                if (Model.pigs.where(new Filter("earTag").is(tag)).exists()) {
                    // Don't accept an ear tag that belongs to a pig
                    return 0;
                }
            }
            return -1;
        }
        return 0;
    }

    /**
     * A recent survey pauses the reader, plays sound 3 and hands startReader to the dialog so the
     * reader can be resumed from there. Otherwise the reader is stopped, sound 1 plays and the
     * flow moves on at once. Both branches return 1.
     */
    private int onPen(ScanTagInterface context, Pen pen) {

        final Date lastSurveyedDate = getViewModel().lastSurveyedOn(pen);
        final boolean askForConfirmation = lastSurveyedDate != null && DateHelper.getDuration(lastSurveyedDate, DateHelper.now(), 3600000L) < 24;

        if (askForConfirmation) {

            context.pauseReader();

            Sounds.play(3);

            SurveyHelper.confirmPerformSurveyAgain(
                requireContext(),
                lastSurveyedDate,
                () -> {
                    getViewModel().setSurveyable(pen);
                    navigate(SurveyFinishedFragmentDirections.nextSurvey());
                },
                context::startReader
            );

        } else {

            context.stopReader();

            Sounds.play(1);
            getViewModel().setSurveyable(pen);
            navigate(SurveyFinishedFragmentDirections.nextSurvey());
        }
        return 1;
    }

    /**
     * Same steps as onPen, applied to a pig: pause and confirm after a survey within 24 hours,
     * otherwise stop, set the pig and go to the next survey. It returns 1 either way.
     */
    @Override
    public int onPig(ScanTagInterface context, Pig pig, int tagType) {
        final Date lastSurveyedDate = getViewModel().lastSurveyedOn(pig);
        final boolean askForConfirmation = lastSurveyedDate != null && DateHelper.getDuration(lastSurveyedDate, DateHelper.now(), 3600000L) < 24;

        if (askForConfirmation) {

            context.pauseReader();

            Sounds.play(3);

            SurveyHelper.confirmPerformSurveyAgain(
                requireContext(),
                lastSurveyedDate,
                () -> {
                    getViewModel().setSurveyable(pig);
                    navigate(SurveyFinishedFragmentDirections.nextSurvey());
                },
                context::startReader
            );

        } else {

            context.stopReader();

            Sounds.play(1);
            getViewModel().setSurveyable(pig);
            navigate(SurveyFinishedFragmentDirections.nextSurvey());
        }
        return 1;
    }
}
