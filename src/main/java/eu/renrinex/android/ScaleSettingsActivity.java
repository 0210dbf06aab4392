/*
 * Shows the current scale reader's name and icon, and offers a tare button and a way to switch to
 * another scale. In onResume one receiver is registered both with LocalBroadcastManager, for the
 * reader's state and tare-complete actions, and with the context, for Bluetooth and Wi-Fi changes.
 * onPause removes it from both. Every broadcast redraws the screen through showStatus. A tare
 * click disables the button, and tare sends the request and sets mTaring. The tare-complete
 * broadcast then reaches onTare, which closes the screen on success, or clears mTaring and redraws
 * on failure.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.databinding.ScaleSettingsActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class ScaleSettingsActivity extends Activity {
    /**
     * True from the moment a tare request is sent. Only a failed result clears it, and while it is
     * true showStatus keeps the tare button disabled.
     */
    private boolean mTaring;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStatus();
            if ("nl.leeo.scale.reader.action.SET_TARE_COMPLETE".equals(intent.getAction())) {
                // A missing SUCCESS extra reads as false and is handled as a failed tare.
                onTare(intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bt_scale_settings);

        ScaleSettingsActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.scale_settings_activity);

        // The window title view may be absent, so it is restyled only when found. It gets a
        // tachometer icon, and its height is made to wrap that icon instead of keeping a minimum
        // height.
        TextView action = findViewById(android.R.id.title);
        if (action != null) {
            action.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(this, FontAwesome.Icon.tachometer)
                .setIconSizeDimen(R.dimen.icon_size_md)
                .setPaddingDimen(R.dimen.view_margin)
                .setColorAttr(R.attr.colorOnPrimary)
                .build(), null, null, null);

            action.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.icon_padding_lg));
            ViewGroup.LayoutParams layoutParams = action.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            action.setLayoutParams(layoutParams);
            action.setMinHeight(0);
            action.setMinimumHeight(0);
        }
        // The divider is looked up by name in the android package at run time and is hidden only
        // if such a view exists.
        View titleDivider = findViewById(getResources().getIdentifier("titleDivider", "id", "android"));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }

        binding.switchScale.setOnClickListener((view) -> {
            startActivity(new Intent(this, ConnectScaleReaderActivity.class));
            // Finishing here means that going back from the connect screen does not return to
            // these settings.
            finish();
        });

        binding.tareScale.setOnClickListener((view) -> {
            // The button is disabled before tare runs so a second tap cannot send another request;
            // showStatus decides when it is enabled again.
            view.setEnabled(false);
            tare();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter;

        filter = new IntentFilter();
        filter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
        filter.addAction("nl.leeo.scale.reader.action.SET_TARE_COMPLETE");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

        filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mBroadcastReceiver, filter);

        // Broadcasts sent while the screen was paused were not received, so the status is drawn
        // once right away.
        showStatus();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mBroadcastReceiver);

        super.onPause();
    }

    private void tare() {
        ScaleReader scaleReader = Scale.getReader(this);
        // Without a connected reader or tare support nothing happens and mTaring stays false, so
        // the already-disabled button stays disabled until the next showStatus.
        if ((scaleReader != null) && scaleReader.isConnected() && scaleReader.canTare()) {
            mTaring = true;
            if (scaleReader.getState() == 512) {
                // Only state 512 stops reading before the tare request; in any other state setTare
                // is sent directly.
                scaleReader.stopReading();
            }
            scaleReader.setTare();
        }
    }

    private void onTare(boolean success) {
        if (success) {
            new LeeOToastBuilder(this, R.color.success)
                .setIcon(FontAwesome.Icon.check)
                .setText(R.string.bt_scale_set_zero_success)
                .showShort();
            // On success the screen closes, so mTaring is not reset.
            finish();
        } else {
            LeeOToastBuilder.showError(this, R.string.bt_scale_action_failed);
            // Clearing mTaring lets showStatus re-enable the button if the reader is still
            // connected.
            mTaring = false;
            showStatus();
        }
    }

    private void showStatus() {
        TextView header = findViewById(R.id.header);
        Button tareScale = findViewById(R.id.tare_scale);
        ScaleReader scaleReader = Scale.getReader(this);

        if (scaleReader == null) {
            header.setText(null);
        } else {
            header.setText(scaleReader.getUserDefinedName(this));

            Drawable drawable = scaleReader.getIcon(this);
            if (drawable == null) {
                header.setCompoundDrawables(null, null, null, null);
            } else {
                int size = getResources().getDimensionPixelSize(R.dimen.icon_size_md);
                // The icon is scaled to the fixed height while its aspect ratio is kept. For
                // example, a 48 by 24 intrinsic icon with a size of 36 gets bounds of 72 by 36,
                // because the width is multiplied before the integer division.
                drawable.setBounds(
                    0,
                    0,
                    drawable.getIntrinsicWidth() * size / drawable.getIntrinsicHeight(),
                    size
                );
                header.setCompoundDrawables(drawable, null, null, null);
            }
        }

        if ((scaleReader != null) && scaleReader.canTare()) {
            tareScale.setVisibility(View.VISIBLE);
            // The button is hidden when there is no reader or the reader cannot tare. Otherwise it
            // is enabled only while the reader is connected and no tare is pending.
            tareScale.setEnabled(scaleReader.isConnected() && !mTaring);
        } else {
            tareScale.setVisibility(View.GONE);
        }
    }
}
