/*
 * Builds the screen that postpones one work-list action for one pig, using the action type and pig
 * ID that must both be present in the fragment arguments. The view shows the pig's passport card,
 * an optional reason spinner, a delay field with a day/week choice, a remark and a confirm button.
 * Confirming runs postponeWorkList, which validates the delay and asks for confirmation above 30
 * days. It then calls save, which stores a WorkListPostponement, sends it through ApiActions and
 * tells a host activity that implements Callback.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigInfoCard;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.adapter.PostponeReasonSpinnerAdapter;
import eu.renrinex.android.databinding.FragmentPostponeWorklistBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.WorkListPostponement;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.worklist.WorkListPostponeReason;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class WorkListPostponeFragment extends BaseFragment {
    private FragmentPostponeWorklistBinding binding;

    /**
     * Throws instead of returning null, so the fragment fails fast if it was created without the
     * action type argument; save and populateList both depend on it.
     */
    private WorkListType getActionType() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey("nl.leeo.extra.ACTION_TYPE")) {
            throw new IllegalStateException("nl.leeo.extra.ACTION_TYPE is not configured in arguments");
        }

        return (WorkListType) args.getSerializable("nl.leeo.extra.ACTION_TYPE");
    }

    /**
     * Like getActionType, this throws when the argument is missing, so the view cannot be built
     * for an unknown pig.
     */
    private long getPigId() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey("nl.leeo.extra.PIG_ID")) {
            throw new IllegalStateException("nl.leeo.extra.PIG_ID is not configured in arguments");
        }

        return args.getLong("nl.leeo.extra.PIG_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize binding.
        binding = FragmentPostponeWorklistBinding.inflate(inflater, container, false);

        // initialize passport card.
        View passportCard = binding.getRoot().findViewById(R.id.passportCard);
        // The card must be initialized before showInfo fills it with the pig found below.
        PigInfoCard.initialize(getContext(), passportCard);

        // show pig details.
        Pig pig = Model.pigs.find(getPigId());
        // This looks up the same passportCard view again and fills it with the pig's details.
        PigInfoCard.showInfo(getContext(), binding.getRoot().findViewById(R.id.passportCard), pig);
        // Tapping the card opens the pig's detail screen for the same pig ID passed in the
        // arguments.
        passportCard.setOnClickListener(v -> startActivity(new Intent(getContext(), PigInfoActivity.class).putExtra("nl.leeo.extra.PIG_ID", getPigId())));

        // initialize reasons.
        List<WorkListPostponeReason> reasons = populateList();
        // A null list means this work-list type offers no reasons, so the header and spinner are
        // hidden; getReason then falls back to other.
        if (reasons == null) {
            binding.reasonHeader.setVisibility(View.GONE);
            binding.reason.setVisibility(View.GONE);
        } else {
            // The returned list is changed in place, so getPostponeReasons must return a list that
            // accepts add; other is always offered as the last choice.
            reasons.add(WorkListPostponeReason.other);
            PostponeReasonSpinnerAdapter adapter;
            adapter = new PostponeReasonSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_item, reasons);
            binding.reason.setAdapter(adapter);
        }

        // initialize delay days field.
        binding.delay.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        // confirm postponement.
        binding.confirm.setOnClickListener(v -> postponeWorkList());

        // return the root view of this fragment
        return binding.getRoot();
    }

    private List<WorkListPostponeReason> populateList() {
        // Asks the work-list definition for the current action type which postpone reasons it
        // offers.
        return WorkLists.get(requireContext(), getActionType()).getPostponeReasons(getContext());
    }

    /**
     * Reads the reason and the delay once, so the confirmation dialog saves the values the user
     * saw when pressing confirm.
     */
    private void postponeWorkList() {
        final WorkListPostponeReason reason = getReason();
        Integer delayDays = getDelayDays();

        // Null covers empty, non-numeric and non-positive input, all reported with the same
        // missing-delay error.
        if (delayDays == null) {
            LeeOToastBuilder.showError(getContext(), R.string.workListPostponement_delayMissing_error);
            return;
        }

        // Example: 5 in week mode gives 35 days, so the warning dialog appears; 4 weeks gives 28
        // days and saves at once.
        if (delayDays > 30) {
            new LeeODialogBuilder(getContext(), R.color.warning)
                    .setMessage(getString(R.string.workListPostponement_delayTooLong_warning, delayDays))
                    .setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
                        // Saving happens only on the positive button; the negative button just
                        // closes the dialog.
                        save(reason, delayDays);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.no, null, null)
                    .show();
        } else {
            save(reason, delayDays);
        }
    }

    /**
     * The delay becomes an absolute date, counted delayDays calendar days from the current moment.
     */
    private void save(final WorkListPostponeReason reason, int delayDays) {
        // calculate delay until.
        Date delayUntil = DateHelper.fromNow(delayDays, Calendar.DAY_OF_YEAR);

        // save postponement
        WorkListPostponement workListPostponement = new WorkListPostponement();
        // getReason never returns null, so in practice the symbol of the chosen reason, or of
        // other, is always stored.
        workListPostponement.reason(reason == null ? null : reason.getSymbol())
                            .remark(getRemark())
                            .workListType(getActionType())
                            .delayUntil(delayUntil)
                            .pigId(getPigId());

        // The backend call and the host notification run only when the local save reports success;
        // a failed save shows no message.
        if (workListPostponement.saveChanges()) {
            // send Notification to backend.
            ApiActions.postponeWorkList(getContext(), workListPostponement);

            // notify callback of postponement.
            if (getActivity() instanceof Callback) {
                ((Callback) getActivity()).onWorklistPostponed(this);
            }
        }
    }

    /**
     * The input filter limits the field to two characters, so a days value is at most 99 and a
     * weeks value at most 99 × 7 = 693.
     */
    private Integer getDelayDays() {
        if (binding == null) {
            return null;
        }

        String value = getValue(binding.delay);
        if (value == null) {
            return null;
        }

        try {
            int amount = Integer.parseInt(value);
            // Example: "3" with the week button checked becomes 3 × 7 = 21 days; with days checked
            // it stays 3.
            if (binding.delayGroup.getCheckedRadioButtonId() == binding.week.getId()) {
                amount = amount * 7;
            }
            // Zero or a negative number is treated as missing, so the caller shows the
            // missing-delay error.
            return (amount > 0 ? amount : null);
        } catch (NumberFormatException ex) {
            // not a number, treated as missing.
        }

        return null;
    }

    /**
     * Falls back to other when the spinner is hidden, has no selection, or the view is gone.
     */
    private WorkListPostponeReason getReason() {
        WorkListPostponeReason reason = (binding == null ? null : (WorkListPostponeReason) binding.reason.getSelectedItem());
        if (reason == null) {
            reason = WorkListPostponeReason.other;
        }

        return reason;
    }

    /**
     * The remark is optional; it is read through the same helper as the delay field.
     */
    private String getRemark() {
        return (binding == null ? null : getValue(binding.remark));
    }

    /**
     * The field text is passed through Str.blankAsNull, and callers treat a null result as no
     * value entered.
     */
    private String getValue(EditText view) {
        return Str.blankAsNull(view.getText().toString());
    }

    /**
     * Implemented by the host activity to hear about a postponement only after it was saved
     * successfully.
     */
    public interface Callback {
        void onWorklistPostponed(WorkListPostponeFragment fragment);
    }
}
