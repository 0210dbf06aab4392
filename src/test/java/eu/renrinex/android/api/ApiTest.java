/*
 * Starts a local HTTP server that answers every request to the actions path with status 422, a
 * JSON error body and an API-Cancel-Action header. The test sends one request through
 * Api.requestObject and checks that the failure arrives as an ApiException carrying that status,
 * the raw body and the headers. A fresh server starts before each test and stops after it.
 */
package eu.renrinex.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import nl.elvevex.android.shared.api.ApiException;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A refused API call must reach the sync code as an ApiException it can read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back when building the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v2/actions", exchange -> {
            byte[] body = "{\"errors\":{\"pig\":[\"is dead\"]}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.getResponseHeaders().add("API-Cancel-Action", "true");
            // The body length is sent up front, so the response has a fixed length rather than
            // being chunked.
            exchange.sendResponseHeaders(422, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void httpErrorBecomesApiExceptionWithStatusBodyAndHeaders() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v2/actions";
        try {
            Api.requestObject(new Request.Builder().url(url));
            // fail throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            fail("a 422 response must throw");
        } catch (Exception e) {
            assertTrue(e instanceof ApiException);
            ApiException apiException = (ApiException) e;
            assertEquals(422, apiException.getStatusCode());
            assertEquals("{\"errors\":{\"pig\":[\"is dead\"]}}", apiException.getResponse());
            // ApiAction cancels the action on this header, whatever case the server writes it in.
            assertEquals("true", apiException.getResponseHeader("API-Cancel-Action", ""));
            // An absent header yields the default passed in, here the empty string.
            assertEquals("", apiException.getResponseHeader("Retry-After", ""));
        }
    }
}
