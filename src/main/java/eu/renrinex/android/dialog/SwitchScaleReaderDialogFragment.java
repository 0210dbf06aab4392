/*
 * Builds the list this dialog offers: the configured scale readers plus the current scale reader,
 * ordered by the scale last-connected comparator. createAdapter fills mConfiguredReaders through
 * loadDevices before the adapter wraps it. Picking a reader makes it the current scale reader,
 * starts a connection and dismisses the dialog.
 */
package eu.renrinex.android.dialog;

import android.content.Intent;

import eu.renrinex.android.ConnectScaleReaderActivity;
import eu.renrinex.android.adapter.PeripheralAdapter;
import eu.renrinex.android.adapter.ScaleReaderAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.scale.LastConnectedComparator;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchScaleReaderDialogFragment extends SwitchPeripheralDialogFragment<ScaleReader> {
    /**
     * Shared with the adapter as the same instance, and rebuilt in place by loadDevices.
     */
    private final List mConfiguredReaders = new ArrayList(16);

    @Override
    protected PeripheralAdapter createAdapter() {
        loadDevices();

        return new ScaleReaderAdapter(requireContext(), mConfiguredReaders);
    }

    protected void loadDevices() {
        mConfiguredReaders.clear();
        mConfiguredReaders.addAll(Scale.getConfiguredReaders(requireActivity()));
        final ScaleReader currentReader = Scale.getReader(requireContext());

        // The current reader is appended only when it is not already configured, so it is never
        // listed twice.
        if (currentReader != null && !mConfiguredReaders.contains(currentReader)) {
            mConfiguredReaders.add(currentReader);
        }

        // Sorting runs last, so an appended current reader is ordered along with the rest.
        Collections.sort(mConfiguredReaders, new LastConnectedComparator(requireContext()));
    }

    @Override
    protected void onDeviceSelected(ScaleReader device) {
        // Set as current before connecting, so the choice holds even if startConnect throws an
        // IOException.
        Scale.setReader(device);
        try {
            device.startConnect(false);
        } catch (IOException e) {
            // Connection errors are ignored here.
        }
        dismiss();
    }

    @Override
    protected CharSequence getAddNewDeviceText() {
        return getText(R.string.scaleReader_addNewDevice);
    }

    @Override
    protected void onAddNewDevice() {
        // Opens the scale connect screen in quick-add mode and closes this dialog.
        startActivity(new Intent(requireContext(), ConnectScaleReaderActivity.class).putExtra("nl.leeo.extra.QUICK_ADD", true));
        dismiss();
    }
}
