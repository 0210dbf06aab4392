package nl.elvevex.android.shared.api;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An HTTP response that was not successful: its status code, message, headers and (the start of)
 * its body. An IOException, so it travels the same paths as network failures.
 */
public class ApiException extends IOException {
    private final int mStatusCode;
    private final Map<String, List<String>> mHeaders;
    private String mResponseBody;

    public ApiException(int statusCode, String message) {
        // An empty map, so getResponseHeader never has to handle null headers.
        this(statusCode, message, Collections.<String, List<String>>emptyMap());
    }

    public ApiException(int statusCode, String message, Map<String, List<String>> headers) {
        // Status 404 with message "Not Found" gives the message "404 Not Found".
        super(statusCode + " " + message);
        mStatusCode = statusCode;
        mHeaders = headers != null ? headers : Collections.<String, List<String>>emptyMap();
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * The response body, or null when the response had none.
     */
    public String getResponse() {
        return mResponseBody;
    }

    public void setResponseBody(String responseBody) {
        mResponseBody = responseBody;
    }

    /**
     * The first value of the named header, or defaultValue when absent. Names are compared
     * ignoring case, as HTTP header names are (OkHttp's multimap holds them in lower case).
     */
    public String getResponseHeader(String name, String defaultValue) {
        // name must not be null, because equalsIgnoreCase is called on it.
        for (Map.Entry<String, List<String>> header : mHeaders.entrySet()) {
            // A header present with an empty value list is skipped, and the search goes on.
            if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        // Also returned when the header exists only without values.
        return defaultValue;
    }
}
