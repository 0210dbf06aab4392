package nl.elvevex.android.shared.api;

/**
 * Refresh token sent as {@code Authorization: Token <token>}, so the server can tell it from an
 * access token sent as Bearer.
 */
public class ApiTokenAuthentication implements ApiAuthentication {
    private final String mToken;

    public ApiTokenAuthentication(String token) {
        mToken = token;
    }

    @Override
    public String getName() {
        return "Authorization";
    }

    @Override
    public String getValue() {
        // Token abc gives "Token abc".
        return "Token " + mToken;
    }
}
