/*
 * Drives a Bluetooth LE drug applicator through one GATT service that has a write characteristic
 * and a notify characteristic. Each command writes a text payload behind a start byte of 1 and
 * installs a regex parser in currentParser before it runs. Replies come back on the read
 * characteristic, and onDataReceived checks them against that parser; session-counter lines are
 * also caught by a fixed fallback parser. The parsers update the shared device info, session
 * counters and battery status, and send local broadcasts when these change. Once services are
 * discovered, notifications are enabled, device info is requested and a five-minute battery poll
 * starts; monitorSession adds a five-second poll of the session counters.
 */
package eu.renrinex.android.peripheral.drug_applicator

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import eu.renrinex.android.bluetooth.BLECharacteristicWriteCommand
import eu.renrinex.android.bluetooth.BLENotificationWaitCommand
import eu.renrinex.android.bluetooth.BLESetNotificationEnabledCommand
import eu.renrinex.android.demo.R
import eu.renrinex.android.peripheral.BatteryStatus
import eu.renrinex.android.peripheral.drug_applicator.configuration.BluetoothDrugApplicatorConfiguration
import eu.renrinex.android.peripheral.drug_applicator.configuration.DrugApplicatorConfiguration

import java.io.ByteArrayOutputStream
import java.util.TimerTask
import java.util.UUID

import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

import nl.elvevex.android.shared.util.Obj

class IDAL(context: Context, configuration: BluetoothDrugApplicatorConfiguration) : BaseBLEDrugApplicator(context, "IDAL", configuration) {
    private val broadcastManager: LocalBroadcastManager
    var deviceInfo = DeviceInfo(null, null, null)
        /**
         * Every assignment broadcasts, even when the new value equals the old one, so the four
         * device-info lines can give up to four broadcasts.
         */
        private set(deviceInfo) {
            field = deviceInfo;
            broadcastManager.sendBroadcast(Intent("nl.leeo.drug_applicator.action.DEVICE_INFO_CHANGED"));
        }
    var sessionVaccinationCount: Int? = null
        private set;
    override var batteryStatus: BatteryStatus? = null
        private set;
    private var sessionRinseCount: Int? = null
    private var currentSession: Int? = null;
    private var currentParser: InputParser? = null;
    /**
     * Long-lived fallback parser for counter lines that arrive while another command's reply is
     * pending; with broadcastIfUnknown true, the first count it sees is reported as one shot.
     */
    private val sessionCountersParser = SessionCountersParser(true);
    private var getBatteryStateCommandTask: TimerTask? = null;
    private var getSessionCountCommandTask: TimerTask? = null;

    /**
     * Returns null without a context; once the serial is known it is appended after a space to the
     * localized device name.
     */
    override fun getName(context: Context?): CharSequence? {
        return if (context == null) null else if (deviceInfo.serial != null) context.getString(R.string.idal_device_name) + " " + deviceInfo.serial else context.getString(
            R.string.idal_device_name
        );
    }

    public override fun startConnect() {
        // Does nothing while a connection exists or is under way, so repeated calls do not open a
        // second GATT.
        if (state != BluetoothProfile.STATE_DISCONNECTED && currentGatt != null) {
            return;
        }
        // The listener must be installed before connecting so that service discovery sets up
        // notifications and the first queries.
        gattCallback.servicesListener = ServicesListener()
        connectGatt();
    }

    override fun disconnect() {
        // Only the battery poll is cancelled here; the session monitor cancels itself on its next
        // run once the connection is gone.
        disconnectGatt();
        getBatteryStateCommandTask?.cancel();
        getBatteryStateCommandTask = null;
    }

    fun startNewSession() : Boolean {
        // Without the service this returns false, and getService may report the connection as
        // lost; the notification wait lets CurrentSessionParser take the reply before the next
        // queued command.
        val service = getService() ?: return false;
        queueCommands(
            StartSessionCommand(service),
            BLENotificationWaitCommand()
        )
        return true;
    }

    fun getCurrentSessionCounters(): Boolean {
        val service = getService() ?: return false;
        queueCommands(
            GetCurrentSessionCountersCommand(service),
            BLENotificationWaitCommand()
        );
        return true;
    }

