/*
 * Static helpers let subclasses run OkHttp calls synchronously through the shared HttpClient and
 * read the result as nothing, a JSON object or a JSON array. Every call goes through request. On a
 * non-success status it throws an ApiException carrying the code, message, headers and up to 16
 * KiB of the error body. The caller then reads the body with getBody and closes the response,
 * returning null instead of parsing when Str.isEmpty accepts the text. createJSONBody and
 * createEmptyBody build request bodies for the builders passed in.
 */
package eu.renrinex.android.api;

import eu.renrinex.android.HttpClient;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.Str;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Api {
    private static final MediaType CONTENT_TYPE_JSON = MediaType.parse("application/json; charset=utf-8;");
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    @SneakyThrows
    private static Response request(Request.Builder request) {
        // execute blocks the calling thread until the response arrives.
        Response response = HttpClient.get().newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            ApiException exception = new ApiException(response.code(), response.message(), response.headers().toMultimap());
            final ResponseBody body = response.body();
            if (body != null) {
                long contentLength = body.contentLength();
                if (contentLength != 0) {
                    // Read at most 16 KiB of the error body
                    final int maxLength = 16384;
                    // An unknown length (-1) reads up to 16384 bytes. A declared length of 500
                    // allocates and reads at most 500.
                    final int bufferLength = contentLength > 0 ? (int) Math.min(maxLength, contentLength) : maxLength;
                    byte[] buffer = new byte[bufferLength];
                    // A single read may return fewer bytes than requested, so only bytesRead bytes
                    // are decoded. At end of stream it returns -1 and no body text is attached.
                    int bytesRead = body.source().read(buffer, 0, buffer.length);
                    if (bytesRead > 0) {
                        final MediaType mediaType = body.contentType();
                        // Uses the charset from the error's content type when present, otherwise
                        // UTF-8.
                        final Charset charset = mediaType != null ? mediaType.charset(DEFAULT_CHARSET) : DEFAULT_CHARSET;
                        exception.setResponseBody(new String(buffer, 0, bytesRead, charset));
                    }
                }
                // The body is closed before throwing so the connection is released.
                body.close();
            }
            throw exception;
        }
        return response;
    }

    protected static void execute(Request.Builder request) throws ApiException {
        Response response = request(request);
        // The response is closed only when it has a body.
        if (response.body() != null) {
            response.close();
        }
    }

    protected static JSONObject requestObject(Request.Builder request) throws JSONException {
        Response response = request(request);
        final String json = getBody(response);
        response.close();
        return Str.isEmpty(json) ? null : new JSONObject(json);
    }

    protected static JSONArray requestArray(Request.Builder request) throws JSONException {
        Response response = request(request);
        final String json = getBody(response);
        response.close();
        return Str.isEmpty(json) ? null : new JSONArray(json);
    }

    @SneakyThrows
    private static String getBody(Response response) {
        String body = null;
        final ResponseBody responseBody = response.body();
        if (responseBody != null) {
            long contentLength = responseBody.contentLength();
            // A declared length of 0 yields an empty string without reading. Otherwise string()
            // reads the whole body, decoding by its content type. A response with no body returns
            // null.
            body = contentLength == 0 ? "" : responseBody.string();
            responseBody.close();
        }
        return body;
    }

    protected static RequestBody createJSONBody(JSONObject json) {
        // A null object gives a null body, as used for requests that send nothing.
        return json != null ? RequestBody.create(CONTENT_TYPE_JSON, json.toString()) : null;
    }

    protected static RequestBody createEmptyBody() {
        // A zero-length body with no content type, for methods where OkHttp requires a body but
        // nothing is sent.
        return RequestBody.create(null, new byte[0]);
    }
}
