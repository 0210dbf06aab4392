/*
 * A message read from a peripheral; the input thread drops any message whose checksum fails.
 */
package eu.renrinex.android.peripheral.communication;

public interface PeripheralMessage {

    boolean isChecksumCorrect();

}
