/*
 * Configuration card for recording an abortion. It shows the sow's parity and how long ago the
 * last insemination was. When one sow is known, her own values are shown. Otherwise the card
 * summarizes all eligible pigs as a range of parities and a range of days since insemination. The
 * entered data lives in the AbortionData supplied by the base class, and validation accepts
 * immediately.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import eu.renrinex.android.databinding.PartialAbortionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.AbortionData;

import java.util.Arrays;
import java.util.Date;

import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class PerformAbortionFragment extends PerformableActionConfigurationBaseFragment {
    /**
     * A pig id in the arguments takes precedence. Otherwise the single eligible pig is used, and
     * null is returned when there are zero or several, which switches the card to range display.
     */
    public Pig getSow() {
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("nl.leeo.extra.PIG_ID")) {
            return Model.pigs.find(arguments.getLong("nl.leeo.extra.PIG_ID"));
        }

        PigModel sows = getEligiblePigs();
        return sows.count() == 1 ? sows.first() : null;
    }

    @Override
    protected View onCreateCardView(LayoutInflater inflater, CardView container, Bundle savedInstanceState) {
        final PartialAbortionBinding binding = PartialAbortionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setDataModel((AbortionData) getData());

        final Pig sow = getSow();
        if (sow != null) {
            // A sow without a current parity is shown as parity 0.
            binding.sowParity.setText(String.valueOf(sow.currentParity() != null ? sow.currentParity() : 0));
            final Insemination lastInsemination = sow.lastInsemination();
            if (lastInsemination == null) {
                binding.inseminatedOn.setHint(R.string.hint_never);
            } else {
                showInseminatedOn(binding, lastInsemination.inseminatedOn());
            }
        } else {
            // Multi-pig branch: collects the distinct parities that are not nil from the eligible
            // pigs.
            AbsQueryable pigsModel = getEligiblePigs();
            Long[] sowParityArray = pigsModel
                .distinct()
                .where(new Filter("sowParity").not().nil())
                .pluckLong("pigs", "sowParity");

            // With several parities, they are sorted and the smallest and largest fill the range
            // string. For example, {2, 5, 3} passes 2 and 5. A single parity is shown as is; none
            // leaves the text empty.
            if (sowParityArray.length > 1) {
                // multiple parities
                Arrays.sort(sowParityArray);
                Long minParity = sowParityArray[0];
                if (minParity == null) {
                    minParity = sowParityArray[1]; // use first non-nil
                }
                binding.sowParity.setText(
                        getString(
                                R.string.between_x_and_y,
                                minParity,
                                sowParityArray[sowParityArray.length - 1]));
            } else {
                binding.sowParity.setText(sowParityArray.length == 0 || sowParityArray[0] == null ? null : String.valueOf(sowParityArray[0]));
            }

            // Distinct insemination dates across the eligible pigs.
            Date[] inseminationDates = pigsModel
                    .distinct()
                    .pluckDate("inseminations", "inseminatedOn");

            if (inseminationDates.length > 1) {
                // multiple dates
                Arrays.sort(inseminationDates);
                Date earliestDate = inseminationDates[0];
                if (earliestDate == null) {
                    earliestDate = inseminationDates[1]; // use first non-nil
                }
                Date latestDate = inseminationDates[inseminationDates.length - 1];

                binding.inseminatedOn.setText(
                    getString(
                        R.string.betweenXAndYDaysAgo,
                        DateHelper.daysBetween(latestDate, DateHelper.now()),
                        DateHelper.daysBetween(earliestDate, DateHelper.now())));
            } else {
                showInseminatedOn(binding, inseminationDates.length == 0 ? null : inseminationDates[0]);
            }
        }

        // Posted so the table lays itself out again after the texts above are set, on the next
        // pass of the view's message queue.
        binding.tableLayout.post(binding.tableLayout::requestLayout);

        return binding.getRoot();
    }

    /**
     * Shows 0 days as today and 1 day as yesterday, and any other count through the plural
     * resource. At 114 or more days the text turns the danger colour. A null date clears the
     * field.
     */
    private void showInseminatedOn(PartialAbortionBinding binding, @Nullable Date inseminatedOn) {
        if (inseminatedOn != null) {
            final int daysAgo = DateHelper.daysBetween(inseminatedOn, DateHelper.now());
            if (daysAgo == 0) {
                binding.inseminatedOn.setText(R.string.elvevexShared_dateFormatter_today);
            } else if (daysAgo == 1) {
                binding.inseminatedOn.setText(R.string.elvevexShared_dateFormatter_yesterday);
            } else {
                binding.inseminatedOn.setText(getResources().getQuantityString(R.plurals.n_daysAgo, daysAgo, daysAgo));
            }

            if (daysAgo >= 114) {
                binding.inseminatedOn.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.danger));
            }
        } else {
            binding.inseminatedOn.setText(null);
        }
    }

    @Override
    protected void validate() {
        // The card has nothing to check, so it reports success at once.
        onValidated(true);
    }
}