    fun vibrate(duration: Int, repeats: Int, pauseDuration: Int) : Boolean {
        // Ranges are inclusive and are checked before any connection state, so bad arguments throw
        // even when disconnected; vibrate(200, 2, 100) sends "Vibration 200 2 100".
        if (!IntRange(50, 1000).contains(duration)) throw IllegalArgumentException("Duration must be between 50 and 1000 (actual: $duration)");
        if (!IntRange(50, 1000).contains(pauseDuration)) throw IllegalArgumentException("Pause duration must be between 50 and 1000 (actual: $pauseDuration)");
        if (!IntRange(1, 3).contains(repeats)) throw IllegalArgumentException("Repeats must be between 1 and 3 (actual: $repeats)");
        val service = getService() ?: return false;
        queueCommands(
            VibrateCommand(service, duration, repeats, pauseDuration),
            BLENotificationWaitCommand()
        );
        return true;
    }

    fun monitorSession() {
        // Replaces any earlier monitor, so repeated calls never leave two polls running.
        getSessionCountCommandTask?.cancel();
        getSessionCountCommandTask = object: TimerTask() {
            override fun run() {
                // Once disconnected the task cancels itself, but the field keeps pointing at it
                // until stopMonitoringSession or the next monitorSession.
                if (currentGatt == null || !isConnected) {
                    cancel();
                    return;
                }
                val service = currentGatt?.getService(SERVICE_UUID);
                if (service != null) {
                    queueCommands(
                        GetCurrentSessionCountersCommand(service),
                        BLENotificationWaitCommand()
                    );
                }
            }
        }
        // First run at once, then every 5000 ms on the shared timer.
        timer.schedule(getSessionCountCommandTask, 0, 5000);
    }

    fun stopMonitoringSession() {
        getSessionCountCommandTask?.cancel();
        getSessionCountCommandTask = null;
    }

    private fun getService() : BluetoothGattService? {
        val service = currentGatt?.getService(SERVICE_UUID);
        // A missing service while the object still counts as connected is treated as a lost
        // connection.
        if (service == null && isConnected) this.onConnectionLost();
        return service;
    }

    override fun getType(): String? {
        return "IDAL"
    }

    private fun onDataReceived(bs: ByteArray) {
        val currentParser = this.currentParser ?: return;
        // Frames start with byte 1, the same marker that createMessage puts before outgoing
        // payloads.
        if (bs[0] != 1.toByte()) {
            Log.e(TAG, "cannot parse value: " + java.util.Arrays.toString(bs) + " (Start byte not found)");
            return;
        }
        // Decodes everything after the start byte, so a frame of 1 followed by the bytes of
        // "Session#3" gives "Session#3".
        val value = String(bs, 1, bs.size - 1, Charsets.UTF_8);
        // Counter lines are tried first against the fallback parser unless a counter query is
        // pending, so a "VaccSession#3#10#2" line arriving while DeviceInfoParser waits still
        // updates the counters.
        if (currentParser !is SessionCountersParser) {
            val match = sessionCountersParser.pattern.matchEntire(value);
            if (match != null) {
                sessionCountersParser.onMatch(match);
                return;
            }
        }
        val match = currentParser.pattern.matchEntire(value);
        if (match != null) {
            currentParser.onMatch(match);
        }
        else {
            Log.e(TAG, "${currentParser.javaClass.name} cannot parse value: $value (${java.util.Arrays.toString(bs)})");
        }
    }

    /**
     * The first poll fires only after 300000 ms; until then any battery value comes from an adc
     * line handled by DeviceInfoParser.
     */
    private fun scheduleGetBatteryStateCommand() {
        getBatteryStateCommandTask?.cancel();
        getBatteryStateCommandTask = object: TimerTask() {
            override fun run() {
                val gatt = currentGatt;
                if (gatt == null) {
                    cancel();
                    return;
                }
                val service = gatt.getService(SERVICE_UUID);
                if (service != null) {
                    queueCommands(
                        GetBatteryStateCommand(service),
                        BLENotificationWaitCommand()
                    );
                }
            }
        }
        // schedule every 5 minutes
        timer.schedule(getBatteryStateCommandTask, 300000, 300000);
    }

