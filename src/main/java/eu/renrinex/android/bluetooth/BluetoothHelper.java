/*
 * Static helpers over the Android Bluetooth stack: they switch the adapter on or off once runtime
 * permissions allow it, associate a device through the companion device manager, and set PINs and
 * aliases. They also remove bonds and pick the permission that governs discovery. Most methods
 * branch on SDK level: from Android 12 (S) the public API with BLUETOOTH_CONNECT or BLUETOOTH_SCAN
 * is used, and older releases fall back to reflection, BLUETOOTH_ADMIN or location permissions. A
 * permission request returns at once without toggling anything. On S and later, the pre-bond alias
 * helpers only rename a device already associated through requestCompanionDevice.
 */
package eu.renrinex.android.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.scale.BluetoothScaleReader;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Str;

public abstract class BluetoothHelper
{
    /**
     * The well-known Serial Port Profile UUID, the Bluetooth base UUID with short id 0x1101, used
     * by RFCOMM serial devices.
     */
    public static final UUID BT_UUID_SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    /**
     * Checks run in order: adapter present, callback interface, desired state already reached,
     * BLUETOOTH_ADMIN, then BLUETOOTH_CONNECT. One call asks for at most one permission, so when
     * both are missing two request rounds happen before the adapter is toggled.
     */
    @SuppressLint("MissingPermission")
    public static void setEnabled(Activity context, boolean enabled, int requestCode)
    {
        BluetoothAdapter bta = getAdapter(context);
        if(bta == null)
        {
            LeeOToastBuilder.showError(context, R.string.no_bluetooth_adapter);
            return;
        }

        // A missing callback interface is logged with the second flag true but not thrown, so the
        // method carries on regardless.
        if(!(context instanceof ActivityCompat.OnRequestPermissionsResultCallback))
        {
            IllegalArgumentException iae = new IllegalArgumentException("Activity does not implement OnRequestPermissionsResultCallback");
            iae.fillInStackTrace();
            ErrorReporting.logException(iae, true);
        }

        // Returning here when the adapter already matches avoids showing a permission prompt for a
        // change that would do nothing.
        if(bta.isEnabled() == enabled)
        {
            return;
        }

        if(ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, requestCode); // Rest of the operation happens in the permission result handler
        }
        else if(!isConnectPermissionGranted(context))
        {
            // isConnectPermissionGranted is always true below S, so this branch can only be
            // reached on Android 12 and later.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, requestCode); // Rest of the operation happens in the permission result handler
        }
        else
        {
            if(enabled)
            {
                bta.enable();
            }
            else
            {
                bta.disable();
            }
        }
    }

    /**
     * Unlike the Activity overload, this picks a single permission by SDK level, does not skip
     * when the adapter is already in the wanted state, and sends the grant result to the fragment
     * rather than the activity.
     */
    public static void setEnabled(Fragment fragment, boolean enabled, int requestCode)
    {
        BluetoothAdapter bta = getAdapter(fragment.requireContext());
        if(bta == null)
        {
            LeeOToastBuilder.showError(fragment.getActivity(), R.string.no_bluetooth_adapter);
            return;
        }

        String permission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            permission = Manifest.permission.BLUETOOTH_CONNECT;
        }
        else
        {
            permission = Manifest.permission.BLUETOOTH_ADMIN;
        }

        if(ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED)
        {
            if(enabled)
            {
                bta.enable();
            }
            else
            {
                bta.disable();
            }
        }
        else
        {
            fragment.requestPermissions(new String[]{permission}, requestCode); // Rest of the operation happens in the permission result handler
        }
    }

    /**
     * Builds a filter on the device's exact address with single-device mode, so the system shows a
     * confirmation for that one device instead of a list. The chooser's outcome arrives in the
     * activity's result handler under requestCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestCompanionDevice(Activity context, BluetoothDevice bluetoothDevice, int requestCode)
    {
        BluetoothDeviceFilter deviceFilter = new BluetoothDeviceFilter.Builder()
            .setAddress(bluetoothDevice.getAddress())
            .build();

        AssociationRequest pairingRequest = new AssociationRequest.Builder()
            .addDeviceFilter(deviceFilter)
            .setSingleDevice(true)
            .build();

        CompanionDeviceManager deviceManager = (CompanionDeviceManager)context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
        deviceManager.associate(pairingRequest, new CompanionDeviceManager.Callback() {
                @Override
                public void onDeviceFound(IntentSender chooserLauncher)
                {
                    try
                    {
                        Log.i("DeviceAssociation", "onDeviceSuccess: ");
                        // The zero flag masks and values and the null options and fill-in intent
                        // launch the chooser as given.
                        context.startIntentSenderForResult(chooserLauncher, requestCode, null, 0, 0, 0, null);
                    }
                    catch(IntentSender.SendIntentException e)
                    {
                        Log.e("DeviceAssociation", "onDeviceFound: ", e.fillInStackTrace());
                        // Failed to open the associate dialog
                    }
                }
                @Override
                public void onFailure(CharSequence error)
                {
                    Log.i("DeviceAssociation", "onDeviceFailure: " + error);
                }
            }, null);
    }

    /**
     * Does nothing for an empty PIN or without BLUETOOTH_ADMIN. getBytes uses the platform default
     * charset, so a PIN such as "1234" becomes four single-byte characters, and the outcome of
     * setPin is not reported back.
     */
    public static void setPin(Context context, BluetoothDevice bluetoothDevice, String pin)
    {
        if(!Str.isEmpty(pin) && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED)
        {
            bluetoothDevice.setPin(pin.getBytes());
        }
    }

    /**
     * On S and later the public setAlias exists, so no probe is needed; before that getMethod only
     * finds a public method with a single String parameter.
     */
    public static boolean canSetAlias()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            return true;
        }

        try
        {
            BluetoothDevice.class.getMethod("setAlias", String.class);
            return true;
        }
        catch(NoSuchMethodException e)
        {
            return false;
        }
    }

    /**
     * On S and later success means the status code equals SUCCESS. On older releases the reflected
     * call's result counts as success unless it is null or false, and any reflection failure is
     * logged and reported as false.
     */
    public static boolean setAlias(BluetoothDevice bluetoothDevice, String alias)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            return bluetoothDevice.setAlias(alias) == BluetoothStatusCodes.SUCCESS;
        }

        try
        {
            Method m = bluetoothDevice.getClass().getMethod("setAlias", String.class);
            Object result = m.invoke(bluetoothDevice, alias);

            if(result == null || result.equals(false))
            {
                return false;
            }

            return true;
        }
        catch(Exception e)
        {
            Log.e("BluetoothHelper", "Could not set alias", e);
            return false;
        }
    }

    /**
     * The public getAlias is used from R, one level earlier than setAlias. defaultAlias is
     * returned only when reflection throws, so a null alias from the device is passed through as
     * null.
     */
    public static String getAlias(BluetoothDevice bluetoothDevice, String defaultAlias)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            return bluetoothDevice.getAlias();
        }

        try
        {
            Method m = bluetoothDevice.getClass().getMethod("getAlias");
            Object result = m.invoke(bluetoothDevice);

            return (String)result;
        }
        catch(Exception e)
        {
            Log.e("BluetoothHelper", "Could not get alias", e);
            return defaultAlias;
        }
    }

    /**
     * True only when BluetoothDevice exposes a public no-argument removeBond.
     */
    public static boolean canRemoveBond()
    {
        try
        {
            BluetoothDevice.class.getMethod("removeBond");
            return true;
        }
        catch(NoSuchMethodException e)
        {
            return false;
        }
    }

    /**
     * Returns true only when the reflected call yields something other than null or false; lookup,
     * access or invocation errors are logged and give false.
     */
    @SuppressLint("MissingPermission")
    public static boolean tryRemoveBond(BluetoothDevice btDevice)
    {
        try
        {
            Method m = btDevice.getClass().getMethod("removeBond");
            m.setAccessible(true);

            // A null argument array means zero arguments, matching removeBond().
            Object result = m.invoke(btDevice, null);
            if(result == null || result.equals(false))
            {
                return false;
            }

            return true;
        }
        catch(Exception e)
        {
            Log.e("BluetoothHelper", "Could not remove bond", e);
            return false;
        }
    }

    /**
     * getAdapter can return null on hardware without Bluetooth; setEnabled checks for this before
     * use.
     */
    public static BluetoothAdapter getAdapter(Context context)
    {
        BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager.getAdapter();
    }

    /**
     * The alias is the reader's name plus its identification code when one exists, e.g. name
     * "Reader" with code "A12" gives "Reader A12". It is applied only when isSetAliasAllowed
     * agrees, and the result of setAlias is discarded.
     */
    public static void onBeforeRFIDReaderBond(Context context, BluetoothRFIDReader rfidReader)
    {
        String alias = rfidReader.getName(context).toString();
        String identificationCode = rfidReader.getIdentificationCode();
        if(!Str.isEmpty(identificationCode))
        {
            alias += " " + identificationCode;
        }

        if(BluetoothHelper.isSetAliasAllowed(context, rfidReader.getBluetoothDevice()))
        {
            BluetoothHelper.setAlias(rfidReader.getBluetoothDevice(), alias);
        }
    }

    /**
     * Same alias rule as for RFID readers, applied to the scale's device.
     */
    public static void onBeforeScaleReaderBond(Context context, BluetoothScaleReader scaleReader)
    {
        String alias = scaleReader.getName(context).toString();
        String identificationCode = scaleReader.getIdentificationCode();
        if(!Str.isEmpty(identificationCode))
        {
            alias += " " + identificationCode;
        }

        if(BluetoothHelper.isSetAliasAllowed(context, scaleReader.getBluetoothDevice()))
        {
            BluetoothHelper.setAlias(scaleReader.getBluetoothDevice(), alias);
        }
    }

    /**
     * Below S there is no runtime BLUETOOTH_CONNECT permission, so it is treated as granted.
     */
    @SuppressLint("InlinedApi")
    public static boolean isConnectPermissionGranted(Context context)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return true;

        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below S the scan permission does not exist, so it is treated as granted;
     * getDiscoveryPermission covers location there instead.
     */
    @SuppressLint("InlinedApi")
    public static boolean isScanPermissionGranted(Context context)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return true;

        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On S and later renaming is allowed only for a device whose address appears in this app's
     * companion associations, compared as an exact string; older releases always allow it.
     */
    public static boolean isSetAliasAllowed(Context context, BluetoothDevice device)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            CompanionDeviceManager manager = (CompanionDeviceManager)context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
            List<String> associations = manager.getAssociations();
            return associations.contains(device.getAddress());
        }
        else
        {
            return true;
        }
    }

    /**
     * Discovery needs coarse location before Q, fine location on Q and R, and BLUETOOTH_SCAN from
     * S onwards.
     */
    public static String getDiscoveryPermission()
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            return Manifest.permission.ACCESS_COARSE_LOCATION;
        }
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }
        else
        {
            return Manifest.permission.BLUETOOTH_SCAN;
        }
    }

    /**
     * ContextCompat keeps the check working on releases without runtime permissions, where
     * install-time grants count as granted.
     */
    public static boolean isBluetoothDiscoveryAllowed(Context context)
    {
        return ContextCompat.checkSelfPermission(context, getDiscoveryPermission()) == PackageManager.PERMISSION_GRANTED;
    }
}
