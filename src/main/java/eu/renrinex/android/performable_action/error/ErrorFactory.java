/*
 * Contract for turning a one-byte error code into an Error.
 */
package eu.renrinex.android.performable_action.error;

public interface ErrorFactory {

    Error create(byte errorCode);

}
