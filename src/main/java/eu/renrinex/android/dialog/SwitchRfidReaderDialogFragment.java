/*
 * Builds the list this dialog offers: the configured RFID readers plus the current reader, sorted
 * by the last-connected comparator. The dialog also handles picking a reader or adding a new one.
 * createAdapter calls loadDevices before wrapping mConfiguredReaders, so the adapter gets a list
 * that is already filled. Picking a reader makes it the current reader, starts a connection and
 * closes the dialog.
 */
package eu.renrinex.android.dialog;

import android.content.Intent;

import eu.renrinex.android.ConnectRFIDReaderActivity;
import eu.renrinex.android.adapter.PeripheralAdapter;
import eu.renrinex.android.adapter.RFIDReaderAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.rfid.LastConnectedComparator;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchRfidReaderDialogFragment extends SwitchPeripheralDialogFragment<RFIDReader> {
    /**
     * The adapter receives this same list instance, and loadDevices refills it in place.
     */
    private final List mConfiguredReaders = new ArrayList(16);

    @Override
    protected PeripheralAdapter createAdapter() {
        loadDevices();

        return new RFIDReaderAdapter(requireContext(), mConfiguredReaders);
    }

    protected void loadDevices() {
        // Clearing first stops repeated loads from duplicating entries.
        mConfiguredReaders.clear();
        mConfiguredReaders.addAll(RFID.getConfiguredReaders(requireActivity()));
        final RFIDReader currentReader = RFID.getReader(requireContext());

        // The current reader may not be among the configured ones. It is appended only in that
        // case, so it appears once, judged by the reader's equals.
        if (currentReader != null && !mConfiguredReaders.contains(currentReader)) {
            mConfiguredReaders.add(currentReader);
        }

        // The list is sorted after the current reader is added, so that reader is also placed by
        // the comparator rather than left at the end.
        Collections.sort(mConfiguredReaders, new LastConnectedComparator(requireContext()));
    }

    @Override
    protected void onDeviceSelected(RFIDReader device) {
        // The reader becomes current before the connection attempt, so it stays selected even when
        // startConnect throws.
        RFID.setReader(device);
        try {
            device.startConnect(false);
        }
        catch (IOException | MissingAdapterException e) {
            // Connection errors are ignored here.
        }
        // The dialog is dismissed whether or not the connection attempt threw.
        dismiss();
    }

    @Override
    protected CharSequence getAddNewDeviceText() {
        return getText(R.string.rfidReader_addNewDevice);
    }

    @Override
    protected void onAddNewDevice() {
        // Opens the connect screen with the quick-add flag set to true, then closes this dialog.
        startActivity(new Intent(requireContext(), ConnectRFIDReaderActivity.class).putExtra("nl.leeo.extra.QUICK_ADD", true));
        dismiss();
    }
}
