/*
 * Abstract base for screens that list peripherals in a ListView with a floating action button.
 * Subclasses supply the adapter, empty text, FAB setup and per-row facts such as whether a row is
 * a Bluetooth device or persisted. The base wires these into the view and builds a long-press
 * context menu from them. The menu's remove entry calls back into the subclass, and its
 * troubleshoot entry opens a troubleshooting activity for the row's Bluetooth device. removeBond
 * is a helper that subclasses can call from remove.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.BluetoothTroubleshootActivity;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;

public abstract class PeripheralListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must provide android.R.id.list, android.R.id.empty and
        // R.id.floating_action_button, because all three are used below without null checks.
        View root = inflater.inflate(R.layout.fragment_peripheral_list, container, false);

        ListView lv = root.findViewById(android.R.id.list);
        TextView emptyView = root.findViewById(android.R.id.empty);
        FloatingActionButton actionFab = root.findViewById(R.id.floating_action_button);

        // An invisible footer pads the list end by the FAB padding dimension; it is added as not
        // selectable so it cannot be clicked.
        View progress = inflater.inflate(R.layout.list_item_progress, lv, false);
        progress.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding));
        progress.setVisibility(View.INVISIBLE);

        emptyView.setText(getEmptyText());

        lv.setEmptyView(emptyView);
        // The footer is added before setAdapter, the order older ListView versions require.
        lv.addFooterView(progress, null, false);
        lv.setAdapter(getListAdapter());
        lv.setOnItemClickListener(this);

        configureActionFab(actionFab);
        actionFab.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
        // Hands the FAB itself to the subclass so it can change the button's state on click.
        actionFab.setOnClickListener(view -> PeripheralListFragment.this.onActionFabClick(actionFab));

        // Without this registration a long press on a row never reaches onCreateContextMenu.
        registerForContextMenu(lv);

        return root;
    }

    /**
     * Helper that subclasses can call from configureActionFab to set the icon and the
     * accessibility text together.
     */
    protected void configureFab(FloatingActionButton fab, Drawable icon, CharSequence contentDescription)
    {
        fab.setImageDrawable(icon);
        fab.setContentDescription(contentDescription);
    }

    protected abstract CharSequence getEmptyText();
    protected abstract ListAdapter getListAdapter();
    protected abstract void remove(int position);
    protected abstract boolean isBluetoothDevice(int position);
    protected abstract boolean isPersisted(int position);
    protected abstract void configureActionFab(FloatingActionButton fab);
    protected abstract void onActionFabClick(ImageButton fab);
    protected abstract BluetoothDevice getBluetoothDevice(int position);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId() == android.R.id.list) {
            int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;

            // Bluetooth rows always get troubleshoot, but get remove only when the default adapter
            // exists, is enabled and reports the device as bonded. Persisted non-Bluetooth rows
            // get remove only. Any other row inflates nothing.
            if (isBluetoothDevice(position)) {
                boolean removeBond = false;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = getBluetoothDevice(position);

                if (device != null && adapter != null && adapter.isEnabled()) {
                    removeBond = device.getBondState() == BluetoothDevice.BOND_BONDED;
                }

                inflateContextMenu(menu, removeBond, true);
            } else if (isPersisted(position)) {
                inflateContextMenu(menu, true, false);
            }
        }
    }

    /**
     * Inflates the full peripheral menu and then hides entries, so both ids must exist in
     * R.menu.peripheral.
     */
    private void inflateContextMenu(ContextMenu menu, boolean removeVisible, boolean troubleshootVisible)
    {
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.peripheral, menu);

        menu.findItem(R.id.remove).setVisible(removeVisible);
        menu.findItem(R.id.troubleshoot).setVisible(troubleshootVisible);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // The position is the list position of the long-pressed row, the same value the menu was
        // built from.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)(item.getMenuInfo());

        switch (item.getItemId()) {
            case R.id.remove:
                remove(menuInfo.position);
                return true;
            case R.id.troubleshoot:
                android.bluetooth.BluetoothDevice device = getBluetoothDevice(menuInfo.position);
                // Troubleshoot can still be chosen for a row whose device lookup returns null;
                // that case shows a toast and reports the item as not handled.
                if (device == null) {
                    Toast.makeText(getActivity(), R.string.not_a_bluetooth_device, Toast.LENGTH_SHORT).show();
                    return false;
                }

                Intent i = new Intent(getActivity(), BluetoothTroubleshootActivity.class);
                // The device travels as a parcelable extra under the standard Bluetooth device
                // key.
                i.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                startActivity(i);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Returns true when BluetoothHelper reports the bond was removed. Otherwise it shows a long
     * toast, opens the system Bluetooth settings so the user can unpair there, and returns false.
     */
    protected boolean removeBond(android.bluetooth.BluetoothDevice device)
    {
        if (BluetoothHelper.tryRemoveBond(device)) {
            return true;
        } else {
            Toast.makeText(getActivity(), R.string.bluetooth_device_unpair_failed, Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return false;
        }
    }
}
