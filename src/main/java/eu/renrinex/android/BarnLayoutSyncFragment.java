/*
 * Keeps synchronizing while this screen is shown and leaves it once no pending API action of the
 * checked type remains. onCreate registers a sync observer that moves on after a finished sync or
 * otherwise shows the actions card. It also observes connectivity and starts a sync when a
 * connection appears and none is running. onCreateView binds the flags and the connection data to
 * the layout, and onResume repeats the pending check, since a sync may finish while the screen is
 * in the background.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBarnLayoutSyncBinding;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncObserver;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

/**
 * This fragment handles synchronization with the server. After each sync attempt, it checks
 * to see if the creation of our barn layout is no longer pending. If so, transition to the
 * next screen.
 */
public class BarnLayoutSyncFragment extends BarnLayoutWizardFragment {

    /**
     * Set to true when a sync starts and to the worker's running state on resume. It becomes false
     * after a finished sync only if work is still pending.
     */
    final ObservableBoolean isSynchronizing = new ObservableBoolean();
    /**
     * True when any pending API action, of any type, carries an error. It is recomputed after each
     * finished sync and on each resume.
     */
    final ObservableBoolean hasSyncErrors = new ObservableBoolean();

    InternetConnectionLiveData connectionLiveData;
    /**
     * Kept as a field so the sync observer can show the actions card. It is assigned only in
     * onCreateView.
     */
    FragmentBarnLayoutSyncBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.registerSyncObserver(new SyncObserver() {
            @Override
            public void onSyncStarted() {
                isSynchronizing.set(true);
            }
            @Override
            public void onSyncFinished(SyncState state) {
                ApiActionModel actionModel = Model.apiActions;
                // An empty pending query for this action type means the layout was sent, so the
                // wizard moves on without resetting the flags.
                if (!actionModel.pending().forType("leeo/v2/createBarnLayout").exists()) {
                    NavHostFragment.findNavController(BarnLayoutSyncFragment.this)
                            .navigate(BarnLayoutSyncFragmentDirections.next());
                } else {
                    isSynchronizing.set(false);
                    hasSyncErrors.set(actionModel.pending().withError().exists());
                    // Shows the card with the retry, error list and finish buttons, since the
                    // layout is still pending.
                    binding.actionsCard.setVisibility(View.VISIBLE);
                }
            }
        });
        connectionLiveData = new InternetConnectionLiveData(requireContext());
        // The fragment, not its view, is the lifecycle owner, so connectivity is followed from
        // creation onward. A true result starts a sync only when the worker reports none running,
        // so a second sync is not started on top of one.
        connectionLiveData.observe(this, result -> {
            if (result && !SyncWorker.isSynchronizing(requireContext())) {
                startSynchronization();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBarnLayoutSyncBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setIsConnected(this.connectionLiveData);
        binding.setHasSyncErrors(this.hasSyncErrors);
        binding.setIsSynchronizing(this.isSynchronizing);
        binding.synchronizationErrors.setOnClickListener(v -> startActivity(new Intent(requireContext(), ApiActionListActivity.class)));
        binding.synchronize.setOnClickListener(v -> startSynchronization(true));
        binding.finish.setOnClickListener(v -> requireActivity().finish());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh the synchronization state
        ApiActionModel actionModel = Model.apiActions;
        // Same check as after a sync, so a resumed screen moves on at once if the action is no
        // longer pending.
        if (!actionModel.pending().forType("leeo/v2/createBarnLayout").exists()) {
            NavHostFragment.findNavController(this)
                    .navigate(BarnLayoutSyncFragmentDirections.next());
        } else {
            this.isSynchronizing.set(SyncWorker.isSynchronizing(requireContext()));
            this.hasSyncErrors.set(actionModel.pending().withError().exists());
        }
    }
}
