/*
 * Barcode scan launcher built on the ZXing IntentIntegrator. It starts the scan through the given
 * fragment, so the result is delivered to that fragment rather than only to its activity. The
 * install-prompt dialog texts come from app resources.
 */
package eu.renrinex.android;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;

import eu.renrinex.android.demo.R;

public class BarcodeScanner extends IntentIntegrator {
    private final Fragment mFragment;

    public BarcodeScanner(Fragment fragment) {
        super(fragment.requireActivity());
        mFragment = fragment;
        init();
    }

    @Override
    protected void startActivityForResult(Intent intent, int code) {
        if (mFragment == null) {
            super.startActivityForResult(intent, code);
        } else {
            // Routing through the fragment is what lets the fragment's own result handling receive
            // the scan.
            mFragment.startActivityForResult(intent, code);
        }
    }

    private void init() {
        setTitleByID(R.string.install_barcode_scanner_title);
        setMessageByID(R.string.install_barcode_scanner_message);
        setButtonYesByID(R.string.yes);
        setButtonNoByID(R.string.no);
    }
}