    private fun setBatteryState(percentage: Byte) {
        // The charging flag is always false here; the broadcast goes out only when the new status
        // differs from the old one by !=, and it carries the percentage as an Int.
        val status = BatteryStatus(percentage, false);
        val changed = batteryStatus != status;
        batteryStatus = status;
        if (changed) {
            broadcastManager.sendBroadcast(
                Intent("nl.leeo.drug_applicator.action.BATTERY_STATUS_CHANGED")
                    .putExtra("nl.leeo.drug_applicator.extra.BATTERY_PERCENTAGE", percentage.toInt())
            );
        }
    }

    /**
     * Immutable; parsers replace it with a copy that has one field changed, which triggers the
     * broadcasting setter.
     */
    data class DeviceInfo(val serial: String?, val deviceType: String?, val firmware: String?)

    private inner class ServicesListener : GattServicesListener {
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // The status argument is not checked; a missing service or either missing
            // characteristic leads to a disconnect.
            val service = gatt.getService(SERVICE_UUID);
            val readCharacteristic = service?.getCharacteristic(READ_CHARACTERISTIC);
            val writeCharacteristic = service?.getCharacteristic(WRITE_CHARACTERISTIC);

            if (readCharacteristic == null || writeCharacteristic == null) {
                disconnect();
                return;
            }

            // Notification is enabled locally on the Gatt object and also through a queued
            // command, which runs before the device-info request.
            gatt.setCharacteristicNotification(readCharacteristic, true)
            queueCommand(BLESetNotificationEnabledCommand(readCharacteristic, true))

            // One Device request is followed by four waits, so up to four key#value lines can be
            // handled by DeviceInfoParser before the next queued command runs.
            queueCommands(
                GetDeviceInfoCommand(service),
                BLENotificationWaitCommand(),
                BLENotificationWaitCommand(),
                BLENotificationWaitCommand(),
                BLENotificationWaitCommand()
            )

            scheduleGetBatteryStateCommand();
        }
    }

    /**
     * createMessage runs as a superclass constructor argument, so a payload over 255 characters
     * throws while the command is being built; "adc" becomes the four bytes 1, 0x61, 0x64, 0x63.
     */
    private abstract class Command internal constructor(service: BluetoothGattService, private val payload: String) :
        BLECharacteristicWriteCommand(service.getCharacteristic(WRITE_CHARACTERISTIC), createMessage(payload), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) {

        companion object {
            @Throws(IllegalArgumentException::class)
            private fun createMessage(payload: String): ByteArray {
                if (payload.length > 255) {
                    throw IllegalArgumentException("Payload length cannot exceed 255 characters");
                }
                val result = ByteArrayOutputStream(payload.length + 1);
                result.write(1);
                for (b in payload.toByteArray(Charsets.UTF_8)) {
                    result.write(b.toInt());
                }
                return result.toByteArray();
            }
        }

        override fun afterCompletion(status: Int) {
            // nothing to do
        }
    }

    private inner class StartSessionCommand internal constructor(service: BluetoothGattService) : Command(service, "StartSession") {
        /**
         * The parser is swapped in beforeExecution rather than at construction, so queued commands
         * do not overwrite each other's parser before they run.
         */
        override fun beforeExecution() {
            currentParser = CurrentSessionParser();
        }
    }

    private inner class GetCurrentSessionCountersCommand internal constructor(service: BluetoothGattService) : Command(service, "VaccSession") {
        override fun beforeExecution() {
            // With broadcastIfUnknown false, an explicit query that finds no earlier count stores
            // it without a broadcast.
            currentParser = SessionCountersParser(false);
        }
    }

    private inner class VibrateCommand internal constructor(service: BluetoothGattService, duration: Int, repeats: Int, pauseDuration: Int) : Command(service, "Vibration $duration $repeats $pauseDuration") {
        override fun beforeExecution() {
            // Only an exact "Vibration" reply is accepted; it changes no state.
            currentParser = NoopInputParser(Regex("^Vibration$"));
        }
    }

    private inner class GetDeviceInfoCommand internal constructor(service: BluetoothGattService) :
        Command(service, "Device") {
        override fun beforeExecution() {
            currentParser = DeviceInfoParser();
        }
    }

    private inner class GetBatteryStateCommand internal constructor(service: BluetoothGattService) :
        Command(service, "adc") {
            override fun beforeExecution() {
            currentParser = BatteryParser();
        }
    }

    private abstract class InputParser(val pattern: Regex) {
        abstract fun onMatch(match: MatchResult);
    }

    private class NoopInputParser constructor(pattern: Regex) :
        InputParser(pattern) {
        override fun onMatch(match: MatchResult) {
            // nothing to do
        }
    }

    private inner class CurrentSessionParser : InputParser(Regex("^Session#([0-9]+)$")) {
        override fun onMatch(match: MatchResult) {
            // For example, "Session#7" sets currentSession to 7.
            currentSession = match.groupValues[1].toInt();
        }
    }

    private inner class SessionCountersParser internal constructor(private val broadcastIfUnknown: Boolean) :
        InputParser(Regex("^VaccSession#([0-9]+)#([0-9]+)#([0-9]+)$")) {
        /**
         * groupValues holds the session, vaccination count and rinse count in that order, each of
         * one or more digits.
         */
        override fun onMatch(match: MatchResult) {
            currentSession = match.groupValues[1].toInt()
            val vaccinationCount = match.groupValues[2].toInt()
            val previousVaccinationCount: Int? = sessionVaccinationCount;
            sessionVaccinationCount = vaccinationCount;
            // With 10 stored and 12 reported, DRUG_APPLIED is sent with 2 shots; with nothing
            // stored, only the fallback parser broadcasts, and then with 1 shot; an equal or lower
            // count is stored without a broadcast.
            if ((previousVaccinationCount == null && broadcastIfUnknown) || (previousVaccinationCount != null && vaccinationCount > previousVaccinationCount)) {
                broadcastManager.sendBroadcast(
                    Intent("nl.leeo.drug_applicator.action.DRUG_APPLIED")
                        .putExtra("nl.leeo.drug_applicator.extra.AMOUNT_OF_SHOTS", if (previousVaccinationCount != null) vaccinationCount - previousVaccinationCount else 1)
                );
            }
            sessionRinseCount = match.groupValues[3].toInt();
        }
    }

    /**
     * The regex takes exactly three digits, so only readings from 000 to 999 reach the range
     * check.
     */
    private inner class BatteryParser : InputParser(Regex("^adc#([0-9]{3})$")) {
        private val voltage80to100 = IntRange(647, 750);
        private val voltage50to80 = IntRange(630, 647);
        private val voltage20to50 = IntRange(615, 630);
        private val voltage10to20 = IntRange(595, 615);
        private val voltage0to10 = IntRange(550, 595);

        /**
         * Returns null outside 450..800; otherwise it picks the first band from the top that holds
         * the clamped voltage, so shared end points such as 647 fall in the higher band.
         */
        fun voltageToPercentage(voltage: Int): Int? {
            if (voltage !in 450..800) {
                Log.w(TAG, "Unexpected value for battery voltage: $voltage");
                return null;
            }

            val normalized = voltage.coerceIn(550..750)
            var percentage = if (normalized in voltage80to100) {
                // For 700: 80 + 53 × (20 / 103) ≈ 90.29, which rounds to 90.
                80.0 + (voltage - voltage80to100.first) * (20.0 / (voltage80to100.last - voltage80to100.first))
            }
            else if (normalized in voltage50to80) {
                50 + (voltage - voltage50to80.first) * (30.0 / (voltage50to80.last - voltage50to80.first))
            }
            else if (normalized in voltage20to50) {
                20 + (voltage - voltage20to50.first) * (30.0 / (voltage20to50.last - voltage20to50.first))
            }
            else if (normalized in voltage10to20) {
                10 + (voltage - voltage10to20.first) * (10.0 / (voltage10to20.last - voltage10to20.first))
            }
            else {
                (voltage - 550) * (10.0 / (voltage0to10.last - voltage0to10.first))
            }
            if (percentage < 5) {
                Log.e(TAG, "omgzerts! $voltage -> $percentage");
            }
            // Rounding and then clamping to 0..100 means readings above 750 give 100 and readings
            // below 550 give 0.
            percentage = percentage.roundToInt().coerceIn(0..100).toDouble();
            return percentage.toInt();
        }

        override fun onMatch(match: MatchResult) {
            val valString = match.groupValues[1];
            val value = Integer.parseInt(valString);
            // ignore readings outside the expected voltage range
            if (value !in 450..800) {
                Log.w(TAG, "Unexpected value for battery voltage: $value");
                return;
            }

            val percentage = voltageToPercentage(value);
            if (percentage == null) {
                return;
            }
            setBatteryState(percentage.toByte());
        }
    }

    /**
     * Each reply line carries one key and one value split by a single '#'; keys other than the
     * four handled here are ignored.
     */
    private inner class DeviceInfoParser : InputParser(Regex("^([^#]+)#([^#]+)$")) {
        override fun onMatch(match: MatchResult) {
            val type = match.groupValues[1];
            val value = match.groupValues[2];
            val info = deviceInfo;
            when (type) {
                "Serial" -> {
                    // The serial is also written to the configuration, so a later IDAL built from
                    // it starts with the serial already known.
                    configuration.serial = value;
                    deviceInfo = DeviceInfo(value, info.deviceType, info.firmware);
                }
                "DevName" -> {
                    deviceInfo = DeviceInfo(info.serial, value, info.firmware);
                }
                "Firmware" -> {
                    deviceInfo = DeviceInfo(info.serial, info.deviceType, value);
                }
                "adc" -> {
                    val voltage = value.toIntOrNull();
                    if (voltage != null) {
                        // A new BatteryParser is used only for its voltage conversion, so adc
                        // values here follow the same bands and clamping.
                        val percentage = BatteryParser().voltageToPercentage(voltage);
                        if (percentage != null) {
                            setBatteryState(percentage.toByte());
                        }
                    }
                }
            }
        }
    }

    class Factory : DrugApplicator.BluetoothDrugApplicatorFactory {
        override fun create(
            context: Context,
            configuration: DrugApplicatorConfiguration
        ): BaseDrugApplicator {
            // The reader type is checked before the configuration class, so a wrong type is
            // reported even when the class also does not fit.
            return if (!Obj.equals(configuration.readerType, getType())) {
                throw IllegalArgumentException("configuration readerType does not match (" + configuration.readerType + ")")
            } else if (configuration !is BluetoothDrugApplicatorConfiguration) {
                throw IllegalArgumentException("configuration must be a BluetoothApplicatorConfiguration")
            } else {
                IDAL(context, configuration)
            }
        }

        override fun isApplicatorDevice(device: BluetoothDevice): Boolean {
            return isBaseDrugApplicationDevice(device)
        }

        override fun getType(): String {
            return "IDAL"
        }
    }

    companion object {
        private const val TAG = "IDAL";
        private val SERVICE_UUID = UUID.fromString("6E400001-C352-11E5-953D-0002A5D5C51B")
        private val WRITE_CHARACTERISTIC = UUID.fromString("6E400002-C352-11E5-953D-0002A5D5C51B")
        private val READ_CHARACTERISTIC = UUID.fromString("6E400003-C352-11E5-953D-0002A5D5C51B")
        private val DEVICE_NAME = Regex("^IDAL.*$");

        /**
         * Devices without a name are rejected; otherwise the name must start with "IDAL".
         */
        fun isBaseDrugApplicationDevice(device: BluetoothDevice): Boolean {
            return device.name != null && DEVICE_NAME.matches(device.name);
        }
    }

    init {
        // This must come before the deviceInfo assignment below, because that setter sends a
        // broadcast through this manager.
        broadcastManager = LocalBroadcastManager.getInstance(context);

        if (configuration.serial != null) {
            // Seeding the stored serial lets getName show it before any connection.
            deviceInfo = DeviceInfo(configuration.serial, deviceInfo.deviceType, deviceInfo.firmware);
        }

        // Every value notified on the read characteristic goes into onDataReceived, whatever
        // command is pending.
        addNotificationListener(READ_CHARACTERISTIC) { _, _, value -> onDataReceived(value) }
    }
}
