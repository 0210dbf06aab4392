/*
 * Supplies a fixed Authorization header whose value is the token with a "Bearer " prefix.
 */
package nl.elvevex.android.shared.api;

/**
 * Access token sent as {@code Authorization: Bearer <token>}.
 */
public class ApiBearerAuthentication implements ApiAuthentication {
    private final String mToken;

    public ApiBearerAuthentication(String token) {
        mToken = token;
    }

    @Override
    public String getName() {
        return "Authorization";
    }

    @Override
    public String getValue() {
        // The token is appended unchanged, with no encoding or trimming.
        return "Bearer " + mToken;
    }
}
