/*
 * Stand-in for the farm's server, which can't be had: its HTTP side. Listens on 127.0.0.1 only, on
 * the port it is given (0 = a free one, for tests), and answers the calls the app makes to log in,
 * sync, send its actions and look things up (notes, histories, a transport by a pig's tag, the
 * current app release), from the Farm it holds (data file stubs/server/farm.json).
 * Authentication headers:
 * - getting a token (POST /api/private/v2/tokens): "Authorization: Basic base64(<company>/<user>:<password>)",
 *   company and user URI-encoded, as ApiToken builds its credentials;
 * - every other call: "Authorization: Bearer <access token>";
 * - the refresh call (PUT /api/v2/token/{id}/refresh) takes the refresh token as "Bearer <t>",
 *   "Token <t>" or "Token token=\"<t>\"".
 * Start it with: mvn -B -o -Pfarm-server process-test-classes (port -Dfarm.server.port, default 8080).
 */
package farmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FarmServer {
    private static final class Answer {
        final int status;
        final String body;
        final boolean cancel;

        Answer(int status, Object body, boolean cancel) {
            this.status = status;
            this.body = body == null ? null : body.toString();
            this.cancel = cancel;
        }
    }

    private final Farm mFarm;
    private final PrintStream mLog;
    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Answers given to actions, by X-Request-Id: an action sent again (a retry, or the app's
     * second send of a code change) gets the same answer and is not applied twice.
     */
    private final Map<String, Answer> mAnswers = new HashMap<>();

    private FarmServer(Farm farm, int port, PrintStream log) throws IOException {
        mFarm = farm;
        mLog = log;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /**
     * Serves the farm on 127.0.0.1:port (0 = a free port); log gets one line per request, or
     * nothing when null.
     */
    public static FarmServer start(Farm farm, int port, PrintStream log) throws IOException {
        return new FarmServer(farm, port, log);
    }

    /**
     * The value for BuildConfig.DEMO_API_ENDPOINT (or LeeOApiV2.setHost) that reaches this server.
     */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdown();
    }

    /**
     * Arguments: port (default 8080), data file (default stubs/server/farm.json).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/farm.json");
        FarmServer server = start(Farm.load(data), port, System.out);
        System.out.println("Farm server stand-in listening on " + server.url() + " (data " + data + "), Ctrl-C stops it");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            // One request at a time: the answer is written from the farm's records, which the
            // next action may change.
            synchronized (mFarm) {
                answer = answer(exchange);
            }
        } catch (Farm.Refusal e) {
            answer = new Answer(e.status, e.body, e.cancel);
        } catch (JSONException | DateTimeException e) {
            // A body without what the rules need can't succeed when sent again either.
            answer = new Answer(422, Farm.error(e.getMessage()), true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, Farm.error(e.toString()), false);
        }
        if (mLog != null) {
            mLog.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.status);
        }

        if (answer.cancel) {
            exchange.getResponseHeaders().add("API-Cancel-Action", "true");
        }
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.status, -1);
        } else {
            byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Answer answer(HttpExchange exchange) throws IOException, JSONException, Farm.Refusal {
        String method = exchange.getRequestMethod();
        List<String> segments = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment));
            }
        }
        String[] path = segments.toArray(new String[0]);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject body = text.trim().isEmpty() ? null : new JSONObject(text);

        if (starts(path, "api", "private", "v2")) {
            String[] rest = Arrays.copyOfRange(path, 3, path.length);
            if (method.equals("GET") && rest.length == 3 && rest[0].equals("companies") && rest[2].equals("authentication_settings")) {
                return new Answer(200, mFarm.authenticationSettings(rest[1]), false);
            }
            if (method.equals("POST") && starts(rest, "tokens") && rest.length == 1) {
                return new Answer(200, login(authorization, body == null ? new JSONObject() : body), false);
            }
            String tokenId = bearer(authorization);
            if (method.equals("GET") && starts(rest, "device") && rest.length == 1) {
                return new Answer(200, mFarm.device(tokenId), false);
            }
            if (method.equals("GET") && rest.length == 3 && rest[0].equals("app_releases") && rest[2].equals("current")) {
                // The channel's newest release the farm holds; none: the empty answer.
                return new Answer(200, mFarm.currentRelease(rest[1]), false);
            }
        } else if (starts(path, "api", "v2")) {
            String[] rest = Arrays.copyOfRange(path, 2, path.length);
            if (method.equals("PUT") && rest.length == 3 && rest[0].equals("token") && rest[2].equals("refresh")) {
                return new Answer(200, mFarm.refresh(rest[1], refreshToken(authorization)), false);
            }
            String tokenId = bearer(authorization);
            if (method.equals("DELETE") && starts(rest, "token") && rest.length == 1) {
                mFarm.revoke(tokenId);
                return new Answer(204, null, false);
            }
            if (method.equals("GET")) {
                Map<String, String> query = new HashMap<>();
                String rawQuery = exchange.getRequestURI().getRawQuery();
                for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                    int equals = pair.indexOf('=');
                    query.put(decode(equals < 0 ? pair : pair.substring(0, equals)), equals < 0 ? "" : decode(pair.substring(equals + 1)));
                }
                return new Answer(200, mFarm.get(rest, query), false);
            }
            String requestId = exchange.getRequestHeaders().getFirst("X-Request-Id");
            Answer answer = requestId == null ? null : mAnswers.get(requestId);
            if (answer == null) {
                JSONObject result = mFarm.act(tokenId, method, rest, body);
                answer = new Answer(result == null ? 204 : 200, result, false);
                if (requestId != null) {
                    mAnswers.put(requestId, answer);
                }
            }
            return answer;
        }
        throw new Farm.Refusal(404, Farm.error("no such endpoint"), false);
    }

    /**
     * Basic credentials whose user part is "<company>/<user>", each URI-encoded by the app.
     */
    private JSONObject login(String authorization, JSONObject body) throws JSONException, Farm.Refusal {
        String basic = credential(authorization, "Basic");
        String decoded = null;
        try {
            decoded = basic == null ? null : new String(Base64.getDecoder().decode(basic), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // not Base64: refused below like missing credentials
        }
        int colon = decoded == null ? -1 : decoded.indexOf(':');
        int slash = colon < 0 ? -1 : decoded.lastIndexOf('/', colon);
        if (slash < 0) {
            throw new Farm.Refusal(401, Farm.authenticationError("invalid_credentials"), false);
        }
        return mFarm.login(decode(decoded.substring(0, slash)), decode(decoded.substring(slash + 1, colon)),
                decoded.substring(colon + 1), body);
    }

    private String bearer(String authorization) throws Farm.Refusal {
        String token = credential(authorization, "Bearer");
        String tokenId = token == null ? null : mFarm.tokenId(token);
        if (tokenId == null) {
            throw new Farm.Refusal(401, Farm.error("invalid or expired token"), false);
        }
        return tokenId;
    }

    private static String refreshToken(String authorization) {
        String token = credential(authorization, "Bearer");
        if (token == null) {
            token = credential(authorization, "Token");
        }
        if (token != null && token.startsWith("token=")) {
            token = token.substring("token=".length()).split(",")[0].replace("\"", "");
        }
        return token;
    }

    private static String credential(String authorization, String scheme) {
        if (authorization == null || !authorization.regionMatches(true, 0, scheme + " ", 0, scheme.length() + 1)) {
            return null;
        }
        return authorization.substring(scheme.length() + 1).trim();
    }

    private static boolean starts(String[] path, String... prefix) {
        return path.length >= prefix.length && Arrays.asList(path).subList(0, prefix.length).equals(Arrays.asList(prefix));
    }

    /**
     * Percent-decoding; a "+" stays a "+" (the app's URLs and Uri.encode write a space as %20).
     */
    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
