/*
 * Shows a tag scanning dialog that runs a ScanTagModule. Scanned RFID tags, scanned barcodes,
 * barcode requests and manual entry requests go to a Callback. onCreate hands the module to the
 * activity-scoped ScanTagViewModel, and the data-bound layout uses that view model with this
 * fragment as handler. The reader starts in onResume and stops when a tag arrives or the dialog is
 * dismissed. Reader broadcasts are handled only between onResume and onPause.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.PartialScanTagBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import nl.elvevex.android.shared.util.Obj;

public class ScanTagDialogFragment extends BaseDialogFragment implements ScanTagHandler {
    /**
     * The module is built at field initialization with this fragment as owner. A scanned tag stops
     * the reader before it is forwarded to the Callback.
     */
    private final ScanTagModule scanTagModule = new ScanTagModule(this, new ScanTagModule.Callback() {
        @Override
        public void onTagScanned(ScanTagModule module, String tag) {
            module.stopReader();
            ScanTagDialogFragment.this.onTag(tag);
        }

        @Override
        public void enableBluetooth() {
            // Asks BluetoothHelper to turn Bluetooth on, passing this fragment, true and 0.
            BluetoothHelper.setEnabled(ScanTagDialogFragment.this, true, 0);
        }
    });

    private PartialScanTagBinding binding;

    /**
     * Receives the dialog's results. It is looked up anew by getCallback for every event.
     */
    public interface Callback {
        void onTagScanned(ScanTagDialogFragment dialog, String tag);
        void onBarcodeScanned(ScanTagDialogFragment dialog, String barcode);
        void onScanBarcode(ScanTagDialogFragment dialog);
        void onManualEntry(ScanTagDialogFragment module);
    }

    /**
     * Gates both barcode broadcast paths on the pig barcode preference, and subclasses may
     * override it.
     */
    protected boolean isBarcodeScanningEnabled() {
        return Preferences.isPigBarcodeScanningEnabled(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is activity-scoped, so onCreateView binds this same instance to the
        // layout.
        ScanTagViewModel scanTagViewModel = getActivityViewModelProvider().get(ScanTagViewModel.class);
        scanTagViewModel.setModule(scanTagModule);
        scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_md));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PartialScanTagBinding.inflate(inflater, container, false);
        // Ties the binding's observation to the view lifecycle rather than the fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setHandler(this);
        binding.setScanTagModel(getActivityViewModelProvider().get(ScanTagViewModel.class));

        return binding.getRoot();
    }

    @Override
    public void startSettingsActivity() {
    }

    /**
     * Prefers the target fragment, then the parent fragment, then casts the activity. The result
     * is null only when there is no activity, and every caller checks for null.
     */
    private Callback getCallback() {
        Fragment fragment = getTargetFragment();
        if (fragment instanceof Callback)
            return (Callback) fragment;

        fragment = getParentFragment();
        if (fragment instanceof Callback) {
            return (Callback) fragment;
        }

        return (Callback) getActivity();
    }

    private void onTag(String tag) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.onTagScanned(this, tag);
        }
    }

    private void onBarcodeScanned(String barcode) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.onBarcodeScanned(this, barcode);
        }
    }

    @Override
    public void startBarcodeScanner() {
        Callback callback = getCallback();

        if (callback != null) {
            callback.onScanBarcode(this);
        }
    }

    @Override
    public void startManualTagSearch() {
        Callback callback = getCallback();

        if (callback != null) {
            callback.onManualEntry(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the reader on dismissal, since onPause only removes the broadcast receiver.
        scanTagModule.stopReader();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the reader whenever the dialog resumes, including after a scanned tag stopped it.
        scanTagModule.startReader();
        registerReaderReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReaderReceiver();
    }

    protected void registerReaderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        filter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, filter);
    }

    protected void unregisterReaderReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) { return; }

            // A barcode broadcast is forwarded with its BARCODE_TEXT extra only while barcode
            // scanning is enabled.
            if (action.equals("nl.leeo.rfid.reader.action.BARCODE_SCANNED")) {
                if (isBarcodeScanningEnabled()) {
                    ScanTagDialogFragment.this.onBarcodeScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT"));
                }

            } else if (action.equals("nl.leeo.rfid.reader.action.KEY_PRESSED")) {
                // Key id T starts a barcode scan when barcode scanning is enabled and the reader
                // is a ScanndyReader, first calling pauseReader(5000) on the tag reader.
                if (Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T") && isBarcodeScanningEnabled()) {
                    RFIDReader reader = RFID.getReader(context);
                    if (reader instanceof ScanndyReader) {
                        pauseReader(5000);
                        ((ScanndyReader) reader).startBarcodeScan();
                    }
                }
            }
        }
    };

    /**
     * Public pass-throughs that let other code start or pause the module's reader.
     */
    public void startReader() {
        scanTagModule.startReader();
    }

    public void pauseReader() {
        scanTagModule.pauseReader();
    }

    public void pauseReader(int millis) {
        scanTagModule.pauseReader(millis);
    }
}
