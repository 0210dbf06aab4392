/*
 * Hosts RFID tag reading, barcode scanning and manual pig search for a screen, and hands each
 * result to the subclass through four abstract hooks. A ScanTagModule does the reading and reports
 * tags through a callback. A ScanTagViewModel is given that module and holds icon size, the
 * barcode flag and group reading. Barcodes arrive from three places: the ML Kit launcher, the
 * zxing IntentIntegrator result, and local broadcasts from a hardware reader. All three go through
 * onBarcodeScanned, which splits pig URLs from plain codes. The broadcast receiver is active only
 * between onResume and onPause, and the reader restarts on resume unless the arguments turn that
 * off.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.RFIDReaderActivity;
import eu.renrinex.android.activity.ScanPigActivity;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.dialog.PigSearchDialog;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.util.Objects;
import java.util.regex.Matcher;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public abstract class AbsScanTagFragment extends BaseFragment implements ScanTagHandler, EarTagIssueDialogFragment.OnCancelListener {
    /**
     * Set only in onCreate, and only when the ML Kit scanner preference is on; while it is null,
     * startBarcodeScanner falls back to the zxing scanner.
     */
    private ActivityResultLauncher<String> barcodeScannerLauncher;

    /**
     * Picks the icon size from the smallest screen width. For example, 411dp is below 600 and
     * gives the md size, while 600dp or more gives the lg size.
     */
    protected int getDefaultIconSize() {
        if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
            return getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_md);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_lg);
        }
    }

    protected ScanTagViewModel getScanTagViewModel() {
        return getFragmentViewModelProvider().get(ScanTagViewModel.class);
    }

    public void setReadTagText(CharSequence text) {
        getScanTagViewModel().setScanTagText(text);
    }

    /**
     * Created once with the fragment. Its callback sends scanned tags to the abstract onTagScanned
     * and asks BluetoothHelper to turn Bluetooth on when the module requests it.
     */
    private final ScanTagModule module = new ScanTagModule(this, new ScanTagModule.Callback() {
        @Override
        public void onTagScanned(ScanTagModule module, String tag) {
            AbsScanTagFragment.this.onTagScanned(tag);
        }

        @Override
        public void enableBluetooth() {
            BluetoothHelper.setEnabled(AbsScanTagFragment.this, true, 0);
        }
    });

    public ScanTagModule getModule() {
        return module;
    }

    protected boolean isMultiReadEnabled() {
        return module.isGroupReadingEnabled();
    }

    public void setMultiReadEnabled(boolean value) {
        module.setGroupReadingEnabled(value);
    }

    /**
     * Defaults to true when the fragment has no arguments, or when the arguments lack the key.
     */
    protected boolean startReaderOnResume() {
        Bundle args = getArguments();
        return args == null || args.getBoolean("nl.leeo.extra.START_READER_ON_RESUME", true);
    }

    protected boolean isBarcodeScanningEnabled() {
        return Preferences.isPigBarcodeScanningEnabled(requireContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the view model already reports group reading as on, the new module adopts it. Icon
        // size and the barcode flag are set only while still null, so existing values are kept.
        final ScanTagViewModel viewModel = getScanTagViewModel();
        LiveData<Boolean> groupReadingEnabled = viewModel.getIsGroupReadingEnabled();
        if (groupReadingEnabled != null && Objects.equals(groupReadingEnabled.getValue(), true)) {
            module.setGroupReadingEnabled(true);
        }

        viewModel.setModule(module);

        if (viewModel.getIconSize().getValue() == null) {
            viewModel.setIconSize(getDefaultIconSize());
        }

        if (viewModel.getAllowBarcodeScanning().getValue() == null) {
            viewModel.setAllowBarcodeScanning(isBarcodeScanningEnabled());
        }

        // registerForActivityResult must be called before the fragment is started, which is why it
        // happens here and not when the scan is launched. A null result, such as a cancelled scan,
        // is ignored.
        if (Preferences.isMLKitScannerEnabled(requireContext())) {
            barcodeScannerLauncher = registerForActivityResult(new ScanPigActivity.Contract(), result -> {
                if (result != null) {
                    onBarcodeScanned(result.getBarcode());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReaderReceiver();
        if (startReaderOnResume()) {
            startReader();
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause so that no reader broadcast reaches a fragment that is
        // pausing.
        unregisterReaderReceiver();
        super.onPause();
    }

    /**
     * Resumes reading after the ear tag issue dialog is cancelled, under the same argument check
     * as onResume.
     */
    @Override
    public void onCancel(EarTagIssueDialogFragment dialog) {
        if (startReaderOnResume()) {
            startReader();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not the integrator's, so
        // those results go on to super. A zxing result with a non-OK result code is consumed
        // without a callback.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanResult != null) {
            if (resultCode == Activity.RESULT_OK) {
                onBarcodeScanned(scanResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The pattern must match the whole string. If it does, only capture group 1 goes to onSyncId;
     * anything else goes to onBarcode unchanged.
     */
    private void onBarcodeScanned(String barcode) {
        final Matcher pigUrlMatcher = ScanPigHelper.PIG_URL_PATTERN.matcher(barcode);
        if (pigUrlMatcher.matches()) {
            onSyncId(pigUrlMatcher.group(1));
        } else {
            onBarcode(barcode);
        }
    }

    /**
     * Subclass hooks for plain barcodes, manual search text, sync ids taken from pig URLs, and
     * RFID tag ids.
     */
    abstract void onBarcode(@NonNull String barcode);

    abstract void onSearch(@NonNull String search);

    abstract void onSyncId(@NonNull String syncId);

    abstract void onTagScanned(@NonNull String tagId);

    @Override
    public void startManualTagSearch() {
        final PigSearchDialog dialog = new PigSearchDialog(getActivity(), (dialog1, search) -> onSearch(search));
        // Pauses only if the reader was active or already paused. Only cancelling the dialog
        // restarts the reader; a submitted search leaves it paused.
        if (isReading() || isReadingPaused()) {
            pauseReader();
            dialog.setOnCancelListener(v -> startReader());
        }
        dialog.show(getActivity());
    }

    @Override
    public void startBarcodeScanner() {
        if (barcodeScannerLauncher != null) {
            barcodeScannerLauncher.launch(null);
        } else {
            new BarcodeScanner(this).initiateScan();
        }
    }

    @Override
    public void startSettingsActivity() {
        startActivity(new Intent(getActivity(), RFIDReaderActivity.class));
    }

    /**
     * Listens for the hardware key and barcode actions over LocalBroadcastManager; onResume and
     * onPause pair this call with unregisterReaderReceiver.
     */
    protected void registerReaderReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        filter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    protected void unregisterReaderReceiver() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "nl.leeo.rfid.reader.action.KEY_PRESSED": {
                    // Acts only on key id "T" with barcode scanning enabled and a ScanndyReader.
                    // It pauses RFID reading for 5000 before starting the reader's barcode scan,
                    // so tag reads do not overlap the scan.
                    if (Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T") && isBarcodeScanningEnabled()) {
                        final RFIDReader reader = RFID.getReader(context);
                        if (reader instanceof ScanndyReader) {
                            pauseReader(5000);
                            ((ScanndyReader) reader).startBarcodeScan();
                        }
                    }
                    break;
                }
                case "nl.leeo.rfid.reader.action.BARCODE_SCANNED": {
                    // Empty or missing barcode text is dropped; otherwise it takes the same pig
                    // URL check as the camera scanners.
                    if (isBarcodeScanningEnabled()) {
                        final String barcode = intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT");
                        if (!Str.isEmpty(barcode)) {
                            onBarcodeScanned(barcode);
                        }
                    }
                    break;
                }
            }
        }
    };

    public void startReader() {
        module.startReader();
    }

    public void stopReader() {
        module.stopReader();
    }

    public void pauseReader() {
        module.pauseReader();
    }

    public void pauseReader(int millis) {
        module.pauseReader(millis);
    }

    /**
     * Reports module.isEnabled; startManualTagSearch uses this together with isReadingPaused to
     * decide whether to pause.
     */
    public boolean isReading() {
        return module.isEnabled();
    }

    public boolean isReadingPaused() {
        return module.isPaused();
    }
}
