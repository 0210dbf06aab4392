/*
 * Runs the JDK's HttpServer on a free local port and downloads a file through
 * HttpHelper.downloadFile with each kind of ApiAuthentication. It then checks the Authorization
 * header the server received. The handler stores the latest header in a field and answers with a
 * four-byte body. download reads that field right after each call, so the three downloads in one
 * test don't mix.
 */
package eu.renrinex.android.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.api.ApiBearerAuthentication;
import nl.elvevex.android.shared.api.ApiCredentialsAuthentication;
import nl.elvevex.android.shared.api.ApiTokenAuthentication;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Authenticated downloads send the authentication's header; the server reads these formats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {
    private HttpServer server;
    private String authorization;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            // Only the latest request's header is kept; each download overwrites it.
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body = "data".getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, 4 for data, so the response isn't chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops the server at once, with no delay for open exchanges.
        server.stop(0);
    }

    private String download(ApiAuthentication authentication) throws Exception {
        HttpUrl url = HttpUrl.get("http://127.0.0.1:" + server.getAddress().getPort() + "/files/release.apk");
        File file = HttpHelper.downloadFile(RuntimeEnvironment.getApplication(), url, authentication);
        // A 4-byte file shows that the whole body was saved.
        assertEquals(4, file.length());
        return authorization;
    }

    @Test
    public void sendsAccessTokenRefreshTokenAndDeviceCredentials() throws Exception {
        assertEquals("Bearer access-1", download(new ApiBearerAuthentication("access-1")));
        assertEquals("Token refresh-1", download(new ApiTokenAuthentication("refresh-1")));

        // Device sign-in as ApiToken builds it: encoded serial and client id, then the secret.
        String user = Uri.encode("SN 1/2") + "/" + Uri.encode("client");
        // The Basic scheme uses the base64 of user:secret in UTF-8, where the user already carries
        // the encoded serial and client id.
        String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":s3cret").getBytes(StandardCharsets.UTF_8));
        assertEquals(expected, download(new ApiCredentialsAuthentication(user, "s3cret")));
    }
}
