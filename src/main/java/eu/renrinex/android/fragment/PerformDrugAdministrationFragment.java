/*
 * Lets the user enter one drug administration (drug, quantity, expiry, batch and barcode) into a
 * DrugAdministrationData held by the activity-scoped PerformableActionViewModel, so the data
 * outlives the fragment and is shared with other readers of that view model. Barcodes come from
 * the camera scanner launcher, from the zxing integration through onActivityResult, or from local
 * reader broadcasts, and all of them pass through onBarcodeScanned, which fills the data fields.
 * Inside a PerformActionActivity the next button drives onConfirmClicked and validation. Elsewhere
 * an optional save button hands the built DrugAdministration to the hosting activity's Callback.
 * The broadcast receiver is registered only between onResume and onPause.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PerformActionActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.activity.ScanDrugActivity;
import eu.renrinex.android.barcode.gs1.GS1Barcode;
import eu.renrinex.android.barcode.gs1.GS1CheckDigitValidator;
import eu.renrinex.android.databinding.FragmentDrugAdministrationBinding;
import eu.renrinex.android.databinding.FragmentPerformDrugAdministrationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.handler.SelectDrugHandler;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.performable_action.data.TreatmentData;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.widget.DateView;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class PerformDrugAdministrationFragment extends PerformableActionConfigurationBaseFragment {

    /**
     * Implemented by the hosting activity when the fragment is used outside PerformActionActivity;
     * save() casts getActivity() to this type and passes it the built administration.
     */
    public interface Callback {
        void onAdminister(PerformDrugAdministrationFragment sender, @NonNull DrugAdministration administration);
    }

    /**
     * Main-looper handler shared by both repeat listeners, so repeated quantity steps run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Steps the quantity up on every perform() call from RepeatedClickListener; once the fragment
     * drops below RESUMED it returns false and leaves the quantity alone, so no change lands after
     * the fragment pauses during a hold.
     */
    private final RepeatedClickListener increaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getAdminData().increaseQuantity();
                return true;
            }
            return false;
        }
    };

    /**
     * Same as increaseListener but decreasing, with the same RESUMED check.
     */
    private final RepeatedClickListener decreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getAdminData().decreaseQuantity();
                return true;
            }
            return false;
        }
    };

    /**
     * Handles the two reader broadcasts registered in onResume: scanned barcode text takes the
     * same path as camera scans, and a key press whose id is "T" starts a barcode scan, but only
     * when the current reader is a ScanndyReader.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch(intent.getAction()) {
                case "nl.leeo.rfid.reader.action.BARCODE_SCANNED":
                    onBarcodeScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT"));
                    break;
                case "nl.leeo.rfid.reader.action.KEY_PRESSED":
                    RFIDReader reader = RFID.getReader(context);
                    if ((reader instanceof ScanndyReader) && Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T")) {
                        ((ScanndyReader)reader).startBarcodeScan();
                    }
                    break;
            }
        }
    };

    /**
     * Shows the save button by default when no ShowOK argument is given.
     */
    private boolean showOkButton() {
        return getBooleanArgument("ShowOK", true);
    }

    /**
     * Treatment data never lets the user change the drug; otherwise the DrugEditable argument
     * decides, and it defaults to editable only when no DrugId argument was passed, e.g. DrugId 42
     * without DrugEditable gives false.
     */
    private boolean isDrugEditable() {
        if (getAdminData() instanceof TreatmentData) {
            return false;
        }
        Long drugId = getLongArgument("DrugId");
        return getBooleanArgument("DrugEditable", drugId == null);
    }

    /**
     * Returns null when DefaultQuantity is absent; the containsKey check is needed because
     * Bundle.getFloat returns 0 for a missing key, which would be indistinguishable from a real 0.
     */
    private Float getDefaultQuantity() {
        Float result = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("DefaultQuantity")) {
                result = arguments.getFloat("DefaultQuantity");
            }
        }
        return result;
    }

    /**
     * Creates and stores a plain DrugAdministrationData the first time nothing is present, so
     * every caller in this fragment works on the same instance; the cast assumes any data already
     * present is a DrugAdministrationData.
     */
    public DrugAdministrationData getAdminData() {
        PerformableActionViewModel vm = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        DrugAdministrationData adminData = (DrugAdministrationData)vm.getData();
        if (adminData == null) {
            vm.setData(adminData = new DrugAdministrationData());
        }
        return adminData;
    }

    /**
     * Set only when the ML Kit scanner preference is on; while null, the scan button falls back to
     * BarcodeScanner and results arrive in onActivityResult.
     */
    private ActivityResultLauncher barcodeScannerLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DrugAdministrationData adminData = getAdminData();

        // registerForActivityResult has to be called while the fragment is being created, which is
        // why the launcher is set up here and not in the click handler.
        if (Preferences.isMLKitScannerEnabled(requireContext())) {
            barcodeScannerLauncher = registerForActivityResult(new ScanDrugActivity.Contract(), result -> {
                final String barcode = result;
                if (barcode != null) {
                    onBarcodeScanned(barcode);
                }
            });
        }

        // Arguments are applied only on a fresh create; after recreation the view model already
        // holds the user's edits, which these defaults would overwrite.
        if (savedInstanceState == null) {
            Float quantity = getDefaultQuantity();
            if (quantity != null) {
                adminData.setQuantity(quantity);
            }

            Long drugId = getLongArgument("DrugId");
            if (drugId != null) {
                adminData.setDrugId(requireContext(), drugId);
            } else {
                // Without a DrugId argument, a drug already in the data is reloaded, passing true,
                // when its government code or withdrawal period is still missing, so those fields
                // get filled in.
                if ((adminData.getDrugId().get() != null) && ((adminData.getDrugGovernmentCode().get() == null) || (adminData.getWithdrawalPeriod().get() == null))) {
                    adminData.setDrugId(requireContext(), adminData.getDrugId().get(), true);
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final DrugAdministrationData adminData = getAdminData();

        final FragmentPerformDrugAdministrationBinding binding = FragmentPerformDrugAdministrationBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData(adminData);
        binding.setDrugUnmodifiable(!isDrugEditable());
        binding.drugAdministration.increaseQuantity.setOnClickListener(increaseListener);
        binding.drugAdministration.increaseQuantity.setOnTouchListener(increaseListener);
        binding.drugAdministration.decreaseQuantity.setOnClickListener(decreaseListener);
        binding.drugAdministration.decreaseQuantity.setOnTouchListener(decreaseListener);

        // The treatment and step are looked up in the model; a missing step id falls back to the
        // treatment's first step, and an unknown treatment gives a null step instead of a crash.
        if (adminData instanceof TreatmentData) {
            TreatmentData treatmentData = (TreatmentData)adminData;
            Long treatmentId = treatmentData.treatmentId().get();
            if (treatmentId != null) {
                Long treatmentStepId = treatmentData.treatmentStepId().get();
                Treatment treatment = Model.treatments.find(treatmentId);
                binding.setTreatment(treatment);
                if (treatmentStepId != null) {
                    binding.setTreatmentStep(treatment == null ? null : treatment.steps().find(treatmentStepId));
                } else {
                    binding.setTreatmentStep(treatment == null ? null : treatment.steps().first());
                }
            }
            binding.setTreatmentData(treatmentData);
        }


        // Only an editable drug gets a select handler; otherwise the drug field offers no
        // selection.
        if (isDrugEditable()) {
            binding.drugAdministration.setSelectDrugHandler(new SelectDrugHandler(this));
        }

        // Prefers the registered launcher; the BarcodeScanner fallback delivers its result through
        // onActivityResult below.
        binding.drugAdministration.scanBarcode.setOnClickListener(view -> {
            if (barcodeScannerLauncher != null) {
                barcodeScannerLauncher.launch(null);
            } else {
                BarcodeScanner scanner = new BarcodeScanner(PerformDrugAdministrationFragment.this);
                scanner.initiateScan();
            }
        });

        // Limits the expiry picker to the window between DateHelper.ago(1, 1) and
        // DateHelper.fromNow(10, 1), converted to UTC milliseconds as CalendarConstraints expects,
        // and opens it in text input mode.
        binding.drugAdministration.expiresOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
            @Override
            public void configurePicker(MaterialDatePicker.Builder pickerBuilder) {
                CalendarConstraints.Builder constraintBuilder = new CalendarConstraints.Builder();
                constraintBuilder.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(1, 1)).getTime());
                constraintBuilder.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.fromNow(10, 1)).getTime());
                pickerBuilder.setCalendarConstraints(constraintBuilder.build())
                        .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT);
            }
        });
        // Picked dates go back into the shared data so they survive recreation.
        binding.drugAdministration.expiresOn.setOnDateChangeListener((v, date) -> {
            getAdminData().setExpiresOn(date);
        });

        // Inside PerformActionActivity the bottom button confirms through onConfirmClicked and
        // reads "confirm" when exactly one pig is selected, and the inner save button is hidden;
        // anywhere else the bottom button is hidden and the save button appears only if ShowOK
        // allows it.
        if ((getActivity() instanceof PerformActionActivity)) {
            if (getPigSelection().getModel().count() == 1) {
                binding.next.setText(R.string.confirm);
            }
            binding.next.setOnClickListener(this::onConfirmClicked);
            binding.drugAdministration.saveButton.setVisibility(View.GONE);
        } else {
            binding.next.setVisibility(View.GONE);
            if (showOkButton()) {
                binding.drugAdministration.saveButton.setOnClickListener(v -> save());
                binding.drugAdministration.saveButton.setVisibility(View.VISIBLE);
            } else {
                binding.drugAdministration.saveButton.setVisibility(View.GONE);
            }
        }
        // Connects the batch number field to its input-type switch through AlphanumericInput.
        AlphanumericInput.initialize(requireContext(), binding.drugAdministration.batchNumber, binding.drugAdministration.batchNumberInputTypeSwitch.alphaNumericSwitch, false, null);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DrugAdministrationData adminData = getAdminData();
        // Refreshes the unit text on every drug change; getView() is checked so the update is
        // skipped when no view exists.
        observe(getViewLifecycleOwner(), adminData.getDrug(), (drug) -> {
            View v = getView();
            if (v != null) {
                onDrugChanged(v, drug);
            }
        });
        // Initial call so the unit shows before any change is observed.
        onDrugChanged(view, adminData.getDrug().get());
    }

    /**
     * Maps the two known unit strings to localized resource text and shows any other unit as it
     * is, e.g. "milligram" shows R.string.milligrams while "tablet" shows "tablet"; a null drug
     * clears the text.
     */
    private void onDrugChanged(View view, Drug drug) {
        TextView unitText = view.findViewById(R.id.drug_quantity_unit);
        if (drug != null) {
            switch(drug.unit()) {
                case "milliliter":
                    unitText.setText(R.string.milliliters);
                    break;
                case "milligram":
                    unitText.setText(R.string.milligrams);
                    break;
                default:
                    unitText.setText(drug.unit());
            }
        } else {
            unitText.setText(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trigger this to update the quantity unit display
        Drug drug = getAdminData().getDrug().get();
        View view = getView();
        if (view != null) {
            onDrugChanged(view, drug);
        }

        // Registered here and unregistered in onPause, so reader events reach only a resumed
        // fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Tries the text first as a full GS1 barcode, then as a bare code with a valid GS1 check
     * digit, and finally offers to keep the unreadable text as a remark.
     */
    private void onBarcodeScanned(String barcode) {
        final DrugAdministrationData adminData = getAdminData();
        GS1Barcode gs1Barcode = new GS1Barcode(barcode);
        if (gs1Barcode.isValid()) {
            Sounds.play(6);
            // Stores the raw text together with its formatted form, and the value under identifier
            // 1 becomes the GTIN.
            adminData.setBarcode(barcode, gs1Barcode.format());
            adminData.setGTIN(gs1Barcode.getStringValue(1));
            // Looks up the drug by the identifier 1 value, then by identifier 2 if the barcode has
            // one; when neither matches, the current drug stays as it was.
            if (isDrugEditable()) {
                Long drugId = Model.drugs.filterOnGtin(gs1Barcode.getStringValue(1)).scalarLong("drugs", "_id");
                if ((drugId == null) && (gs1Barcode.contains(2))) {
                    drugId = Model.drugs.filterOnGtin(gs1Barcode.getStringValue(2)).scalarLong("drugs", "_id");
                }
                if (drugId != null) {
                    adminData.setDrugId(requireContext(), drugId);
                }
            }

            // Identifiers 17 and 11 become the expiry and production dates at local midnight in
            // the system zone; a null date value clears the field instead of keeping the old one.
            if (gs1Barcode.contains(17)) {
                LocalDate expiresOn = gs1Barcode.getDateValue(17);
                adminData.setExpiresOn(expiresOn == null ? null : DateTimeUtils.toDate(expiresOn.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            }

            if (gs1Barcode.contains(11)) {
                LocalDate producedOn = gs1Barcode.getDateValue(11);
                adminData.setProducedOn(producedOn == null ? null : DateTimeUtils.toDate(producedOn.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            }

            // Identifiers 10 and 21 fill the batch and serial numbers; when an identifier is
            // absent, the earlier value stays.
            if (gs1Barcode.contains(10)) {
                adminData.setBatchNumber(gs1Barcode.getStringValue(10));
            }
            if (gs1Barcode.contains(21)) {
                adminData.setSerialNumber(gs1Barcode.getStringValue(21));
            }
        } else {
            GS1CheckDigitValidator cdValidator = new GS1CheckDigitValidator(barcode);
            if (cdValidator.isValid()) {
                Sounds.play(6);
                // A plain code is stored as both the raw and the formatted barcode, and when the
                // drug is editable it is also tried directly as a GTIN.
                adminData.setBarcode(barcode, barcode);
                if (isDrugEditable()) {
                    Long drugId = Model.drugs.filterOnGtin(barcode).scalarLong("drugs", "_id");
                    if (drugId != null) {
                        adminData.setDrugId(requireContext(), drugId);
                    }
                }
            } else {
                // Neither form is valid, so the user may store the text as a remark; choosing no
                // changes nothing.
                new LeeODialogBuilder(requireContext(), R.color.info)
                        .setTitle(R.string.drug_administration_invalidBarcode_title)
                        .setMessage(getString(R.string.drug_administration_invalidBarcode_remarkMessage, barcode))
                        .setNegativeButton(R.string.no, null, null)
                        .setPositiveButton(R.string.yes, null, (dialog, __) -> {
                            adminData.setRemark(barcode);
                            dialog.dismiss();
                        })
                        .show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the zxing scan, and
        // those go to super; a non-OK result from the scan is dropped.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (resultCode == Activity.RESULT_OK) {
                onBarcodeScanned(result.getContents());
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports through onValidated: a quantity of zero or less fails with an error toast, and a
     * positive quantity passes. A missing quantity asks for confirmation, where yes passes and no
     * cancels the dialog, whose cancel listener then reports false.
     */
    @Override
    protected void validate() {
        DrugAdministrationData adminData = getAdminData();
        Float quantity = adminData.getQuantity().get();
        if (quantity != null && quantity <= 0) {
            LeeOToastBuilder.showError(requireContext(), R.string.drug_administration_quantity_zero);
            onValidated(false);
            return;
        }

        if (adminData.getQuantity().get() != null) {
            onValidated(true);
        } else {
            new LeeODialogBuilder(requireContext(), R.color.warning)
                    .setMessage(R.string.drug_administration_without_quantity_confirmation)
                    .setPositiveButton(R.string.yes, null, (dialog, __) -> {
                        onValidated(true);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.no, null, (dialog, __) -> dialog.cancel())
                    .setOnCancelListener((dialog) -> {
                        onValidated(false);
                    })
                    .show();
        }
    }

    /**
     * The pig treatment id comes only from the arguments and is not part of the edited data.
     */
    private Long getPigTreatmentId() {
        return getLongArgument("nl.leeo.extra.PIG_TREATMENT_ID");
    }

    /**
     * Builds a new entity from the current data on each call; only barcode, drug id, quantity and
     * pig treatment id are copied into it.
     */
    @Nullable
    public DrugAdministration getDrugAdministration() {
        final DrugAdministrationData adminData = getAdminData();
        DrugAdministration administration = new DrugAdministration();
        administration.barcode(adminData.getBarcode().get());
        administration.drugId(adminData.getDrugId().get());
        administration.quantity(adminData.getQuantity().get());
        administration.pigTreatmentId(getPigTreatmentId());

        return administration;
    }

    /**
     * Shows an administration's unit and quantity directly in a FragmentDrugAdministrationBinding
     * found on this fragment's root view; it does nothing when there is no view or the root is
     * bound to another binding type.
     */
    public void setDrugAdministration(DrugAdministration administration) {
        final View view = getView();
        if (view == null) {
            return;
        }
        ViewDataBinding found = DataBindingUtil.findBinding(view);
        if (!(found instanceof FragmentDrugAdministrationBinding)) {
            return;
        }
        FragmentDrugAdministrationBinding binding = (FragmentDrugAdministrationBinding)found;

        Drug drug = administration.drug();
        binding.drugQuantityUnit.setText(drug == null ? null : drug.unit());

        TextView txtQuantity = binding.drugQuantity;
        // Whole numbers print without a fraction, e.g. 2.0 shows "2" while 2.5 shows "2.5".
        if (administration.quantity() == null) {
            txtQuantity.setText(null);
        } else if (administration.quantity() == administration.quantity().intValue()) {    // No fraction
            txtQuantity.setText(String.valueOf(administration.quantity().intValue()));
        } else {
            txtQuantity.setText(String.valueOf(administration.quantity()));
        }
    }

    /**
     * Passes the built administration to the hosting activity, and the cast requires that activity
     * to implement Callback.
     */
    private void save() {
        DrugAdministration administration = getDrugAdministration();
        if (administration != null) {
            ((Callback)getActivity()).onAdminister(this, administration);
        }
    }
}
