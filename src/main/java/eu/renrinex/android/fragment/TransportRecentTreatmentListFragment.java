/*
 * Lists the recent treatments for the transport held by the activity-scoped
 * TransportSummaryViewModel. An activity-scoped TransportRecentTreatmentViewModel supplies the
 * list, the loading flag and the last error. onCreate hands the transport id to that view model,
 * or finishes the activity when there is no transport. onCreateView wires observers that feed the
 * adapter, spin the refresh button and choose the empty-view message. While the fragment is
 * resumed, a connectivity receiver shows a no-internet banner and disables refresh when offline.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.adapter.ApiRecentTreatmentRecyclerAdapter;
import eu.renrinex.android.databinding.RefreshableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.TransportRecentTreatmentViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Obj;

public class TransportRecentTreatmentListFragment extends BasicRecyclerListFragment {
    RefreshableRecyclerListBinding binding;
    /**
     * Registered in onResume and unregistered in onPause. It ignores every action other than
     * CONNECTIVITY_ACTION.
     */
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Obj.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                showConnectionState();
            }
        }
    };

    private Transport getTransport() {
        return getSummaryViewModel().getParent();
    }

    private TransportSummaryViewModel getSummaryViewModel() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class);
    }

    /**
     * Activity scope keeps the loaded list across view recreation and shares it with the
     * activity's other fragments.
     */
    private TransportRecentTreatmentViewModel getViewModel() {
        return getActivityViewModelProvider().get(TransportRecentTreatmentViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Transport transport = getTransport();
        if (transport != null) {
            // The id is set before any view exists, so the view model knows which transport to
            // load once the observers attach.
            getViewModel().setTransportId(transport.id());
        } else {
            // With no transport there is nothing to list, so the activity is closed.
            Log.w("RecentTreatments", "Transport cannot be found");
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RefreshableRecyclerListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        TransportRecentTreatmentViewModel viewModel = getViewModel();

        binding.refresh.setContentDescription(getText(R.string.refresh));
        binding.refresh.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
        binding.refresh.setOnClickListener(v -> viewModel.refresh());

        ApiRecentTreatmentRecyclerAdapter adapter = new ApiRecentTreatmentRecyclerAdapter();
        // The current value is submitted at once so an already loaded list appears without waiting
        // for the observer. Later updates come through the observer, which turns null into an
        // empty list.
        List treatments = viewModel.getRecentTreatmentList().getValue();
        if (treatments != null) {
            adapter.submitList(treatments);
        }
        viewModel.getRecentTreatmentList().observe(getViewLifecycleOwner(), v -> {
            adapter.submitList(v == null ? new ArrayList<>() : v);
        });

        setAdapter(adapter);

        // While loading, the refresh button is disabled and spins, and it stops when loading ends.
        viewModel.getProgressVisible().observe(getViewLifecycleOwner(), v -> {
            setProgressShown(v);
            binding.refresh.setEnabled(!v);
            if (v) {
                binding.refresh.startAnimation(AnimationUtils.loadAnimation(binding.refresh.getContext(), R.anim.rotate));
            } else {
                binding.refresh.clearAnimation();
            }
        });
        viewModel.getException().observe(getViewLifecycleOwner(), v -> {
            TextView emptyView = (TextView) getEmptyView();
            // A 503 shows the maintenance message and a 404 shows "not found". Any other non-null
            // error shows a generic failure, and null restores the normal empty text.
            if (v instanceof ApiException && ((ApiException) v).getStatusCode() == 503) {
                emptyView.setText(R.string.leeo_down_for_maintenance);
            } else if (v instanceof ApiException && ((ApiException) v).getStatusCode() == 404) {
                emptyView.setText(R.string.transport_not_found);
            } else if (v != null) {
                emptyView.setText(R.string.transport_gettingRecentTreatmentsFailed);
            } else {
                emptyView.setText(R.string.transport_recent_treatment_list_empty);
            }
            // Any error also adds a red warning icon and empties the list, so stale rows cannot
            // hide the error message.
            if (v != null) {
                emptyView.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable.Builder(requireContext(), FontAwesome.Icon.exclamation_circle)
                        .setColorResource(R.color.danger)
                        .setIconSizeDimen(R.dimen.icon_size_lg)
                        .setPaddingDimen(R.dimen.icon_padding_lg)
                        .build(), null, null
                );
                adapter.submitList(new ArrayList<>());
            } else {
                emptyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.transport_recent_treatment_list_empty);
        RecyclerView recyclerView = getRecyclerView();
        // Bottom padding with clipping turned off lets the last row scroll clear of the floating
        // action button's area.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding));
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivityViewModelProvider().get(InstructionViewModel.class).setInstruction(getText(R.string.transport_instruction_recent_treatments));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This receiver must be unregistered in onPause. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireActivity().registerReceiver(mConnectivityReceiver, intentFilter);
        // Called directly so the banner matches the current connection as soon as the screen
        // resumes, not only after a change.
        showConnectionState();
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().unregisterReceiver(mConnectivityReceiver);
    }

    private void showConnectionState() {
        View rootView = getView();
        // Does nothing when no view exists, such as before onCreateView or after the view is
        // destroyed.
        if (rootView == null) {
            return;
        }

        boolean connected = NetworkHelper.isConnected(requireContext());

        TextView status = rootView.findViewById(R.id.status);
        if (!connected) {
            status.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(requireContext(), FontAwesome.Icon.warning)
                            .setColor(status.getTextColors())
                            .build()
            , null, null, null);
            status.setText(R.string.no_internet_connection);
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        // The progress observer also sets this button's enabled state, so whichever runs last
        // decides it.
        rootView.findViewById(R.id.refresh).setEnabled(connected);
    }
}
