package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.databinding.PartialScanTagBinding;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

/**
 * Waits for a pig identifier from the RFID reader, a barcode or a manual search, and hands it with
 * its type (1 tag, 2 barcode, 3 search, 4 sync id) to the parent fragment or activity, whichever
 * implements Callback.
 */
public class ScanTagFragment extends AbsScanTagFragment {

    /**
     * onTag in this class ignores the returned value.
     */
    public interface Callback {
        int onTag(ScanTagFragment fragment, String tag, int type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the keys a caller passed change the view model, so settings a parent made when the
        // fragment attached stay in place otherwise.
        final Bundle args = getArguments();
        if (args != null) {
            final ScanTagViewModel viewModel = getScanTagViewModel();
            // "readTagText" comes as text from some callers and as a string resource id from
            // others.
            final Object readTagText = args.get("readTagText");
            // Any other value type, or a missing key, leaves the read tag text unchanged.
            if (readTagText instanceof CharSequence) {
                setReadTagText((CharSequence) readTagText);
            } else if (readTagText instanceof Integer) {
                setReadTagText(getText((Integer) readTagText));
            }
            if (args.containsKey("ShowManualEntry")) {
                viewModel.setAllowManualEntry(args.getBoolean("ShowManualEntry"));
            }
            if (args.containsKey("ShowBarcodeEntry")) {
                viewModel.setAllowBarcodeScanning(args.getBoolean("ShowBarcodeEntry"));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PartialScanTagBinding binding = PartialScanTagBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setHandler(this);
        binding.setScanTagModel(getScanTagViewModel());
        return binding.getRoot();
    }

    /**
     * These four methods fix the type numbers that subclasses switch on. Changing one breaks
     * ScanPigletFragment.setPigletIdentifier.
     */
    @Override
    void onTagScanned(@NonNull String tagId) {
        onTag(tagId, 1);
    }

    @Override
    void onBarcode(@NonNull String barcode) {
        onTag(barcode, 2);
    }

    @Override
    void onSearch(@NonNull String search) {
        onTag(search, 3);
    }

    @Override
    void onSyncId(@NonNull String syncId) {
        onTag(syncId, 4);
    }

    /**
     * Subclasses that handle tags themselves override this; by default the tag goes to the
     * Callback.
     */
    protected void onTag(String tag, int type) {
        final Callback callback = getCallback();
        // Without a Callback, the tag is dropped.
        if (callback != null) {
            callback.onTag(this, tag, type);
        }
    }

    /**
     * The parent fragment comes before the activity, so a screen embedding this fragment gets the
     * tags even when its activity also implements Callback.
     */
    private Callback getCallback() {
        final Fragment parent = getParentFragment();
        if (parent instanceof Callback) {
            return (Callback) parent;
        }
        return getActivity() instanceof Callback ? (Callback) getActivity() : null;
    }
}
