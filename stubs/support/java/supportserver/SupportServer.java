/*
 * Stand-in for the support midoffice, which can't be had: the server SupportMidoffice sends support
 * tickets to (POST /api/v1/support_tickets, a multipart form of support_ticket[...] fields and
 * support_ticket[attachments][] files, "Authorization: Bearer <token>"). It checks the token and
 * the fields a ticket needs, holds each ticket it accepts with its attachments (the app's log among
 * them) and answers with the code it gave it, as {"support_ticket": {"code": …}}. Listens on
 * 127.0.0.1 only, on the port it is given (the one BuildConfig.SUPPORT_API_ENDPOINT names).
 */
package supportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SupportServer {
    /**
     * A ticket as received: its code, its fields by name (the part inside support_ticket[...]) and
     * its attachments by file name.
     */
    public static final class Ticket {
        public final String code;
        public final Instant receivedAt;
        public final Map<String, String> fields;
        public final Map<String, byte[]> attachments;

        Ticket(String code, Map<String, String> fields, Map<String, byte[]> attachments) {
            this.code = code;
            this.receivedAt = Instant.now();
            this.fields = Collections.unmodifiableMap(fields);
            this.attachments = Collections.unmodifiableMap(attachments);
        }
    }

    /**
     * What a ticket needs: who asks (name may be empty, an email address may not) and what app on
     * what device asks, as SupportTicket.toMultipart always sends them.
     */
    private static final List<String> REQUIRED = Arrays.asList("email", "app_name", "app_version", "app_build_type", "device", "os");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+");
    private static final Pattern DISPOSITION = Pattern.compile("(?i)\\s*([a-z]+)=\"([^\"]*)\"");

    private final String mToken;
    private final HttpServer mServer;
    private final List<Ticket> mTickets = new ArrayList<>();

    private SupportServer(int port, String token) throws IOException {
        mToken = token;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Serves on 127.0.0.1:port (0 = a free one) and accepts tickets sent with the given bearer
     * token (the app's is "unsecure-development-token" when its build holds no secret).
     */
    public static SupportServer start(int port, String token) throws IOException {
        return new SupportServer(port, token);
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /**
     * The tickets accepted so far, oldest first.
     */
    public synchronized List<Ticket> tickets() {
        return new ArrayList<>(mTickets);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JSONObject body;
        try {
            byte[] request;
            try (InputStream in = exchange.getRequestBody()) {
                request = in.readAllBytes();
            }
            if (!exchange.getRequestURI().getPath().equals("/api/v1/support_tickets")) {
                status = 404;
                body = error("no such endpoint");
            } else if (!exchange.getRequestMethod().equals("POST")) {
                status = 405;
                body = error("POST a ticket");
            } else if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                body = error("invalid token");
            } else {
                String boundary = boundary(exchange.getRequestHeaders().getFirst("Content-Type"));
                body = boundary == null ? error("a multipart/form-data body is needed") : receive(request, boundary);
                status = body.has("error") ? 422 : 201;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private boolean authorized(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ")
                && MessageDigest.isEqual(mToken.getBytes(StandardCharsets.UTF_8), authorization.substring("Bearer ".length()).trim().getBytes(StandardCharsets.UTF_8));
    }

    private static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        for (String parameter : contentType.split(";")) {
            String trimmed = parameter.trim();
            if (trimmed.startsWith("boundary=")) {
                return trimmed.substring("boundary=".length()).replace("\"", "");
            }
        }
        return null;
    }

    /**
     * Reads the form's parts (RFC 7578): a part with a file name under support_ticket[attachments][]
     * is an attachment, any other support_ticket[x] part the field x. Holds the ticket when it has
     * what a ticket needs.
     */
    private JSONObject receive(byte[] request, String boundary) throws JSONException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> attachments = new LinkedHashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with the delimiter without its line break.
        byte[] body = new byte[request.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(request, 0, body, 2, request.length);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                return error("malformed multipart body");
            }
            String name = null;
            String fileName = null;
            for (String header : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (header.toLowerCase().startsWith("content-disposition:")) {
                    Matcher parameter = DISPOSITION.matcher(header);
                    while (parameter.find()) {
                        if (parameter.group(1).equalsIgnoreCase("name")) {
                            name = parameter.group(2);
                        } else if (parameter.group(1).equalsIgnoreCase("filename")) {
                            fileName = parameter.group(2);
                        }
                    }
                }
            }
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (name != null && name.equals("support_ticket[attachments][]") && fileName != null) {
                attachments.put(fileName, content);
            } else if (name != null && name.startsWith("support_ticket[") && name.endsWith("]")) {
                fields.put(name.substring("support_ticket[".length(), name.length() - 1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }

        for (String field : REQUIRED) {
            if (fields.getOrDefault(field, "").trim().isEmpty()) {
                return error("support_ticket[" + field + "] is missing");
            }
        }
        if (!EMAIL.matcher(fields.get("email").trim()).matches()) {
            return error("support_ticket[email] is not an email address");
        }
        Ticket ticket;
        synchronized (this) {
            ticket = new Ticket(String.format("ST-%04d", mTickets.size() + 1), fields, attachments);
            mTickets.add(ticket);
        }
        return new JSONObject().put("support_ticket", new JSONObject().put("code", ticket.code)
                .put("received_at", ticket.receivedAt.toString()).put("attachments", attachments.size()));
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", message);
    }
}
