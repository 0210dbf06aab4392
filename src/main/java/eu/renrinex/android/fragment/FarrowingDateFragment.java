/*
 * Lets the user pick the date a litter was born, stores it in BirthViewModel and then follows the
 * dateSelected navigation action. If the insemination already records a litter birth date, the
 * picker is skipped: that date is stored and navigation happens at once. Otherwise a
 * SelectDateDialogFragment is embedded in the child container, and its arguments may receive a
 * "Highlight" timestamp derived from the sow's average gestation length. The picker reports the
 * chosen date through onDateSelected.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentFarrowingDateBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.SelectDateDialogFragment;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.BirthViewModel;

import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class FarrowingDateFragment extends BaseFragment implements SelectDateDialogFragment.Callback {
    public BirthViewModel getViewModel()
    {
        // Obtained from the activity-level provider, so the birth date set here is visible to the
        // other steps hosted by the same activity.
        return getActivityViewModelProvider().get(BirthViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return FragmentFarrowingDateBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Insemination insemination = getViewModel().getInsemination();

        if (insemination != null && insemination.litterBornOn() != null) {
            getViewModel().setBornOn(insemination.litterBornOn());
            try {
                // NavController.navigate throws IllegalArgumentException when the action is not
                // reachable from the current destination, for example after navigation has already
                // happened, so that case is swallowed.
                NavHostFragment.findNavController(FarrowingDateFragment.this).navigate(FarrowingDateFragmentDirections.dateSelected());
            } catch (IllegalArgumentException ex) {
                // Ignore
            }
            // Returns early so no picker is created for a litter whose birth date is already
            // known.
            return;

        }

        // After recreation the child fragment manager has already restored the picker, so it is
        // reused together with its arguments instead of adding a second one.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);

        Bundle arguments = null;

        if (fragment == null) {
            fragment = new SelectDateDialogFragment();

            arguments = new Bundle();
            // The same Bundle object is kept by the fragment, so the Highlight value written into
            // it further down still reaches this picker.
            fragment.setArguments(arguments);

            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else {
            arguments = fragment.getArguments();
        }

        if (arguments != null && insemination != null) {
            // Average gestation length over this sow's earlier cycles; it may be null, and that
            // case is handled in figureOutInseminationDuration.
            final Float avgDuration = Model.sowCardCycles.where(new Filter("pigId").is(insemination.sowId())).scalarFloat("AVG(gestationDuration)");

            figureOutInseminationDuration(insemination, avgDuration, arguments);
        }
    }

    // Highlights the expected farrowing date when it lies within the last two weeks or the next two days
    private void figureOutInseminationDuration(Insemination insemination, Float avgDuration, Bundle arguments) {
        // Default gestation length in days, used when there is no usable average.
        int duration = 114;

        // The average is used only when it lies between 109 and 119 days: 116.6 rounds to 117,
        // while 121.0 is ignored and 114 stays.
        if (avgDuration != null && Math.abs(avgDuration - 114) <= 5) {
            duration = Math.round(avgDuration);
        }

        Date date;
        date = DateHelper.add(insemination.inseminatedOn(), Calendar.DAY_OF_YEAR, duration);

        // The window runs from fourteen days before now to two days after now, both ends
        // inclusive; a date outside it leaves the arguments without Highlight.
        if (!date.before(DateHelper.addDays(DateHelper.now(), -14)) && !date.after(DateHelper.addDays(DateHelper.now(), 2))) {
            // A date up to two days in the future is clamped to today, so the highlighted day is
            // never later than today.
            if (date.after(DateHelper.today())) {
                date = DateHelper.today();
            }

            arguments.putLong("Highlight", date.getTime());
        }
    }

    @Override
    public void onDateSelected(SelectDateDialogFragment fragment, Date date) {
        // The chosen date is stored before navigating, so the next step can read it from the
        // shared view model.
        getViewModel().setBornOn(date);
        try {
            NavHostFragment.findNavController(FarrowingDateFragment.this).navigate(FarrowingDateFragmentDirections.dateSelected());
        } catch ( IllegalArgumentException ex) {
            // Ignore
        }
    }

    @Override
    public void onCancel(SelectDateDialogFragment fragment) {
        // Embedded in the layout the picker is no dialog, so it is never cancelled.
    }
}
