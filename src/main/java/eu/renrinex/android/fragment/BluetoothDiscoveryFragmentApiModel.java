package eu.renrinex.android.fragment;

/**
 * Holds no members.
 */
public abstract class BluetoothDiscoveryFragmentApiModel {
}
