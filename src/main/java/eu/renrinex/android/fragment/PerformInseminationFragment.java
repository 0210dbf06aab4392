/*
 * Configures an insemination before it is performed, seeding the date and type on first creation
 * and swapping a nested navigation container between artificial and natural sub-screens whenever
 * the type field changes. For retroactive performs, the date defaults to the most frequent past
 * insemination date. The type comes from a stored preference. An observable validity flag enables
 * the next button, and validate applies the full date and type-specific checks. Confirming stores
 * the current type, and for artificial the semen breed, as defaults for the next run. The date
 * dialog pauses the inner fragment's tag reader, and both dialog callbacks start it again.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentPerformInseminationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.SelectDateDialogFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.InseminationData;
import eu.renrinex.android.viewmodel.ArtificialInseminationViewModel;

import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;

public class PerformInseminationFragment extends PerformableActionConfigurationBaseFragment implements SelectDateDialogFragment.Callback {

    /**
     * Set in onCreateView; showInnerFragment reads binding.fragmentContainer, so it can only run
     * once the view exists.
     */
    private FragmentPerformInseminationBinding binding;

    /**
     * Resolved on every call from getActivityViewModelProvider; validate reads its
     * pending-ejaculate and pending-boar flags.
     */
    private ArtificialInseminationViewModel getAIViewModel() {
        return getActivityViewModelProvider().get(ArtificialInseminationViewModel.class);
    }

    /**
     * Stored as an int that onCreate and saveDefaults both use: 0 means artificial and 1 means
     * natural. An unset key yields 0, so artificial is the default.
     */
    private int getDefaultInseminationType() {
        return PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("insemination:InseminationType", 0);
    }

    private void setDefaultInseminationType(int defaultType) {
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("insemination:InseminationType", defaultType).apply();
    }

    /**
     * Yields 0 when no breed is stored, and that value is passed on as the artificial sub-screen's
     * navigation argument.
     */
    private long getDefaultArtificialBreed() {
        return PreferenceManager.getDefaultSharedPreferences(requireContext()).getLong("insemination:ArtificialBreed", 0);
    }

    /**
     * A null breed removes the key, so getDefaultArtificialBreed falls back to 0 rather than
     * keeping a stale id.
     */
    private void setDefaultArtificialBreed(Long defaultBreedId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        if (defaultBreedId != null) {
            editor.putLong("insemination:ArtificialBreed", defaultBreedId);
        } else {
            editor.remove("insemination:ArtificialBreed");
        }
        editor.apply();
    }

    @SuppressWarnings("squid:S1192")
    public void saveDefaults() {
        // A natural type stores only the type and leaves any earlier breed in place. A null or
        // unknown type stores nothing.
        InseminationData data = (InseminationData) getData();
        String type = data.getType().get();
        if (type == null) {
            return;
        }
        switch (type) {
            case "artificial":
                setDefaultInseminationType(0);
                setDefaultArtificialBreed(data.getSemenBreedId().get());
                break;
            case "natural":
                setDefaultInseminationType(1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null state means first creation, so the defaults below are applied once and not again
        // when the fragment is recreated.
        if (savedInstanceState == null) {
            Activity activity = getActivity();
            InseminationData data = (InseminationData) getData();

            // The intent extra defaults to false, so a normal perform leaves the insemination date
            // untouched.
            if (activity != null && activity.getIntent().getBooleanExtra("nl.leeo.extra.PERFORM_RETROACTIVE", false)) {
                DbEntity currentLocation = Session.get().currentLocation(requireContext());
                Queryable customerInseminations;

                // With a current location, only inseminations of sows whose pen, room and barn
                // lead to that location's barns are counted. Without one, every insemination is a
                // candidate.
                if (currentLocation != null) {
                    customerInseminations = Model.inseminations
                        .innerJoin("pigs", "_id", "inseminations", "sowId")
                        .innerJoin("pens", "_id", "pigs", "penId")
                        .innerJoin("rooms", "_id", "pens", "roomId")
                        .innerJoin("barns", "_id", "rooms", "barnId")
                        .where(new Filter("barns", "customer_location_id").is(currentLocation.id()));
                } else {
                    customerInseminations = Model.inseminations;
                }

                // Default to the most common insemination date between 108 and 120 days ago
                final Queryable candidateInseminations = customerInseminations
                    .groupBy("inseminatedOn")
                    .where(
                            new Filter("inseminatedOn")
                                    .betweenUtcDate(DateHelper.ago(18 * 6, Calendar.DAY_OF_YEAR), DateHelper.ago(20 * 6, Calendar.DAY_OF_YEAR))
                    )
                    .order("COUNT(*)", Order.Descending);
                // Rows are grouped per date and ordered by count descending, so the top row
                // carries the most frequent date. When no insemination falls in the window, the
                // result is null.
                Date mostCommonRetroactiveDate = candidateInseminations.scalarDate("inseminatedOn");
                if (mostCommonRetroactiveDate == null) {
                    // The fallback is 19 * 6 = 114 days ago, inside the same 108 to 120 day
                    // window.
                    data.setInseminatedOn(DateHelper.ago(19 * 6, Calendar.DAY_OF_YEAR));
                } else {
                    data.setInseminatedOn(mostCommonRetroactiveDate);
                }
            }
            // Any stored value other than 0 or 1 leaves the type unset, and the next button stays
            // disabled until a boar is chosen.
            switch (getDefaultInseminationType()) {
                case 0:
                    data.setType("artificial");
                    break;
                case 1:
                    data.setType("natural");
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPerformInseminationBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        final InseminationData data = (InseminationData) getData();
        binding.setData(data);
        binding.inseminationDate.setOnClickListener(v -> showSelectDateDialog());
        // With exactly one selected pig the button reads confirm, since there is no further pig to
        // move on to.
        if (getPigSelection().getModel().count() == 1) {
            binding.next.setText(R.string.confirm);
        }
        binding.next.setOnClickListener(this::onConfirmClicked);

        // Each type change replaces the sub-screen shown in the nested container.
        observe(getViewLifecycleOwner(), data.getType(), this::showInnerFragment);

        // Passing these fields as dependencies makes the field recompute get() whenever any of
        // them changes. Artificial counts as valid here, and its details are checked in validate.
        // Any other type, including null, counts as valid only once a boar id is set.
        ObservableField<Boolean> validated = new ObservableField<Boolean>(data.getType(), data.getBoarEjaculateId(), data.getAiBoarId(), data.getBoarBreed(), data.getBoarId()) {
            @Override
            public Boolean get() {
                return ("artificial".equals(data.getType().get()) || data.getBoarId().get() != null);
            }
        };
        observe(getViewLifecycleOwner(), validated, (valid) -> binding.next.setEnabled(valid));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the nested container with the current type on every resume, not only when the
        // type changes.
        showInnerFragment(((InseminationData) getData()).getType().get());
    }

    private void showSelectDateDialog() {
        Bundle args = new Bundle();
        args.putInt("Hint", R.string.insemination_select_date);
        Date inseminatedOn = ((InseminationData) getData()).getInseminatedOn().get();
        if (inseminatedOn != null) {
            // Highlight carries the current date in epoch milliseconds and is only added when a
            // date is set.
            args.putLong("Highlight", inseminatedOn.getTime());
        }
        args.putBoolean("EnableDatePicker", true);
        SelectDateDialogFragment dialog = new SelectDateDialogFragment();
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "select_date");
        // Pausing the inner scan fragment's reader keeps tags from being read while the dialog is
        // open. onDateSelected and onCancel restart it.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment).pauseReader();
        }
    }

    @SuppressWarnings("squid:S1301") // Suppress "switch statements should have at least 3 cases" (we prefer the switch)
    private void showInnerFragment(String type) {
        // A null type leaves whatever sub-screen is already shown.
        if (type == null) {
            return;
        }
        NavController navController = Navigation.findNavController(binding.fragmentContainer);
        NavDestination currentDestination = navController.getCurrentDestination();
        switch (type) {
            case "artificial":
                // Navigation is skipped when the destination is already current, so repeated calls
                // such as onResume do not stack duplicate screens. The artificial screen receives
                // the stored default breed, which is 0 when none is stored.
                if (currentDestination == null || currentDestination.getId() != R.id.artificialInseminationFragment) {
                    navController.navigate(NaturalInseminationFragmentDirections.navigationActionArtificialInsemination(getDefaultArtificialBreed()));
                }
                break;
            case "natural":
                if (currentDestination == null || currentDestination.getId() != R.id.naturalInseminationFragment) {
                    navController.navigate(ArtificialInseminationFragmentDirections.navigationActionNaturalInsemination());
                }
                break;
        }
    }

    @Override
    protected void onConfirmClicked(View view) {
        // Defaults are stored before the base class handles the click.
        saveDefaults();
        super.onConfirmClicked(view);
    }

    @Override
    protected void validate() {
        // Checks run in order: date present, date not after today, type present, then
        // type-specific rules. Each failing branch calls onValidated(false) and returns, so every
        // call reports exactly once.
        InseminationData data = (InseminationData) getData();
        Date inseminatedOn = data.getInseminatedOn().get();
        if (inseminatedOn == null) {
            onValidated(false);
            return;
        }
        // A date later than DateHelper.today() is rejected with an error toast.
        if (inseminatedOn.after(DateHelper.today())) {
            LeeOToastBuilder.showError(requireContext(), R.string.insemination_after_today);
            onValidated(false);
            return;
        }

        String type = data.getType().get();
        if (type == null) {
            onValidated(false);
            return;
        }

        switch (type) {
            case "artificial":
                ArtificialInseminationViewModel viewModel = getAIViewModel();
                // A pending ejaculate always blocks. A pending AI boar blocks only when no
                // ejaculate id is set. Otherwise the result depends solely on whether a semen
                // breed id is present.
                if (viewModel.isEjaculatePending()) {
                    new LeeODialogBuilder(getContext(), R.color.primary)
                        .setMessage(getString(R.string.select_ejaculate_error))
                            .setCanceledOnTouchOutside(true)
                            .setPositiveButton(android.R.string.ok, null, (dialog, which) -> dialog.dismiss())
                            .show();
                    onValidated(false);
                } else if (data.getBoarEjaculateId().get() == null && viewModel.isAiBoarPending()) {
                    new LeeODialogBuilder(getContext(), R.color.primary)
                        .setMessage(getString(R.string.select_ai_boar_error))
                        .setCanceledOnTouchOutside(true)
                        .setPositiveButton(android.R.string.ok, null, (dialog, which) -> dialog.dismiss())
                        .show();
                    onValidated(false);
                } else {
                    onValidated(data.getSemenBreedId().get() != null);
                }
                break;
            case "natural":
                // A natural insemination needs only a boar.
                onValidated(data.getBoarId().get() != null);
                break;
            default:
                // An unknown type is reported and treated as invalid instead of throwing.
                ErrorReporting.logException(
                        new IllegalStateException("Insemination type not implemented: " + type).fillInStackTrace(),
                        true
                );
                onValidated(false);
        }
    }

    @Override
    public void onDateSelected(SelectDateDialogFragment fragment, Date selectedDate) {
        InseminationData vm = (InseminationData) getData();
        // The dialog's choice is stored, and the reader paused in showSelectDateDialog is
        // restarted.
        vm.setInseminatedOn(selectedDate);

        Fragment fragment_mainFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment_mainFragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment_mainFragment).startReader();
        }
    }

    @Override
    public void onCancel(SelectDateDialogFragment fragment) {
        // Cancelling also restarts the reader, so closing the dialog never leaves scanning paused.
        Fragment fragment_mainFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment_mainFragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment_mainFragment).startReader();
        }
    }
}
