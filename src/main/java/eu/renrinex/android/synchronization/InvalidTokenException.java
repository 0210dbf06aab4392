/*
 * Unchecked exception for an API token that is no longer valid; the message names the token's sync
 * id.
 */
package eu.renrinex.android.synchronization;

import eu.renrinex.android.entity.ApiToken;

public class InvalidTokenException extends RuntimeException {
    public InvalidTokenException(final ApiToken token) {
        super("Token " + token.syncId() + " is no longer valid");
    }
}
