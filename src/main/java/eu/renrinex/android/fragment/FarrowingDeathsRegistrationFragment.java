/*
 * Lists the death causes flagged for birth, each with the number of litter pigs already recorded
 * for it, and lets the user enter extra quantities per cause through QuantityListItemViewModel.
 * createDeadPiglets turns every entered unit into a saved dead piglet, queues a birth registration
 * for it and notifies BirthViewModel. While quantities are unsaved, backPressedCallback is
 * enabled, and both back presses and BaseActivity's navigate-away requests ask whether to save or
 * discard. The adapter's cursor comes from a DbSession that is opened in onResume and closed in
 * onPause, so the list is requeried on every resume.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.adapter.FarrowingDeathsRecyclerAdapter;
import eu.renrinex.android.databinding.FragmentFarrowingDeathsRegistrationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.BirthFlowHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.QuantityListItemViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;

public class FarrowingDeathsRegistrationFragment extends BaseFragment {
    /**
     * Valid only between onResume and onPause; the adapter's cursor is read through it.
     */
    private DbSession mDbSession;
    private FarrowingDeathsRecyclerAdapter mAdapter;

    /**
     * Starts disabled and is switched on and off by the hasQuantityChanges observer registered in
     * onCreate.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Disabled only once the dialog is answered, so calling onBackPressed again leaves
            // instead of reopening it.
            askSave(() -> {
                setEnabled(false);
                requireActivity().onBackPressed();
            });
        }
    };

    /**
     * Mirrors the back callback's enabled state, so navigating away from the activity prompts only
     * when there are unsaved quantities.
     */
    private final BaseActivity.OnNavigateAwayCallback navigateAwayCallback = new BaseActivity.OnNavigateAwayCallback() {

        @Override
        public boolean isEnabled() {
            return backPressedCallback.isEnabled();
        }

        @Override
        public void handleNavigateAway(Runnable runnable) {
            askSave(runnable);
        }
    };

    private BirthViewModel getViewModel()
    {
        return getActivityViewModelProvider().get(BirthViewModel.class);
    }

    private QuantityListItemViewModel getAdapterViewModel()
    {
        return getFragmentViewModelProvider().get(QuantityListItemViewModel.class);
    }

    /**
     * Yes creates the piglets and then runs the continuation. No runs the continuation without
     * creating anything. Both buttons dismiss the dialog first.
     */
    private void askSave(Runnable onDestroy) {
        final LeeODialogBuilder confirm = new LeeODialogBuilder(getContext(), R.color.info);
        confirm.setMessage(getString(R.string.birth_saveDeathsChanges));
        confirm.setPositiveButton(R.string.yes, FontAwesome.Icon.save, (dialog, which) -> {
            dialog.dismiss();
            createDeadPiglets();
            onDestroy.run();
        });
        confirm.setNegativeButton(R.string.no, FontAwesome.Icon.trash_o, (dialog, which) -> {
            dialog.dismiss();
            onDestroy.run();
        });
        confirm.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final QuantityListItemViewModel viewModel = getAdapterViewModel();
        // Built in onCreate rather than onCreateView so it outlives view recreation; it has no
        // cursor until onResume sets one.
        mAdapter = new FarrowingDeathsRecyclerAdapter(requireContext(), null, viewModel);
        // Observed with the fragment itself as lifecycle owner, because no view exists yet at this
        // point.
        viewModel.getHasQuantityChanges().observe(this, backPressedCallback::setEnabled);
    }

    @Override
    public void onDestroy() {
        // Drops the adapter's cursor before the fragment goes away.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        final ComponentActivity activity = requireActivity();
        // Registered with this fragment as lifecycle owner, so the dispatcher removes the callback
        // automatically when the fragment is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).addNavigateAwayCallback(this, navigateAwayCallback);
        } else {
            // Without BaseActivity only back presses are guarded; other ways of leaving the
            // activity skip the save prompt.
            Log.wtf("FarrowingDeaths", "Could not subscribe to onNavigateAway because parent activity is not an instance of BaseActivity.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentFarrowingDeathsRegistrationBinding binding = FragmentFarrowingDeathsRegistrationBinding.inflate(inflater, container, false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(mAdapter);

        // Confirm saves whatever was entered, then leaves this step without asking.
        binding.confirm.setOnClickListener(view -> {
            createDeadPiglets();
            NavHostFragment.findNavController(FarrowingDeathsRegistrationFragment.this).popBackStack();
        });

        // The layout holds either the card or the plain view, so whichever one exists gets the
        // same handler: save the entered quantities, then start the detailed registration flow.
        if (binding.registerDetailsCard != null) {
            binding.registerDetailsCard.setOnClickListener(view -> {
                createDeadPiglets();
                startDeadPigletRegistration();
            });
        } else if (binding.registerDetails != null) {
            binding.registerDetails.setOnClickListener(view -> {
                createDeadPiglets();
                startDeadPigletRegistration();
            });
        }

        return binding.getRoot();
    }

    private void startDeadPigletRegistration() {
        final NavController navController = NavHostFragment.findNavController(FarrowingDeathsRegistrationFragment.this);

        final BirthViewModel viewModel = getViewModel();
        // Set before BirthFlowHelper.startFlow, so the flow starts with death registration already
        // requested.
        viewModel.setRegisterDeaths(true);
        BirthFlowHelper.startFlow(requireContext(), viewModel, navController);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new session on every resume, paired with the close in onPause.
        mDbSession = DbManager.startSession();

        // All birth death causes are left-joined with per-cause counts of litter pigs; COALESCE
        // turns a cause with no pigs into 0 instead of NULL. Sorting: causes flagged only for
        // birth come first (true sorts before false when descending), then non-mummified causes
        // before mummified ones, then alphabetically by translated name.
        mAdapter.changeCursor(Model.deathCauses.includeTranslatedName()
                .select("COALESCE(quantities.pigCount, 0) pigCount")
                .leftJoin(getViewModel().getLitter().groupBy("pigs", "deathCauseId").select("deathCauseId", "COUNT(*) pigCount"),
                        "quantities", new Filter("quantities", "deathCauseId").equalsColumn("deathCauses", "_id"))
                .where(new Filter("birth").is(true))
                .order("deathCauses.birth=1 AND deathCauses.farrowing=0 AND deathCauses.nursery=0 AND deathCauses.finisher=0 AND deathCauses.breeding=0", Order.Descending)
                .order("mummified=1", Order.Ascending)
                .order("death_cause_translation", Order.Ascending)
                .all(mDbSession));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mDbSession.close();
    }

    private void createDeadPiglets()
    {
        final BirthViewModel viewModel = getViewModel();
        final QuantityListItemViewModel adapterViewModel = getAdapterViewModel();

        Pig piglet = null;

        QuantityListItemViewModel.Iterator iterator = adapterViewModel.getQuantityChanges();

        while (iterator.hasNext()) {
            QuantityListItemViewModel.QuantityChanges changes = iterator.next();

            // One piglet per unit of quantity, so a quantity of 3 creates three records and 0
            // creates none.
            for (int i = 0; i < changes.getQuantity(); ++i) {
                piglet = viewModel.buildPiglet()
                        .deathCauseId(changes.getId())
                        .deathType("other")
                        .deathReportedAt(DateHelper.now());

                final DeathCause deathCause = piglet.deathCause();

                // Stillborn and mummified piglets die on their birth date; any other cause records
                // today as the date of death.
                if (deathCause.isStillbornCause() || deathCause.isMummifiedCause()) {
                    piglet.diedOn(piglet.bornOn());
                } else {
                    piglet.diedOn(DateHelper.today());
                }

                // Stored locally before the registration call is queued for the API.
                piglet.save();
                ApiActions.registerBirth(requireContext(), piglet, null, false);

                final Insemination insemination = piglet.insemination();
                // Copies the piglet's birth date to the insemination's litterBornOn when the two
                // are not the same object.
                if (insemination != null && piglet.bornOn() != null && insemination.litterBornOn() != piglet.bornOn()) {
                    insemination.updateAttribute("litterBornOn",piglet.bornOn());
                }
            }
        }

        // Cleared only after every change has been processed, so a later save cannot create the
        // same piglets twice.
        adapterViewModel.clearQuantities();

        // piglet holds the last piglet built, or null when nothing was entered, in which case no
        // saved event is emitted.
        if (piglet != null) {
            final BirthViewModel activityViewModel = getActivityViewModelProvider().get(BirthViewModel.class);
            activityViewModel.emitOnPigletsSaved(piglet);
        }
    }
}
