/*
 * Birth-flow step that records a breed registry code for the current piglet. The code can come
 * from a camera scan, using either the ML Kit contract or the ZXing-based BarcodeScanner, from
 * reader broadcasts, from manual entry, or be skipped. Every path ends in validateAndSave, which
 * rejects codes that are too long or already used by a living pig, stores the code on the
 * BirthViewModel piglet and moves to the next step. A scanned code that fails validation is put
 * into the manual field so the user can correct it.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.activity.ScanBarcodeActivity;
import eu.renrinex.android.databinding.FragmentBreedRegistryCodeBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.BirthViewModel;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class BreedRegistryCodeFragment extends BaseFragment {

    private FragmentBreedRegistryCodeBinding binding;
    private ActivityResultLauncher<String> barcodeScannerLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Result launchers must be registered before the fragment is started, so this happens in
        // onCreate; when ML Kit is disabled the launcher stays null and the click handler falls
        // back to BarcodeScanner.
        if (Preferences.isMLKitScannerEnabled(requireContext())) {
            this.barcodeScannerLauncher = registerForActivityResult(
                    new ScanBarcodeActivity.Contract(),
                    code -> {
                        // A null code means the scan was cancelled, so nothing happens.
                        if (code != null) {
                            onBarcodeScanned(code);
                        }
                    }
            );
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBreedRegistryCodeBinding.inflate(inflater, container, false);

        AlphanumericInput.initialize(requireContext(), binding.manualCode, binding.alphaNumericSwitch.alphaNumericSwitch, false, "BreedRegistryCode");

        binding.scanBarcode.setOnClickListener(v -> {
            if (barcodeScannerLauncher != null) {
                barcodeScannerLauncher.launch(null);
            } else {
                BarcodeScanner barcodeScanner = new BarcodeScanner(BreedRegistryCodeFragment.this);
                barcodeScanner.initiateScan();
            }
        });

        // Skipping saves null, which isValid always accepts, so the piglet gets no code.
        binding.skip.setOnClickListener(v -> validateAndSave(null));
        // Blank input becomes null, so confirming an empty or whitespace-only field acts like
        // skip.
        binding.confirmManualCode.setOnClickListener(v -> validateAndSave(Str.blankAsNull(binding.manualCode.getText().toString())));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while resumed and unregistered in onPause, so broadcasts
        // never reach a paused fragment.
        IntentFilter filter = new IntentFilter();
        filter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        filter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
        RFIDReader rfidReader = RFID.getReader(requireContext());
        // When the reader is this type, a barcode scan with a time limit starts as soon as the
        // screen resumes, with no key press needed.
        if (rfidReader instanceof ScanndyReader) {
            ((ScanndyReader) rfidReader).startBarcodeScan(15000); // 15 seconds
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the ZXing scan, and
        // those are passed on to super.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // A cancelled ZXing scan still parses, but only RESULT_OK carries contents.
            if (resultCode == Activity.RESULT_OK) {
                onBarcodeScanned(scanResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onBarcodeScanned(String barcode) {
        // Without a view, binding may point to a destroyed layout, so the scan is dropped; blank
        // scans are ignored as well.
        if (getView() == null || Str.isBlank(barcode) || Str.isBlank(barcode)) {
            return;
        }

        // A rejected scan is kept in the manual field, where it can be edited and confirmed with
        // confirmManualCode.
        if (!validateAndSave(barcode)) {
            binding.manualCode.setText(barcode);
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action cannot match either case and are ignored.
            if (intent.getAction() == null) return;

            switch (intent.getAction()) {
                case "nl.leeo.rfid.reader.action.BARCODE_SCANNED":
                    onBarcodeScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT"));
                    break;
                case "nl.leeo.rfid.reader.action.KEY_PRESSED":
                    RFIDReader reader = RFID.getReader(context);
                    // Only the key reported as "T" starts a new scan, using the reader's default
                    // duration instead of the time limit used in onResume.
                    if (reader instanceof ScanndyReader && Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T")) {
                        ((ScanndyReader) reader).startBarcodeScan();
                    }
                    break;
            }
        }
    };


    /**
     * Returns true once the code is stored and navigation has started, and false when validation
     * rejected it.
     */
    private boolean validateAndSave(String breedRegistryCode) {
        if (isValid(breedRegistryCode)) {
            BirthViewModel model = getActivityViewModelProvider().get(BirthViewModel.class);
            model.requireCurrentPiglet().breedRegistryCode(Str.blankAsNull(breedRegistryCode));
            NavFlowHelper.navigateToNextStep(requireContext(), model, NavHostFragment.findNavController(this));
            return true;
        } else {
            return false;
        }
    }

    private boolean isValid(String breedRegistryCode) {
        // Example: with a maximum of 10, an 11-character code plays the error sound, shows the
        // too-long toast and returns false without checking for duplicates.
        if (breedRegistryCode != null && breedRegistryCode.length() > getResources().getInteger(R.integer.max_breed_registry_code_length)) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.barcode_number_too_long, 3500, null);
            return false;
        }
        // Uniqueness is checked only against pigs that are alive and not removed, so a code from a
        // removed pig can be used again.
        if (breedRegistryCode != null && Model.pigs.alive().notRemoved().where("breedRegistryCode=?", breedRegistryCode).exists()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.pig_breed_registry_code_already_exists, 3500, null);
            return false;
        }
        return true;
    }
}
