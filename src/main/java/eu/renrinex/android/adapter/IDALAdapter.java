/*
 * Lists drug applicators in the peripheral list layout by answering PeripheralAdapter's per-item
 * queries. Configuration, name and connection state come from the applicator itself. Only BLE
 * applicators report a Bluetooth device and the bluetooth connection icon; all others get null. No
 * item icon is supplied, and getView hides the image view.
 */
package eu.renrinex.android.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;
import eu.renrinex.android.peripheral.drug_applicator.BaseBLEDrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.BaseDrugApplicator;

import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;

public class IDALAdapter extends PeripheralAdapter<BaseDrugApplicator> {

    public IDALAdapter(@NonNull Context context, @NonNull List objects) {
        super(context, objects);
    }

    @Override
    protected PeripheralConfiguration getConfiguration(BaseDrugApplicator drugApplicator) {
        return drugApplicator.getConfiguration();
    }

    @Override
    protected CharSequence getName(Context context, BaseDrugApplicator drugApplicator) {
        return drugApplicator.getName(context);
    }

    @Override
    protected BluetoothDevice getBluetoothDevice(BaseDrugApplicator drugApplicator) {
        return drugApplicator instanceof BaseBLEDrugApplicator ? ((BaseBLEDrugApplicator)drugApplicator).getBluetoothDevice() : null;
    }

    @Override
    protected FontAwesome.Icon getConnectionTypeIcon(BaseDrugApplicator drugApplicator) {
        return drugApplicator instanceof BaseBLEDrugApplicator ? FontAwesome.Icon.bluetooth : null;
    }

    @Override
    protected Drawable getIcon(Context context, BaseDrugApplicator drugApplicator) {
        return null;
    }

    @Override
    protected boolean isConnected(BaseDrugApplicator drugApplicator) {
        return drugApplicator.isConnected();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final View viewIcon = view.findViewById(R.id.image);
        // Hidden after the base class builds the row, since getIcon here returns null for every
        // applicator.
        viewIcon.setVisibility(View.GONE);
        return view;
    }
}
