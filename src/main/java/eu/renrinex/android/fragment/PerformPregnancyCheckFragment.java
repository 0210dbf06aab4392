/*
 * Builds the configuration card for a pregnancy check on one or more selected sows and enables the
 * next button only once a pregnancy answer is set. The card looks up the sow or the eligible pigs
 * and fills in parity, insemination age and failure counts. It also pushes any known outcome into
 * the shared PregnancyCheckData. onViewCreated ties the next button to that data, and validate
 * passes only once an answer exists, handing the result to the base class. With exactly one sow
 * the card shows her details; with zero or several it shows ranges across the eligible pigs.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import eu.renrinex.android.databinding.PartialPregnancyCheckBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.facade.BirthFacade;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.PregnancyCheckData;

import java.util.Arrays;
import java.util.Date;

import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class PerformPregnancyCheckFragment extends PerformableActionConfigurationBaseFragment {
    /**
     * An explicit pig id argument takes precedence. Otherwise a sow is returned only when exactly
     * one pig is eligible, so null means zero or several candidates and sends onCreateCardView
     * into its summary branch.
     */
    @Nullable
    public Pig getSow() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("nl.leeo.extra.PIG_ID")) {
            return Model.pigs.find(arguments.getLong("nl.leeo.extra.PIG_ID"));
        }

        PigModel pigs = getEligiblePigs();
        return pigs.count() == 1 ? pigs.first() : null;
    }

    protected PregnancyCheckData getPregnancyCheckData() {
        return (PregnancyCheckData) super.getData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PregnancyCheckData data = getPregnancyCheckData();
        // Keeps the next button enabled exactly while an answer (true or false) is set; null means
        // unanswered.
        observe(getViewLifecycleOwner(), data.getPregnant(), value -> {
            getBinding().next.setEnabled(value != null);
        });

        // Applies the value already held, including one set by onCreateCardView before this
        // observer was attached.
        getBinding().next.setEnabled(data.getPregnant().get() != null);
    }

    @Override
    protected View onCreateCardView(@NonNull LayoutInflater inflater, @NonNull CardView parent, Bundle savedInstanceState) {
        PartialPregnancyCheckBinding binding = PartialPregnancyCheckBinding.inflate(inflater, parent, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setDataModel(getPregnancyCheckData());

        Pig sow = getSow();

        if (sow != null) {
            // A sow without a parity shows 0.
            binding.sowParity.setText(String.valueOf(sow.currentParity() == null ? 0 : sow.currentParity()));

            Insemination insemination = sow.lastInsemination();
            // A sow that was never inseminated has nothing to check, so the answer controls,
            // instruction and already-checked note are hidden and the failure line carries the
            // explanation.
            if (insemination == null) {
                binding.inseminatedOn.setHint(R.string.hint_never);
                binding.inseminationFailures.setText(R.string.pig_is_not_inseminated);
                binding.inseminationAlreadyChecked.setVisibility(View.GONE);
                binding.instruction.setVisibility(View.GONE);
                binding.pregnancyCheck.setVisibility(View.GONE);
            } else {
                showInseminatedOn(binding, insemination.inseminatedOn());

                // Count the number of unsuccessful inseminations.
                int failures = BirthFacade.countUnsuccessfulInseminations(sow, insemination);
                // Example: two failures give the plural text for 2; zero hides the line entirely.
                if (failures > 0) {
                    binding.inseminationFailures.setText(getResources().getQuantityString(
                            R.plurals.pregnancy_check_inseminationFailures, failures, failures));
                } else {
                    binding.inseminationFailures.setVisibility(View.GONE);
                }

                // Offspring shows the insemination worked, so an unanswered check is set to yes
                // and every option in the pregnancyCheck group is disabled, locking the answer.
                if (insemination.successful() == null && (insemination.hasProducedOffspring() || insemination.offspring().exists())) {
                    // Only set the OK flag if the user has not yet chosen an option
                    insemination.successful(true);
                    for (int i = 0; i < binding.pregnancyCheck.getChildCount(); i++) {
                        binding.pregnancyCheck.getChildAt(i).setEnabled(false);
                    }
                }

                // Copies the stored outcome, possibly null, into the shared data, which decides
                // both the next button state and validate.
                getPregnancyCheckData().setPregnant(insemination.successful());

                // The already-checked note is shown only when the insemination has an outcome;
                // with none, undo is hidden too and the user answers fresh.
                if (insemination.successful() == null) {
                    binding.inseminationAlreadyChecked.setVisibility(View.GONE);
                    binding.undo.setVisibility(View.GONE);
                } else {
                    binding.inseminationAlreadyChecked.setVisibility(View.VISIBLE);
                }

                // The instruction is phrased for a single pig, matching the count of 1 passed to
                // the plural.
                binding.instruction.setText(getResources().getQuantityString(R.plurals.pregnancy_check_instruction, 1, 1));
                binding.instruction.setVisibility(View.VISIBLE);
                binding.pregnancyCheck.setVisibility(View.VISIBLE);
            }
        } else {
            // Zero or multiple pigs are eligible...
            AbsQueryable eligiblePigs = getEligiblePigs();

            // Show the parity values
            Long[] parities = eligiblePigs.distinct().where(new Filter(
                    "pigs", "sowParity").not().nil()).pluckLong("pigs", "sowParity");
            // Sorting puts the smallest parity first and the largest last, so parities 3, 1 and 2
            // read between 1 and 3. A single value is shown as is, and no values clear the field.
            if (parities.length > 1) {
                Arrays.sort(parities);
                binding.sowParity.setText(getString(R.string.between_x_and_y,
                        parities[0] == null ? parities[1] : parities[0],
                        parities[parities.length - 1]));
            } else {
                binding.sowParity.setText(parities.length == 0 || parities[0] == null ? null : String.valueOf(parities[0]));
            }

            // Show the inseminatedOn value
            Date[] inseminatedOns = eligiblePigs.distinct().pluckDate("inseminations", "inseminatedOn");
            // Dates are handled like parities but shown as ages. Sorted oldest first, the newest
            // date gives the smaller day count, so dates 10 and 30 days back read between 10 and
            // 30 days ago.
            if (inseminatedOns.length > 1) {
                Arrays.sort(inseminatedOns);
                Date olderDate = inseminatedOns[0] == null ? inseminatedOns[1] : inseminatedOns[0];
                Date newerDate = inseminatedOns[inseminatedOns.length - 1];
                binding.inseminatedOn.setText(getString(R.string.betweenXAndYDaysAgo, DateHelper.daysBetween(newerDate, DateHelper.now()), DateHelper.daysBetween(olderDate, DateHelper.now())));
            } else {
                // With one date this uses the same today, yesterday and days-ago wording as for a
                // single sow; with none the text is cleared.
                showInseminatedOn(binding, inseminatedOns.length == 0 ? null : inseminatedOns[0]);
            }

            // Finally tune the form to the number of eligible pigs
            int count = eligiblePigs.count();
            // No eligible pigs means nothing to check, so the answer controls are hidden and the
            // failure line explains why. Otherwise the instruction is pluralised for the count and
            // the failure line is hidden.
            if (count == 0) {
                binding.inseminatedOn.setHint(R.string.hint_never);
                binding.inseminationFailures.setText(R.string.performAction_noEligiblePigs);
                binding.inseminationAlreadyChecked.setVisibility(View.GONE);
                binding.instruction.setVisibility(View.GONE);
                binding.pregnancyCheck.setVisibility(View.GONE);
            } else {
                binding.instruction.setText(getResources().getQuantityString(R.plurals.pregnancy_check_instruction, count, count));
                binding.instruction.setVisibility(View.VISIBLE);
                binding.pregnancyCheck.setVisibility(View.VISIBLE);
                binding.inseminationFailures.setVisibility(View.GONE);
            }

            // The group summary hides the already-checked note whatever the count.
            binding.inseminationAlreadyChecked.setVisibility(View.GONE);
        }

        // Requests layout again on a later pass, after the texts and visibilities above have been
        // applied to the table.
        binding.tableLayout.post(binding.tableLayout::requestLayout);
        // Undo is hidden whenever the card is built, whatever the branches above chose.
        binding.undo.setVisibility(View.GONE);

        return binding.getRoot();
    }

    /**
     * Turns the insemination date into an age: 0 days reads today, 1 reads yesterday, and 5 gives
     * the plural days-ago text for 5. A null date clears the text.
     */
    private void showInseminatedOn(PartialPregnancyCheckBinding binding, Date date) {
        if (date != null) {
            int daysCount = DateHelper.daysBetween(date, DateHelper.now());
            if (daysCount == 0) {
                binding.inseminatedOn.setText(R.string.elvevexShared_dateFormatter_today);
            } else if (daysCount == 1) {
                binding.inseminatedOn.setText(R.string.elvevexShared_dateFormatter_yesterday);
            } else {
                binding.inseminatedOn.setText(getResources().getQuantityString(R.plurals.n_daysAgo, daysCount, daysCount));
            }

            // At 114 or more days the age is shown in the danger colour; below that the existing
            // colour is left unchanged.
            if (daysCount >= 114) {
                // Highlight inseminations of 114 or more days ago
                binding.inseminatedOn.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.danger));
            }
        } else {
            binding.inseminatedOn.setText(null);
        }
    }

    @Override
    protected void validate() {
        // Passes only when an answer exists; onValidated then moves on or re-enables the next
        // button that onConfirmClicked disabled.
        onValidated(getPregnancyCheckData().getPregnant().get() != null);
    }
}
