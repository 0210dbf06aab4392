/*
 * Lets the user pick or scan the drug for a vaccination and edit its quantity, batch and expiry
 * date, keeping all of it in the DrugAdministrationData held by the activity-scoped
 * VaccinationViewModel. Barcodes can arrive by three routes: the ML Kit scan activity, the ZXing
 * fallback through onActivityResult, and reader broadcasts received while the fragment is resumed.
 * All three routes end in onBarcodeScanned, which parses GS1 data or checks a plain check-digit
 * code. Views are bound to the view model in onCreateView. The quantity unit label is refreshed
 * from the current drug in onViewCreated, on each drug change and in onResume.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.activity.ScanDrugActivity;
import eu.renrinex.android.barcode.gs1.GS1Barcode;
import eu.renrinex.android.barcode.gs1.GS1CheckDigitValidator;
import eu.renrinex.android.databinding.FragmentVaccinationSetupDrugsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.handler.SelectDrugHandler;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.model.DrugModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.VaccinationViewModel;
import eu.renrinex.android.widget.DateView;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class VaccinationSetupDrugsFragment extends BaseFragment {
    /**
     * Main-looper handler shared by both repeat listeners, so their repeated steps run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ActivityResultLauncher barcodeScannerLauncher;

    /**
     * Raises the quantity on each click or repeat step, but only while the fragment is resumed;
     * otherwise it reports false to RepeatedClickListener and leaves the data unchanged, so a held
     * button does not keep changing data after the fragment is paused.
     */
    private final RepeatedClickListener increaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform () {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getDrugAdministrationData().increaseQuantity();
                return true;
            }
            return false;
        }
    };

    /**
     * Mirror of increaseListener that lowers the quantity under the same resumed check.
     */
    private final RepeatedClickListener decreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform () {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getDrugAdministrationData().decreaseQuantity();
                return true;
            }
            return false;
        }
    };

    /**
     * Taken from the activity's provider, so the instance is scoped to the host activity and its
     * data outlives this fragment's views.
     */
    private VaccinationViewModel getViewModel() {
        return getActivityViewModelProvider().get(VaccinationViewModel.class);
    }

    /**
     * Used everywhere here instead of a stored field, so each call works on whatever data object
     * the view model currently holds.
     */
    private DrugAdministrationData getDrugAdministrationData() {
        return getViewModel().ensureData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Result launchers have to be registered before the fragment starts, so the preference is
        // read once per fragment creation; when it is off the field stays null and the scan button
        // falls back on ZXing.
        if (Preferences.isMLKitScannerEnabled(requireContext())) {
            barcodeScannerLauncher = registerForActivityResult(
                    new ScanDrugActivity.Contract(), barcode -> {
                        // A null barcode from the contract is ignored and the data is left as it
                        // was.
                        if (barcode != null) {
                            onBarcodeScanned(barcode);
                        }
                    }
            );
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * fragment is resumed.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // A key press starts a barcode scan only when the current reader is a
                // ScanndyReader and the key id extra equals "T"; other keys and other readers are
                // ignored.
                case "nl.leeo.rfid.reader.action.KEY_PRESSED":
                    RFIDReader rfidReader = RFID.getReader(context);
                    if (rfidReader instanceof ScanndyReader && Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T")) {
                        ((ScanndyReader) rfidReader).startBarcodeScan();
                    }
                    break;

                // The decoded text comes back in a later broadcast and takes the same path as
                // camera scans.
                case "nl.leeo.rfid.reader.action.BARCODE_SCANNED":
                    onBarcodeScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT"));
                    break;
            }
        }
    };

    /**
     * Tries the text first as a GS1 barcode with application identifiers, then as a plain code
     * that passes the GS1 check digit, and otherwise shows an invalid-barcode dialog; null input
     * does nothing. Setters are only called for identifiers present in the barcode.
     */
    private void onBarcodeScanned(String intentExtraContainingScannedBarcode) {
        VaccinationViewModel viewModel = getViewModel();
        String barcodeText = (intentExtraContainingScannedBarcode != null ? intentExtraContainingScannedBarcode : null);
        if (barcodeText != null) {
            DrugAdministrationData data = viewModel.ensureData();

            GS1Barcode barcode = new GS1Barcode(barcodeText);
            if (barcode.isValid()) {
                Sounds.play(6);
                // Both the raw text and the output of format() are stored.
                data.setBarcode(barcodeText, barcode.format());

                // Identifier 01 holds the GTIN, which is stored even when no drug matches it.
                if (barcode.contains(1)) {
                    String gtin = barcode.getStringValue(1);
                    data.setGTIN(gtin);

                    DrugModel drugModel = Model.drugs;
                    Long drugId = drugModel.filterOnGtin(gtin).scalarLong("drugs", "_id");
                    // When the 01 GTIN matches no drug, the GTIN under identifier 02 is tried
                    // next; for example, a barcode whose 01 value is unknown but whose 02 value is
                    // in the drugs table still selects that drug.
                    if (drugId == null && barcode.contains(2)) {
                        drugId = drugModel.filterOnGtin(barcode.getStringValue(2)).scalarLong("drugs", "_id");
                    }
                    // With no match in either lookup, the selected drug is left unchanged.
                    if (drugId != null) {
                        data.setDrugId(requireContext(), drugId);
                    }
                }

                if (barcode.contains(17)) {
                    // Identifier 17 is the expiry date; a null result from getDateValue clears the
                    // stored expiry instead of keeping the old one.
                    LocalDate expiresOn = barcode.getDateValue(17);
                    // The date becomes a Date at the start of that day in the device's default
                    // time zone.
                    data.setExpiresOn(expiresOn != null ? DateTimeUtils.toDate(expiresOn.atStartOfDay(ZoneId.systemDefault()).toInstant()) : null);
                }

                if (barcode.contains(11)) {
                    // Identifier 11 is the production date, converted the same way as the expiry.
                    LocalDate producedOn = barcode.getDateValue(11);
                    data.setProducedOn(producedOn != null ? DateTimeUtils.toDate(producedOn.atStartOfDay(ZoneId.systemDefault()).toInstant()) : null);
                }

                if (barcode.contains(10)) {
                    // Identifier 10 is the batch number.
                    data.setBatchNumber(barcode.getStringValue(10));
                }

                // Identifier 21 is the serial number, so the batch from 10 is kept.
                if (barcode.contains(21)) {
                    data.setSerialNumber(barcode.getStringValue(21));
                }
            } else {
                // Fallback for codes without identifiers: the whole text is checked by its GS1
                // check digit and, if valid, used both as the barcode and as the GTIN for the drug
                // lookup; setGTIN is not called on this path.
                GS1CheckDigitValidator GS1CheckValidator = new GS1CheckDigitValidator(barcodeText);
                if (GS1CheckValidator.isValid()) {
                    Sounds.play(6);
                    data.setBarcode(barcodeText, barcodeText);

                    Long drugId = Model.drugs.filterOnGtin(barcodeText).scalarLong("drugs", "_id");
                    if (drugId != null) {
                        data.setDrugId(requireContext(), drugId);
                    }
                } else {
                    // The dialog has only an OK button with no action, so the drug data stays as
                    // it was.
                    new LeeODialogBuilder(requireContext(), R.color.danger)
                            .setTitle(R.string.drug_administration_invalidBarcode_title)
                            .setMessage(R.string.drug_administration_invalidBarcode_error)
                            .setPositiveButton(android.R.string.ok, R.color.button_text_light, null, null)
                            .show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for results that do not belong to a ZXing scan, and those
        // go on to super; for ZXing results only RESULT_OK is handled and any other result code is
        // dropped.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    onBarcodeScanned(intentResult.getContents());
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the unit label from the current drug each time the screen resumes; when
        // getView is null, only the receiver is registered.
        Drug drug = getDrugAdministrationData().getDrug().get();
        View view = getView();
        if (view != null) {
            onDrugChanged(view, drug);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        filter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        // Paired with the unregister in onPause, so reader broadcasts only trigger barcode
        // handling while resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVaccinationSetupDrugsBinding binding = FragmentVaccinationSetupDrugsBinding.inflate(inflater, container, false);

        // Binding to the view lifecycle stops LiveData updates when the view is destroyed, even
        // while the fragment itself survives.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        // Attach the listeners for the repeatable buttons
        binding.drugAdministration.increaseQuantity.setOnClickListener(increaseListener);
        // Click and touch go to the same listener, so it can react to a single tap as well as to a
        // held button.
        binding.drugAdministration.increaseQuantity.setOnTouchListener(increaseListener);
        binding.drugAdministration.decreaseQuantity.setOnClickListener(decreaseListener);
        binding.drugAdministration.decreaseQuantity.setOnTouchListener(decreaseListener);

        binding.drugAdministration.setSelectDrugHandler(new SelectDrugHandler(this));

        binding.drugAdministration.scanBarcode.setOnClickListener((View clickView) -> {
            // When the new scanner is enabled, use it. Otherwise fall back on ZXing.
            if (barcodeScannerLauncher != null) {
                barcodeScannerLauncher.launch(null);
            } else {
                BarcodeScanner scanner = new BarcodeScanner(VaccinationSetupDrugsFragment.this);
                scanner.initiateScan();
            }
        });

        // Support the option to switch between numeric and alphanumeric input.
        AlphanumericInput.initialize(
                requireContext(),
                binding.drugAdministration.batchNumber,
                binding.drugAdministration.batchNumberInputTypeSwitch.alphaNumericSwitch,
                false,
                null);

        // The expiry picker opens in text input mode and only allows dates between
        // DateHelper.ago(1, 1) and DateHelper.fromNow(10, 1). Each bound is turned into a UTC date
        // and epoch milliseconds, because MaterialDatePicker constraints work in UTC milliseconds.
        binding.drugAdministration.expiresOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
            @Override
            public void configurePicker (@NonNull MaterialDatePicker.Builder<Long> builder) {
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                constraintsBuilder.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(1, 1)).getTime());
                constraintsBuilder.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.fromNow(10, 1)).getTime());
                builder.setCalendarConstraints(constraintsBuilder.build());
                builder.setInputMode(MaterialDatePicker.INPUT_MODE_TEXT);
            }
        });
        // A picked date overwrites any expiry taken from a scanned barcode, and a later scan
        // overwrites a picked date, since both call setExpiresOn.
        binding.drugAdministration.expiresOn.setOnDateChangeListener((DateView view, Date value) -> {
            getDrugAdministrationData().setExpiresOn(value);
        });

        // Next moves on to the confirm destination without checking the drug data here.
        binding.nextButton.setOnClickListener((clickView) -> navigate(VaccinationSetupDrugsFragmentDirections.confirm()));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final DrugAdministrationData drugAdministrationData = getDrugAdministrationData();

        // Observed against the view lifecycle; the getView check covers callbacks that arrive when
        // no view exists.
        PerformableActionData.observe(getViewLifecycleOwner(), drugAdministrationData.getDrug(), (Drug drug) -> {
            View currentView = getView();
            if (currentView != null) {
                onDrugChanged(currentView, drug);
            }
        });
        // Called once directly, so the label shows the current drug's unit at once instead of
        // waiting for a change.
        onDrugChanged(view, drugAdministrationData.getDrug().get());
    }

    /**
     * Maps the two known unit codes to localized strings and shows any other unit text as it is
     * (for example "dose" appears unchanged); the label is cleared when no drug is selected.
     */
    private void onDrugChanged(View view, Drug drug) {
        TextView quantityUnit = view.findViewById(R.id.drug_quantity_unit);

        if (drug != null) {
            switch (drug.unit()) {
                case "milliliter":
                    quantityUnit.setText(R.string.milliliters);
                    break;

                case "milligram":
                    quantityUnit.setText(R.string.milligrams);
                    break;

                default:
                    quantityUnit.setText(drug.unit());
                    break;
            }
        } else {
            quantityUnit.setText(null);
        }
    }

}
