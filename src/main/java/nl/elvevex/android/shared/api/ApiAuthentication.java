package nl.elvevex.android.shared.api;

/**
 * One request header that authenticates a call: requests add it as {@code getName(): getValue()}.
 */
public interface ApiAuthentication {
    String getName();

    /**
     * The full header value including any scheme, for example "Bearer abc".
     */
    String getValue();
}
