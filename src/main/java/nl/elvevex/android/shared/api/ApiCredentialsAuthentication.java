/*
 * Builds an HTTP Basic Authorization value from a user and a secret on every getValue call, using
 * OkHttp's Credentials.basic.
 */
package nl.elvevex.android.shared.api;

import java.nio.charset.StandardCharsets;

import okhttp3.Credentials;

/**
 * User and secret sent as HTTP Basic: {@code Authorization: Basic base64(user:secret)}, UTF-8.
 */
public class ApiCredentialsAuthentication implements ApiAuthentication {
    private final String mUser;
    private final String mSecret;

    public ApiCredentialsAuthentication(String user, String secret) {
        mUser = user;
        mSecret = secret;
    }

    @Override
    public String getName() {
        return "Authorization";
    }

    @Override
    public String getValue() {
        // Example: user "a" and secret "b" are joined as "a:b", encoded as UTF-8 and
        // Base64-encoded into "Basic YTpi". UTF-8 decides the bytes of any non-ASCII characters.
        return Credentials.basic(mUser, mSecret, StandardCharsets.UTF_8);
    }
}
