/*
 * Only the settings action is required; the barcode and manual search starters default to no-ops.
 */
package eu.renrinex.android.handler;

public interface ScanTagHandler {

    default void startBarcodeScanner() { }

    default void startManualTagSearch() { }

    void startSettingsActivity();

}
