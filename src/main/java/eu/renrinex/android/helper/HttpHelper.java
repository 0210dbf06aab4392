/*
 * Downloads a URL with OkHttp into a new temporary file in the app's cache directory and returns
 * that file. The temp file's name comes from the URL's last path segment, and an optional
 * authentication header is added to the GET. A non-success response becomes an ApiException
 * carrying the status, message, headers and up to 16 KB of body text. On success the body is
 * streamed to the file through a Sentry-instrumented output stream.
 */
package eu.renrinex.android.helper;

import android.content.Context;
import android.util.Log;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.FileUtils;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpHelper {
    private static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    public static File downloadFile(Context context, HttpUrl url, ApiAuthentication authentication) throws IOException {
        List<String> segments = url.pathSegments();
        String filename = segments.get(segments.size() - 1);
        String extension = FileUtils.getExtension(filename);
        if (!Str.isEmpty(extension)) {
            filename = filename.replace(extension, "");
        }
        // File.createTempFile rejects a prefix shorter than three characters, so short names are
        // padded: a stem of "ab" becomes "ab___".
        File file = File.createTempFile(filename.length() < 3 ? filename + "___" : filename, extension, context.getCacheDir());
        Request.Builder builder = new Request.Builder()
                .url(url)
                .get();
        if (authentication != null) {
            builder.addHeader(authentication.getName(), authentication.getValue());
        }
        Request request = builder.build();
        OkHttpClient httpClient = new OkHttpClient();
        Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            ApiException exception = new ApiException(response.code(), response.message(), response.headers().toMultimap());
            Log.e("HttpUtil", "Received error " + response.code() + " - " + response.message());
            ResponseBody body = response.body();
            if (body != null) {
                // contentLength is -1 when the length is unknown, and then the full 16384-byte
                // buffer is used; a known length of zero skips reading.
                long len = body.contentLength();
                if (len != 0) {
                    int size;
                    if (len > 0) {
                        size = (int) Math.min(16384, len);
                    } else {
                        size = 16384;
                    }
                    byte[] bytes = new byte[size];
                    // A single read, so fewer bytes than size may arrive; only the bytes that
                    // arrived are decoded.
                    int l = body.source().read(bytes, 0, size);
                    if (l > 0) {
                        MediaType mediaType = body.contentType();
                        // Decodes with the charset named in the Content-Type, falling back to
                        // UTF-8 when there is no content type or it names no charset.
                        Charset charset = mediaType == null ? DEFAULT_CHARSET : mediaType.charset(DEFAULT_CHARSET);
                        String responseBody = new String(bytes, 0, l, charset);
                        exception.setResponseBody(responseBody);
                        Log.e("HttpUtil", responseBody);
                    }
                }
                body.close();
            }
            throw exception;
        }

        InputStream inputStream = response.body().byteStream();
        FileOutputStream out = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
        byte[] buffer = new byte[1024];
        int l;
        try {
            while ((l = inputStream.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, l);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            inputStream.close();
            out.close();
        }
        return file;
    }
}
