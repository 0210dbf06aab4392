/*
 * Adds tag scanning to the pig list: RFID tags via ScanTagModule, barcodes from a camera scanner
 * or from reader broadcasts, and manual search through PigSearchDialog. Every source ends in onTag
 * with a type number: 1 for module tags, 2 for barcodes, 3 for manual searches. onTag hands the
 * tag to ScanPigHelper, and onPig receives the matched pig and forwards it to the host activity. A
 * floating button toggles a pop-up with reader status and scan actions, and a long press toggles
 * the reader's paused state. onResume starts the reader and registers the broadcast receiver,
 * which onPause unregisters.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.RFIDReaderActivity;
import eu.renrinex.android.activity.ScanPigActivity;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.PopUpScanTagBinding;
import eu.renrinex.android.databinding.SearchScanRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.PigSearchDialog;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.CircularRevealPopUpWindow;

import nl.elvevex.android.shared.util.Obj;

public class PigListScanFragment extends PigListFragment implements ScanTagHandler, PigSearchDialog.OnSearchListener, ScanPigHelper.Callback {
    /**
     * Built with this fragment as its callback; every tag source passes through it via onTag.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    /**
     * Created in onCreateView only when a container is given; without one, the scan button is
     * hidden instead.
     */
    private CircularRevealPopUpWindow scanTagPopUp;

    /**
     * Binding of this class's own layout; its embedded search list binding is handed to the parent
     * through setBinding.
     */
    private SearchScanRecyclerListBinding binding;

    /**
     * Ignores intents without an action and any action not listed. A key press with key id "T" on
     * a ScanndyReader starts that reader's barcode scan. A BARCODE_SCANNED broadcast passes its
     * text to onBarcodeScanned.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "nl.leeo.rfid.reader.action.KEY_PRESSED":
                        final RFIDReader reader = RFID.getReader(context);
                        if (reader instanceof ScanndyReader && Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T")) {
                            ((ScanndyReader) reader).startBarcodeScan();
                        }
                        break;

                    case "nl.leeo.rfid.reader.action.BARCODE_SCANNED":
                        onBarcodeScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT"));
                        break;
                }
            }
        }
    };

    /**
     * Host activities implementing this receive scanned pigs with their tag type, as well as
     * clicked pigs from the parent interface.
     */
    public interface Callback extends PigListFragment.Callback {
        void onPigScanned(final PigListScanFragment fragment, final Pig pig, int tagType);
    }

    /**
     * Registered only when the ML Kit scanner preference is on; while null, startBarcodeScanner
     * falls back to BarcodeScanner, and onActivityResult handles the result.
     */
    private ActivityResultLauncher barcodeScannerLauncher;

    /**
     * Tags from the module enter onTag as type 1; the module's Bluetooth request is passed to
     * BluetoothHelper with this fragment.
     */
    private final ScanTagModule scanTagModule = new ScanTagModule(this, new ScanTagModule.Callback() {
        @Override
        public void onTagScanned(ScanTagModule module, String tag) {
            PigListScanFragment.this.onTag(tag, 1);
        }

        @Override
        public void enableBluetooth() {
            BluetoothHelper.setEnabled(PigListScanFragment.this, true, 0);
        }
    });

    public ScanTagModule getScanTagModule() {
        return scanTagModule;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preferences.isMLKitScannerEnabled(requireContext())) {
            // Activity result launchers have to be registered before the fragment is started,
            // which is why this happens in onCreate; a null scan result is ignored.
            barcodeScannerLauncher = registerForActivityResult(
                new ScanPigActivity.Contract(),
                scanResult -> {
                    if (scanResult != null) {
                        onBarcodeScanned(scanResult.getBarcode());
                    }
                }
            );
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_scan_recycler_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Giving the parent the embedded list binding lets its getLoaderArguments read the search
        // text from this layout.
        setBinding(binding.searchableList);

        // Example: at 400dp high the button is only made mini; at 300dp the extract editor flag is
        // also cleared.
        if (getResources().getConfiguration().screenHeightDp <= 500) {
            binding.scanTagFab.setSize(FloatingActionButton.SIZE_MINI);

            // On very low screens, allow the full-screen extract editor for the search field
            if (getResources().getConfiguration().screenHeightDp < 330) {
                final TextView searchQuery = binding.searchableList.searchQuery;
                searchQuery.setImeOptions(searchQuery.getImeOptions() & ~EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }
        }

        // The fragment-scoped view model is shared by the pop-up and the main layout; barcode
        // scanning is allowed only when the preference enables it.
        final ScanTagViewModel scanTagViewModel = getScanTagViewModel();
        scanTagViewModel.setAllowBarcodeScanning(Preferences.isPigBarcodeScanningEnabled(requireContext()));
        scanTagViewModel.setModule(scanTagModule);
        scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_sm));

        if (container != null) {
            // Inflated against the container's root view so its layout params resolve, without
            // attaching it; CircularRevealPopUpWindow then holds the view.
            final PopUpScanTagBinding popUpBinding = DataBindingUtil.inflate(inflater, R.layout.pop_up_scan_tag, (ViewGroup) container.getRootView(), false);
            popUpBinding.setLifecycleOwner(getViewLifecycleOwner());
            popUpBinding.setScanTagModel(scanTagViewModel);
            popUpBinding.setHandler(this);

            // Use the theme's medium text appearance for the reader status
            final TypedValue tv = new TypedValue();
            requireContext().getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, tv, true);
            popUpBinding.scanTag.rfidReaderStatus.setTextAppearance(requireContext(), tv.resourceId);

            // Show the reader status in bold
            final TextView rfidReaderStatus = popUpBinding.scanTag.rfidReaderStatus;
            rfidReaderStatus.setTypeface(rfidReaderStatus.getTypeface(), Typeface.BOLD);

            scanTagPopUp = CircularRevealPopUpWindow.create(popUpBinding.getRoot());

            binding.setScanTagModel(scanTagViewModel);

            binding.scanTagFab.setOnClickListener(v -> scanTagPopUp.toggleOverlay(binding.scanTagFab));
            binding.scanTagFab.setOnLongClickListener(v -> {
                scanTagModule.togglePaused();
                return true;
            });

            final RecyclerView recyclerView = binding.searchableList.listLayout.list;
            // Bottom padding with clipToPadding off lets the last rows scroll above the floating
            // button instead of staying under it.
            recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding));
            recyclerView.setClipToPadding(false);
        } else {
            binding.scanTagFab.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    protected ScanTagViewModel getScanTagViewModel() {
        return getFragmentViewModelProvider().get(ScanTagViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEmptyText(R.string.pig_list_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reader is started on every resume. The receiver is registered with
        // LocalBroadcastManager, so only broadcasts sent inside this app process reach it.
        startReader();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * The single entry point for every tag source; the type tells ScanPigHelper where the tag came
     * from.
     */
    protected void onTag(String tag, int type) {
        scanPigHelper.onTag(scanTagModule, tag, type);
    }

    @Override
    public int onPig(final ScanTagInterface scanTagInterface, final Pig pig, int scanType) {
        final FragmentActivity activity = getActivity();
        // Forwards only when the activity implements this class's Callback; the returned 1 does
        // not depend on whether forwarding happened.
        if (activity instanceof Callback) {
            ((Callback) activity).onPigScanned(this, pig, scanType);
        }

        return 1;
    }

    public void startReader() {
        scanTagModule.startReader();
    }

    public void stopReader() {
        scanTagModule.stopReader();
    }

    public void pauseReader() {
        scanTagModule.pauseReader();
    }

    /**
     * The delay is passed on to the module unchanged.
     */
    public void pauseReader(final int delay) {
        scanTagModule.pauseReader(delay);
    }

    @Override
    public void startSettingsActivity() {
        startActivity(new Intent(getActivity(), RFIDReaderActivity.class));
    }

    @Override
    public void startManualTagSearch() {
        // The pop-up is closed and the reader paused while the dialog is open; cancelling restarts
        // the reader, and a submitted search arrives in onSearch.
        scanTagPopUp.dismiss();
        pauseReader();

        final PigSearchDialog findTagDialog = new PigSearchDialog(requireContext(), this);
        findTagDialog.setOnCancelListener(dialog -> startReader());
        findTagDialog.show(getActivity());
    }

    @Override
    public void startBarcodeScanner() {
        // Prefers the ML Kit launcher registered in onCreate; otherwise the BarcodeScanner path is
        // used, whose result comes back through onActivityResult.
        if (barcodeScannerLauncher != null) {
            barcodeScannerLauncher.launch(null);
        } else {
            new BarcodeScanner(this).initiateScan();
        }
    }

    @Override
    public void onSearch(PigSearchDialog dialog, String query) {
        // Manual searches enter onTag as type 3.
        onTag(query, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator.parseActivityResult returns null for results that are not its scans,
        // and those go to super. A scan is used only with RESULT_OK, after the pop-up is closed.
        final IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (resultCode == Activity.RESULT_OK) {
                scanTagPopUp.dismiss();
                onBarcodeScanned(scanResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onBarcodeScanned(String barcodeText) {
        // Barcodes from the camera, from the ML Kit launcher and from reader broadcasts all enter
        // onTag as type 2.
        onTag(barcodeText, 2);
    }
}
