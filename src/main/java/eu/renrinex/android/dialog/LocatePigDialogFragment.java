/*
 * Lets the user check, by RFID scan, that a tag matches the tag number passed in the fragment
 * arguments. A ScanTagModule field receives each scan and compares it with that number. On a match
 * it plays one sound and a success ripple, otherwise a different sound and a danger ripple.
 * onCreateView attaches the module to the activity-scoped ScanTagViewModel and limits input to
 * RFID. onResume starts the reader.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.DialogLocatePigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

import nl.elvevex.android.shared.util.Obj;

public class LocatePigDialogFragment extends BaseDialogFragment {

    /**
     * Created along with the fragment, so the module exists before onCreateView hands it to the
     * view model.
     */
    final ScanTagModule mScanTagModule = new ScanTagModule(this, new ScanTagModule.Callback() {
        @Override
        public void onTagScanned(ScanTagModule module, String tagNumber) {
            // The view can be null once it has been destroyed. The sound still plays, but the
            // ripple is skipped.
            final View view = getView();
            // Pauses reading for the short delay from the RFID preferences after every scan,
            // whether it matched or not.
            module.pauseReader(RFIDPreferences.getShortDelay(getActivity()));
            // Sounds.play(1) is used on a match and Sounds.play(0) otherwise. The ripple colour
            // follows the same choice.
            if (Obj.equals(tagNumber, getTagNumber())) {
                Sounds.play(1);
                if (view != null) ((RippleView) view.findViewById(R.id.ripple)).singleRipple(R.color.success, 0.5f);
            } else {
                Sounds.play(0);
                if (view != null) ((RippleView) view.findViewById(R.id.ripple)).singleRipple(R.color.danger, 0.5f);
            }
        }

        @Override
        public void enableBluetooth() {
            BluetoothHelper.setEnabled(LocatePigDialogFragment.this, true, 0);
        }
    });

    /**
     * Callers must put the tag under this key in the arguments. Otherwise any scan or view
     * creation throws IllegalStateException.
     */
    public String getTagNumber() {
        Bundle arguments = getArguments();
        if (arguments == null || !arguments.containsKey("nl.leeo.extra.TAG_NUMBER")) {
            throw new IllegalStateException("Tag number is not configured in arguments (Extras.TAG_NUMBER");
        }
        return arguments.getString("nl.leeo.extra.TAG_NUMBER");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This view model is scoped to the activity, so these settings change the activity's
        // shared instance. Barcode scanning and manual entry are turned off, which leaves RFID as
        // the only input.
        final ScanTagViewModel scanTagViewModel = getActivityViewModelProvider().get(ScanTagViewModel.class);
        scanTagViewModel.setAllowBarcodeScanning(false);
        scanTagViewModel.setAllowManualEntry(false);
        scanTagViewModel.setScanTagText(getText(R.string.pig_locate_dialog_header));
        scanTagViewModel.setModule(mScanTagModule);

        DialogLocatePigBinding binding = DialogLocatePigBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.scanTag.setScanTagModel(scanTagViewModel);

        // Looks up the theme's medium text appearance and applies it to the reader status text.
        final TypedValue tv = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, tv, true);
        binding.scanTag.rfidReaderStatus.setTextAppearance(requireContext(), tv.resourceId);

        // The raw tag number is parsed and then formatted for display, not shown as stored.
        binding.tagNumber.setText(RFID.parseTag(getTagNumber()).formatData());
        binding.confirm.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reader starts again on every resume.
        mScanTagModule.startReader();
    }

}
