/*
 * Unchecked exception for a revoked API token; the message names its sync id.
 */
package eu.renrinex.android.synchronization;

import eu.renrinex.android.entity.ApiToken;

public class RevokedTokenException extends RuntimeException {
    public RevokedTokenException(final ApiToken token) {
        super("Token " + token.syncId() + " was revoked");
    }
}
