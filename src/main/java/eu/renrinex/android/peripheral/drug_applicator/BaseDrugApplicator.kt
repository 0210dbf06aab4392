package eu.renrinex.android.peripheral.drug_applicator

import android.bluetooth.BluetoothDevice
import android.content.Context

import java.io.IOException

import eu.renrinex.android.peripheral.BatteryStatus
import eu.renrinex.android.peripheral.MissingAdapterException
import eu.renrinex.android.peripheral.drug_applicator.configuration.BluetoothDrugApplicatorConfiguration

/**
 * Base of the drug applicators DrugApplicator hands out, like RFIDReader and ScaleReader for the
 * other peripherals. Applicators are reached over Bluetooth, so each is bound to the device of its
 * configuration.
 */
abstract class BaseDrugApplicator(val configuration: BluetoothDrugApplicatorConfiguration) {
    abstract val batteryStatus: BatteryStatus?

    abstract val isConnected: Boolean

    /**
     * Read from the configuration on each access.
     */
    val bluetoothDevice: BluetoothDevice
        get() = configuration.device

    /**
     * The fixed type, the key of the applicator's factory in DrugApplicator.
     */
    abstract fun getType(): String?

    abstract fun getName(context: Context?): CharSequence?

    @Throws(IOException::class, MissingAdapterException::class)
    abstract fun startConnect()

    abstract fun disconnect()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Two instances for the same device are the same applicator, so a list or the current
        // selection does not hold it twice.
        return other is BaseDrugApplicator && getType() == other.getType() && configuration == other.configuration
    }

    /**
     * Only the configuration is hashed. Equal applicators always have equal configurations and so
     * share a hash; two types with the same configuration merely collide.
     */
    override fun hashCode(): Int {
        return configuration.hashCode()
    }
}
