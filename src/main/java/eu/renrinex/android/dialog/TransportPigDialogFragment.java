/*
 * Shows one pig of a transport, identified by the pig id argument, with actions to locate the pig
 * or remove it from the transport. onCreate loads the pig into a fragment-scoped PigInfoViewModel
 * before onCreateView binds that model to the layout. The transport is read from the
 * activity-scoped TransportSummaryViewModel, so the hosting activity's model must already hold it.
 * After a removal, the parent fragment is notified only if it implements Callback.
 */
package eu.renrinex.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.databinding.DialogTransportPigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.database.Filter;

public class TransportPigDialogFragment extends BaseDialogFragment {
    /**
     * A parent fragment implements this to react after this dialog deletes a pig from the
     * transport.
     */
    public interface Callback {
        void onPigRemoved();
    }

    private long getPigId() {
        // Read from the arguments on each call rather than stored in a field.
        return requireLongArgument("nl.leeo.extra.PIG_ID");
    }

    private Transport getTransport() {
        final TransportSummaryViewModel transportSummaryViewModel = getActivityViewModelProvider().get(TransportSummaryViewModel.class);
        return transportSummaryViewModel.getParent();
    }

    private PigInfoViewModel getViewModel() {
        // Scoped to this fragment, so onCreate and onCreateView share the same instance and
        // entity.
        return new ViewModelProvider(this).get(PigInfoViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().setEntity(Model.pigs.find(getPigId()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DialogTransportPigBinding binding = DialogTransportPigBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());
        // Bundle.getBoolean returns false when the "tailboard" key is absent.
        binding.setIsTailboard(getArguments().getBoolean("tailboard"));
        binding.locate.setOnClickListener(v -> locatePig());
        binding.remove.setOnClickListener(v -> {
            // Deletes every transportPigs row of this transport whose pigId matches, and only then
            // notifies the parent.
            getTransport().transportPigs(true).where(new Filter("transportPigs", "pigId").is(getPigId())).deleteAll();
            if (getParentFragment() instanceof Callback) {
                ((Callback) getParentFragment()).onPigRemoved();
            }
            dismiss();
        });
        return binding.getRoot();
    }

    private void locatePig() {
        // Reads only the earTag column of the pig with this id. The result is null when no such
        // pig exists or its tag is unset, and the error toast covers both cases.
        final String tagNumber = Model.pigs.where(new Filter("_id").is(getPigId())).scalar("earTag");
        if (tagNumber == null) {
            LeeOToastBuilder.showError(getActivity(), R.string.pig_cannot_locate);
            return;
        }

        // The locate dialog receives the ear tag as a string argument, not the pig id.
        final Bundle args = new Bundle();
        args.putString("nl.leeo.extra.TAG_NUMBER", tagNumber);
        final LocatePigDialogFragment dialog = new LocatePigDialogFragment();

        dialog.setArguments(args);
        dialog.show(requireActivity().getSupportFragmentManager(), "LocatePigDialog");
    }
}
