/*
 * Stand-in for the farm's server, which can't be had: the farm it holds and the rules that change
 * it. Loaded from a data file (stubs/server/farm.json), kept in memory: the company and its users,
 * the tokens it issues, the records the sync endpoints serve (each with the change number it got
 * when it was last written, so a page token means "changes after this one") and the actions the
 * app sends, which change those records and add to the farm's history (its events: what the file's
 * records tell, then each registration with the employee who sent it). FarmServer puts it on HTTP.
 */
package farmserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Farm {
    /**
     * The paged "changes" endpoints: path under /api/v2 → {collection, key of the list in the
     * answer}. The path names the collection unless the two differ.
     */
    private static final Map<String, String[]> CHANGES = new HashMap<>();
    /**
     * Nested lists: "parent/sub" → {collection, key of the parent reference in each record}.
     */
    private static final Map<String, String[]> NESTED = new HashMap<>();
    /**
     * Records created from an action body: the keys each collection's records must hold (the
     * app's parsers read them with get, which throws on a missing key); absent ones become null.
     */
    private static final Map<String, String[]> CREATABLE = new HashMap<>();
    /**
     * Which collection an "x_id" in an action body refers to; an unknown id there is refused.
     */
    private static final Map<String, String> REFERENCES = new HashMap<>();
    /**
     * The records notes are made on: path under /api/v2 → the note's notable type.
     */
    private static final Map<String, String> NOTABLE = new HashMap<>();

    static {
        for (String path : new String[]{"support_ticket_requests", "api_request_cancellations", "barns", "rooms", "pens",
                "breeds", "death_causes", "cull_reasons", "diseases", "anomalies", "drugs", "treatments", "inseminations",
                "enum_values", "pigs", "pig_groups", "transports", "pig_distributions", "pig_diseases", "pig_treatments",
                "vaccination_sessions", "vaccination_session_records", "drug_administrations", "sow_card_cycles", "notes",
                "survey_forms", "feeds", "feeders", "feed_plans", "weights", "pig_cullings", "pig_anomalies", "pig_heats",
                "customer_location_ejaculates", "survey_results", "worklist_postponements"}) {
            CHANGES.put(path, new String[]{path, path});
        }
        CHANGES.put("locations", new String[]{"locations", "customer_locations"});
        CHANGES.put("ai_boars", new String[]{"ai_boars", "pigs"});
        CHANGES.put("transport_forms/relevant", new String[]{"transport_forms", "transport_forms"});
        CHANGES.put("error_corrections/deletions", new String[]{"error_corrections", "error_corrections"});

        NESTED.put("pig_groups/pigs", new String[]{"pig_group_pigs", "pig_group"});
        NESTED.put("transports/pigs", new String[]{"transport_pigs", "transport"});
        NESTED.put("pig_distributions/groups", new String[]{"pig_distribution_groups", "pig_distribution"});

        CREATABLE.put("weights", new String[]{"weight", "type", "weighed_on", "created_at"});
        CREATABLE.put("notes", new String[]{"notable", "message", "important", "created_at"});
        CREATABLE.put("pig_diseases", new String[]{"pig", "disease", "created_at", "finished_at"});
        CREATABLE.put("pig_treatments", new String[]{"pig", "pig_disease", "treatment", "created_at", "finished_at"});
        CREATABLE.put("pig_anomalies", new String[]{"pig", "anomaly", "created_at"});
        CREATABLE.put("pig_heats", new String[]{"pig", "created_at"});
        CREATABLE.put("worklist_postponements", new String[]{"pig", "reason", "remark", "worklist_type", "delay_until", "created_at"});
        CREATABLE.put("inseminations", new String[]{"sow", "boar", "breed", "offspring_breed", "semen_barcode", "inseminated_on",
                "litter_born_on", "created_at", "aborted_at", "abortion_remark", "successful", "pregnancy_checked_at"});

        // not "boar": an insemination's boar is a pig or an AI boar
        REFERENCES.put("pig", "pigs");
        REFERENCES.put("sow", "pigs");
        REFERENCES.put("moved_to", "pens");
        REFERENCES.put("pen", "pens");
        REFERENCES.put("breed", "breeds");
        REFERENCES.put("disease", "diseases");
        REFERENCES.put("death_disease", "diseases");
        REFERENCES.put("death_cause", "death_causes");
        REFERENCES.put("cull_reason", "cull_reasons");
        REFERENCES.put("anomaly", "anomalies");
        REFERENCES.put("treatment", "treatments");
        REFERENCES.put("pig_disease", "pig_diseases");
        REFERENCES.put("insemination", "inseminations");

        NOTABLE.put("pigs", "Pig");
        NOTABLE.put("pens", "Pen");
        NOTABLE.put("pig_groups", "PigGroup");
    }

    /**
     * java.util.Date.toString(), which a few action bodies carry instead of an ISO date.
     */
    private static final Pattern DATE_TO_STRING = Pattern.compile("[A-Z][a-z]{2} [A-Z][a-z]{2} \\d{2} \\d{2}:\\d{2}:\\d{2} \\S+ \\d{4}");
    private static final DateTimeFormatter DATE_TO_STRING_FORMAT = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
    /**
     * A date or date-time as the records hold them.
     */
    private static final Pattern ISO_DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?(Z|[+-]\\d{2}:\\d{2}))?");

    /**
     * A request the farm refuses: the status and body go back as they are; cancel asks the app to
     * drop the queued action (header API-Cancel-Action) instead of retrying it forever.
     */
    public static class Refusal extends Exception {
        final int status;
        final JSONObject body;
        final boolean cancel;

        Refusal(int status, JSONObject body, boolean cancel) {
            super(status + " " + body);
            this.status = status;
            this.body = body;
            this.cancel = cancel;
        }
    }

    private static final class Row {
        final JSONObject json;
        long seq;

        Row(JSONObject json, long seq) {
            this.json = json;
            this.seq = seq;
        }
    }

    private static final class Token {
        String id;
        String token;
        String refreshToken;
        Instant expiresAt;
        JSONObject user;
        JSONObject device;
        boolean revoked;
    }

    private final JSONObject mCompany;
    private final JSONArray mUsers;
    private final String mHmacKey;
    private final long mTokenLifetime;
    /**
     * Records per page of a "changes" answer.
     */
    public int pageSize;

    private final Map<String, Map<String, Row>> mCollections = new HashMap<>();
    private final Map<String, Token> mTokens = new LinkedHashMap<>();
    private final Map<String, JSONObject> mDevices = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private long mSeq;
    private long mNextId = 1000;
    private Instant mLastNow = Instant.EPOCH;
    /**
     * The employee whose action is being applied; null while the file's history is read.
     */
    private String mEmployeeId;

    public Farm(JSONObject data) throws JSONException {
        mCompany = data.getJSONObject("company");
        mUsers = data.getJSONArray("users");
        mHmacKey = data.isNull("hmac_key") ? null : data.getString("hmac_key");
        mTokenLifetime = data.optLong("token_lifetime_seconds", 86400);
        pageSize = data.optInt("page_size", 100);
        // The file's dates tell where each animal stands on the day it was written; moved by the
        // days since, they stand there today, so what is due on that day is due whenever it runs.
        long days = data.isNull("dates_as_of") ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(data.getString("dates_as_of")), LocalDate.now());
        JSONObject collections = data.getJSONObject("collections");
        for (Iterator<String> names = collections.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONArray records = collections.getJSONArray(name);
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = (JSONObject) moveDates(records.getJSONObject(i), days);
                rows(name).put(record.getString("id"), new Row(record, ++mSeq));
            }
        }
        recordFileHistory();
    }

    public static Farm load(Path dataFile) throws IOException, JSONException {
        return new Farm(new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
    }

    // Login and tokens

    public synchronized JSONObject authenticationSettings(String companyCode) throws JSONException, Refusal {
        if (!mCompany.getString("code").equalsIgnoreCase(companyCode)) {
            throw new Refusal(404, error("company not found"), false);
        }
        JSONObject company = new JSONObject().put("id", mCompany.getString("id")).put("name", mCompany.getString("name"));
        JSONObject settings = new JSONObject().put("company", company).put("type", "credentials")
                .put("idp_name", JSONObject.NULL).put("sso_url", JSONObject.NULL).put("force_usage", false);
        return new JSONObject().put("authentication_settings", settings);
    }

    /**
     * Credentials login: company code, user login and password from the Basic header, the body as
     * the app sends it (timestamp and HMAC over "company:user:timestamp", api_token with device).
     */
    public synchronized JSONObject login(String companyCode, String login, String password, JSONObject body) throws JSONException, Refusal {
        JSONObject user = null;
        for (int i = 0; i < mUsers.length(); i++) {
            JSONObject candidate = mUsers.getJSONObject(i);
            if (candidate.getString("login").equalsIgnoreCase(login)) {
                user = candidate;
            }
        }
        // One answer for an unknown company, an unknown user and a wrong password, so none of
        // them can be told apart; the app shows its own text for "invalid_credentials".
        if (user == null || !mCompany.getString("code").equalsIgnoreCase(companyCode) || !user.getString("password").equals(password)) {
            throw new Refusal(401, authenticationError("invalid_credentials"), false);
        }
        if (mHmacKey != null) {
            long timestamp = body.optLong("timestamp", -1);
            String expected = hmac(companyCode + ":" + login + ":" + timestamp);
            String hmac = string(body, "hmac");
            if (hmac == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), hmac.getBytes(StandardCharsets.UTF_8))) {
                throw new Refusal(401, authenticationError("The app's request signature is invalid"), false);
            }
        }
        JSONObject apiToken = body.optJSONObject("api_token");
        JSONObject sentDevice = apiToken == null ? null : apiToken.optJSONObject("device");
        if (sentDevice == null) {
            throw new Refusal(422, error("api_token.device is missing"), false);
        }

        Token token = new Token();
        token.id = newId("tokens");
        token.token = randomHex(24);
        token.refreshToken = randomHex(24);
        token.expiresAt = Instant.now().plusSeconds(mTokenLifetime);
        token.user = user.getJSONObject("employee");
        token.device = registerDevice(sentDevice);
        mTokens.put(token.id, token);
        return tokenAnswer(token);
    }

    /**
     * A device keeps its id and session token across logins (known by os_uuid); the app wipes its
     * data when the session token it stored changes.
     */
    private JSONObject registerDevice(JSONObject sent) throws JSONException {
        String uuid = string(sent, "os_uuid");
        JSONObject device = uuid == null ? null : mDevices.get(uuid);
        if (device == null) {
            device = new JSONObject().put("id", newId("devices")).put("session_token", randomHex(16));
            if (uuid != null) {
                mDevices.put(uuid, device);
            }
        }
        for (String key : new String[]{"manufacturer", "model", "serial", "os_type", "os_version", "os_uuid"}) {
            device.put(key, sent.has(key) ? sent.get(key) : JSONObject.NULL);
        }
        return device;
    }

    /**
     * Returns the id of a valid access token, or null (unknown, revoked or expired).
     */
    public synchronized String tokenId(String accessToken) {
        for (Token token : mTokens.values()) {
            if (!token.revoked && token.token.equals(accessToken) && token.expiresAt.isAfter(Instant.now())) {
                return token.id;
            }
        }
        return null;
    }

    /**
     * 404 for an unknown or revoked token (the app then wipes its data), 401 for a wrong refresh
     * token (the app logs out).
     */
    public synchronized JSONObject refresh(String tokenId, String refreshToken) throws JSONException, Refusal {
        Token token = mTokens.get(tokenId);
        if (token == null || token.revoked) {
            throw new Refusal(404, error("token not found"), false);
        }
        if (refreshToken == null || !MessageDigest.isEqual(token.refreshToken.getBytes(StandardCharsets.UTF_8), refreshToken.getBytes(StandardCharsets.UTF_8))) {
            throw new Refusal(401, error("invalid refresh token"), false);
        }
        token.token = randomHex(24);
        token.expiresAt = Instant.now().plusSeconds(mTokenLifetime);
        return tokenAnswer(token);
    }

    public synchronized void revoke(String tokenId) {
        mTokens.get(tokenId).revoked = true;
    }

    public synchronized JSONObject device(String tokenId) throws JSONException {
        return new JSONObject().put("device", mTokens.get(tokenId).device);
    }

    /**
     * Revokes the session of each device that logged in, as from the server's side: the device
     * gets a new session token, so the app's next session check wipes its data.
     */
    public synchronized void revokeDeviceSessions() throws JSONException {
        for (Token token : mTokens.values()) {
            token.device.put("session_token", randomHex(16));
        }
    }

    private JSONObject tokenAnswer(Token token) throws JSONException {
        JSONObject json = new JSONObject().put("id", token.id).put("token", token.token).put("refresh_token", token.refreshToken)
                .put("expires_at", DateTimeFormatter.ISO_INSTANT.format(token.expiresAt.truncatedTo(ChronoUnit.SECONDS)))
                .put("user", token.user).put("device", token.device);
        return new JSONObject().put("api_token", json);
    }

    private String hmac(String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(mHmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            return Base64.getEncoder().encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The newest release of an app channel (highest version code) among the file's app_releases,
     * as {"app_release": …}; null (the empty answer) when the farm holds none.
     */
    public synchronized JSONObject currentRelease(String channel) throws JSONException {
        JSONObject newest = null;
        for (Row row : rows("app_releases").values()) {
            if (channel.equals(string(row.json, "channel")) && row.json.isNull("archived_at")
                    && (newest == null || row.json.getInt("version_code") > newest.getInt("version_code"))) {
                newest = row.json;
            }
        }
        return newest == null ? null : new JSONObject().put("app_release", newest);
    }

    // Reading: GET under /api/v2

    /**
     * Answers a GET under /api/v2 (path split in segments): a JSON object, a JSON array, or null
     * for an empty body.
     */
    public synchronized Object get(String[] path, Map<String, String> query) throws JSONException, Refusal {
        String joined = String.join("/", path);
        String[] changes = CHANGES.get(joined);
        if (changes != null) {
            return changes(changes[0], changes[1], query, null);
        }
        if (joined.equals("current_customer")) {
            return new JSONObject().put("customer", mCompany.getJSONObject("customer"));
        }
        if (joined.equals("government_codes/current")) {
            return mCompany.optJSONObject("government_code");
        }
        if (joined.equals("transports/recent_recipients")) {
            JSONArray recipients = new JSONArray();
            for (Row row : rows("recent_recipients").values()) {
                recipients.put(row.json);
            }
            return recipients;
        }
        if (joined.equals("eula")) {
            // Not paged: the whole list, only the ones not accepted yet when asked for pending.
            boolean pendingOnly = "true".equals(query.get("pending_only"));
            JSONArray eulas = new JSONArray();
            for (Row row : rows("eulas").values()) {
                if (!pendingOnly || row.json.isNull("accepted_at")) {
                    eulas.put(row.json);
                }
            }
            return new JSONObject().put("eulas", eulas).put("_next_page", JSONObject.NULL);
        }
        if (path.length == 2 && path[0].equals("employees")) {
            for (int i = 0; i < mUsers.length(); i++) {
                JSONObject employee = mUsers.getJSONObject(i).getJSONObject("employee");
                if (employee.getString("id").equals(path[1])) {
                    return new JSONObject().put("employee", employee);
                }
            }
            throw new Refusal(404, error("employee not found"), false);
        }
        if (joined.equals("transports/search")) {
            return searchTransport(query.get("ear_tag"));
        }
        if (path.length == 3 && path[2].equals("notes") && NOTABLE.containsKey(path[0])) {
            // The notes made on one pig, pen or pig group, those the app sent included.
            find(path[0], path[1], false);
            String type = NOTABLE.get(path[0]);
            return changes("notes", "notes", query, json -> {
                JSONObject notable = json.optJSONObject("notable");
                return notable != null && type.equals(notable.optString("type")) && path[1].equals(notable.optString("id"));
            });
        }
        if (path.length == 3 && path[0].equals("pigs") && path[2].equals("events")) {
            find("pigs", path[1], false);
            return history(event -> contains(event.optJSONArray("pig_ids"), path[1]), false);
        }
        if (path.length == 4 && path[2].equals("events") && path[3].equals("grouped")) {
            return groupedHistory(path[0], path[1]);
        }
        if (path.length == 3 && NESTED.containsKey(path[0] + "/" + path[2])) {
            String[] nested = NESTED.get(path[0] + "/" + path[2]);
            find(path[0], path[1], false);
            return changes(nested[0], nested[0], query, json -> path[1].equals(refId(json, nested[1])));
        }
        if (path.length == 2 && CHANGES.containsKey(path[0])) {
            // One record: the answer's key is the collection's name in the singular.
            return new JSONObject().put(singular(path[0]), find(path[0], path[1], false));
        }
        throw new Refusal(404, error("no such endpoint: " + joined), false);
    }

    /**
     * A page of the records of a collection changed after the page token (all when none),
     * filtered by updated_since and active_only. The next page token is the change number of the
     * page's last record, so the app can resume from it on its next sync; an empty page has no
     * next page, which ends every client loop.
     */
    private JSONObject changes(String collection, String key, Map<String, String> query, Predicate<JSONObject> scope) throws JSONException, Refusal {
        long after = 0;
        String pageToken = query.get("page_token");
        if (pageToken != null) {
            try {
                after = Long.parseLong(pageToken.substring(1));
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                throw new Refusal(400, error("invalid page_token"), false);
            }
        }
        Instant since = query.containsKey("updated_since") ? instant(query.get("updated_since")) : null;
        boolean activeOnly = "true".equals(query.get("active_only"));

        List<Row> matching = new ArrayList<>();
        for (Row row : rows(collection).values()) {
            if (row.seq > after
                    && (scope == null || scope.test(row.json))
                    && (since == null || row.json.isNull("updated_at") || !instant(row.json.getString("updated_at")).isBefore(since))
                    && (!activeOnly || (row.json.isNull("archived_at") && row.json.isNull("deleted_at")))) {
                matching.add(row);
            }
        }
        matching.sort(Comparator.comparingLong(row -> row.seq));

        List<Row> page = matching.subList(0, Math.min(pageSize, matching.size()));
        JSONArray records = new JSONArray();
        for (Row row : page) {
            records.put(row.json);
        }
        JSONObject answer = new JSONObject().put(key, records);
        if (page.isEmpty()) {
            answer.put("_next_page", JSONObject.NULL);
        } else {
            int remaining = matching.size() - page.size();
            answer.put("_next_page", new JSONObject().put("token", "c" + page.get(page.size() - 1).seq)
                    .put("remaining", remaining).put("empty", remaining == 0));
        }
        return answer;
    }

    // Actions: POST, PUT, PATCH, DELETE under /api/v2

    /**
     * Applies an action and returns its answer (null for an empty one). Ids in bodies and paths
     * must name records the farm holds; an action that can't be applied is refused with
     * API-Cancel-Action, since sending it again would not change that. The employee the token was
     * issued to registered it.
     */
    public synchronized JSONObject act(String tokenId, String method, String[] path, JSONObject body) throws JSONException, Refusal {
        mEmployeeId = mTokens.get(tokenId).user.getString("id");
        try {
            return act(method, path, body == null ? null : (JSONObject) normalize(body));
        } finally {
            mEmployeeId = null;
        }
    }

    private JSONObject act(String method, String[] path, JSONObject body) throws JSONException, Refusal {
        String joined = String.join("/", path);
        if (method.equals("POST")) {
            if (joined.equals("pigs")) {
                return new JSONObject().put("pig", createPig(root(body, "pig")));
            }
            if (joined.equals("pigs/new/birth")) {
                return new JSONObject().put("pig", registerBirth(root(body, "pig")));
            }
            if (joined.equals("pigs/move")) {
                JSONObject move = root(body, "move");
                JSONArray pigIds = move.getJSONArray("pig_ids");
                String penId = string(move, "pen_id");
                JSONObject pen = find("pens", penId, true);
                List<JSONObject> pigs = new ArrayList<>();
                for (int i = 0; i < pigIds.length(); i++) {
                    pigs.add(find("pigs", pigIds.getString(i), true));
                }
                // In the history of the pens they leave and of the one they go to.
                List<String> pens = pens(pigs);
                for (JSONObject pig : pigs) {
                    moveTo(pig, penId);
                }
                if (!pens.contains(penId)) {
                    pens.add(penId);
                }
                event("pig_moved", "Moved to pen " + escape(pen.getString("name")), today(), ids(pigs), pens);
                return new JSONObject().put("move", move);
            }
            if (path.length == 3 && path[0].equals("pigs")) {
                return pigAction(find("pigs", path[1], true), path[2], root(body, "pig"));
            }
            if (path.length == 3 && path[0].equals("eula") && path[2].equals("accept")) {
                return update("eulas", path[1], root(body, "eula"), "eula");
            }
            if (path.length == 1 && CREATABLE.containsKey(path[0])) {
                String root = singular(path[0]);
                JSONObject record = create(path[0], root(body, root));
                recordCreated(path[0], record);
                return new JSONObject().put(root, record);
            }
            if (path.length == 3 && (path[0].equals("inseminations") || path[2].equals("finish") && CREATABLE.containsKey(path[0]))) {
                String root = singular(path[0]);
                JSONObject answer = update(path[0], path[1], root(body, root), root);
                if (path[2].equals("finish")) {
                    recordFinished(path[0], answer.getJSONObject(root));
                }
                return answer;
            }
        }
        if (method.equals("PUT") && path.length == 3 && path[0].equals("support_ticket_requests") && path[2].equals("close")) {
            update("support_ticket_requests", path[1], new JSONObject().put("closed_at", now()), "support_ticket_request");
            return null;
        }
        if (method.equals("DELETE") && path.length == 2 && path[0].equals("api_request_cancellations")) {
            if (rows("api_request_cancellations").remove(path[1]) == null) {
                throw new Refusal(404, error("cancellation not found"), false);
            }
            return null;
        }
        return receive(method, joined, body);
    }

    /**
     * Actions the farm has no rule for (transports, groups, distributions, feed …) are kept as
     * received; a POST is answered with the id given to what it creates.
     */
    private JSONObject receive(String method, String path, JSONObject body) throws JSONException {
        String id = newId("received");
        rows("received").put(id, new Row(new JSONObject().put("id", id).put("method", method).put("path", path)
                .put("body", body == null ? JSONObject.NULL : body).put("received_at", now()), ++mSeq));
        if (body == null || !method.equals("POST")) {
            return null;
        }
        JSONObject answer = new JSONObject();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("error_correction") && body.opt(key) instanceof JSONObject) {
                answer.put(key, new JSONObject().put("id", id));
            }
        }
        return answer;
    }

    private JSONObject pigAction(JSONObject pig, String action, JSONObject fields) throws JSONException, Refusal {
        checkReferences(fields);
        switch (action) {
            case "report_death": {
                String reportedAt = fields.getString("death_reported_at");
                pig.put("death_type", fields.get("death_type")).put("death_reported_at", reportedAt)
                        .put("died_on", OffsetDateTime.parse(reportedAt).toLocalDate().toString())
                        .put("death_cause", ref(string(fields, "death_cause_id")))
                        .put("death_disease", ref(string(fields, "death_disease_id")));
                if (fields.has("slaughter_number")) {
                    pig.put("slaughter_number", fields.get("slaughter_number"));
                }
                boolean slaughtered = "slaughter".equals(string(fields, "death_type"));
                event(slaughtered ? "pig_slaughtered" : "pig_died", slaughtered ? "Slaughtered" : "Died", pig.getString("died_on"), pig);
                break;
            }
            case "wean": {
                pig.put("weaned", true).put("weaned_at", fields.get("weaned_at"));
                moveTo(pig, string(fields, "moved_to_id"));
                event("pig_weaned", "Weaned", day(fields.getString("weaned_at")), pig);
                JSONObject answer = new JSONObject(touch("pigs", pig).toString());
                if (!fields.isNull("weight")) {
                    answer.put("weight", weight(pig, fields, "weaning"));
                }
                return new JSONObject().put("pig", answer);
            }
            case "cull": {
                JSONObject culling = create("pig_cullings", new JSONObject().put("pig", ref(pig.getString("id")))
                        .put("cull_reason", ref(string(fields, "cull_reason_id"))).put("comment", value(fields, "comment"))
                        .put("culled_on", fields.get("culled_on")).put("created_at", fields.get("registered_at")));
                if (fields.optBoolean("remove_from_customer")) {
                    pig.put("archived_at", fields.get("registered_at"));
                }
                moveTo(pig, string(fields, "moved_to_id"));
                touch("pigs", pig);
                return new JSONObject().put("pig_culling", culling);
            }
            case "remove":
                // The pig leaves the farm: archived, so the app deletes it on its next sync.
                pig.put("archived_at", fields.get("removed_at"));
                break;
            case "change_code":
                pig.put("current_code", fields.get("code"));
                event("pig_code_changed", "Code changed to " + escape(string(fields, "code")), today(), pig);
                break;
            case "change_ear_tag":
                pig.put("current_ear_tag", fields.get("ear_tag")).put("current_formatted_ear_tag", fields.get("ear_tag"))
                        .put("current_ear_tag_format", JSONObject.NULL);
                event("pig_ear_tag_changed", "Ear tag changed to " + escape(string(fields, "ear_tag")), today(), pig);
                break;
            case "mark_as_breeding_pig":
                pig.put("breeding_pig", true);
                moveTo(pig, string(fields, "moved_to_id"));
                break;
            case "neuter":
                // The app reads the two dates only together, so both keys are kept.
                pig.put(fields.optBoolean("full_neuter") ? "neutered_at" : "partially_neutered_at", fields.get("neutered_at"));
                for (String key : new String[]{"neutered_at", "partially_neutered_at"}) {
                    if (!pig.has(key)) {
                        pig.put(key, JSONObject.NULL);
                    }
                }
                break;
            case "adopt": {
                // Adopted piglets go to the pen of the sow that takes them.
                JSONArray pigIds = fields.getJSONArray("pig_ids");
                for (int i = 0; i < pigIds.length(); i++) {
                    moveTo(find("pigs", pigIds.getString(i), true), refId(pig, "current_pen"));
                }
                event("pig_adopted", "Adopted by sow " + escape(label(pig)), today(), list(pigIds), list(refId(pig, "current_pen")));
                event("sow_adopted", "Took " + pigIds.length() + (pigIds.length() == 1 ? " piglet" : " piglets"), today(), pig);
                break;
            }
            default:
                throw new Refusal(404, error("no such pig action: " + action), true);
        }
        return new JSONObject().put("pig", touch("pigs", pig));
    }

    private JSONObject createPig(JSONObject fields) throws JSONException, Refusal {
        checkReferences(fields);
        JSONObject pig = newPig(fields);
        pig.put("breed", ref(string(fields, "breed_id"))).put("breeding_pig", fields.optBoolean("breeding_pig"))
                .put("current_parity", value(fields, "current_parity")).put("current_cycle", value(fields, "current_cycle"))
                .put("weaned", fields.optBoolean("weaned"));
        pig = create("pigs", pig);
        event("pig_added", "Added", today(), pig);
        return pig;
    }

    /**
     * A piglet of the insemination's litter: mother, father and breed come from the insemination.
     * The first piglet of a litter sets the litter's birth date and raises the sow's parity, which
     * is the litter number of every piglet of that litter.
     */
    private JSONObject registerBirth(JSONObject fields) throws JSONException, Refusal {
        checkReferences(fields);
        JSONObject insemination = find("inseminations", string(fields, "insemination_id"), true);
        JSONObject sow = find("pigs", refId(insemination, "sow"), true);
        if (insemination.isNull("litter_born_on")) {
            sow.put("current_parity", sow.optInt("current_parity") + 1);
            touch("pigs", sow);
            insemination.put("litter_born_on", fields.get("born_on")).put("litter_number", sow.getInt("current_parity"));
            touch("inseminations", insemination);
            event("sow_farrowed", "Farrowed litter " + sow.getInt("current_parity"), fields.getString("born_on"), sow);
        }
        JSONObject piglet = newPig(fields);
        piglet.put("litter_number", insemination.optInt("litter_number", sow.optInt("current_parity", 1))).put("insemination", ref(insemination.getString("id")))
                .put("mother", ref(sow.getString("id"))).put("father", ref(refId(insemination, "boar")))
                .put("breed", ref(refId(insemination, "offspring_breed")))
                .put("skin_color", ref(string(fields, "skin_color_id")));
        if (fields.optBoolean("dead")) {
            piglet.put("died_on", fields.get("born_on")).put("death_type", "other")
                    .put("death_reported_at", fields.get("created_at")).put("death_cause", ref(string(fields, "death_cause_id")));
        }
        piglet = create("pigs", piglet);
        event(fields.optBoolean("dead") ? "pig_stillborn" : "pig_born", (fields.optBoolean("dead") ? "Stillborn" : "Born") + " to sow " + escape(label(sow)),
                fields.getString("born_on"), piglet);
        JSONObject answer = new JSONObject(piglet.toString());
        if (!fields.isNull("weight")) {
            answer.put("weight", weight(piglet, fields, "birth"));
        }
        return answer;
    }

    private JSONObject newPig(JSONObject fields) throws JSONException, Refusal {
        JSONObject pig = new JSONObject();
        for (String key : new String[]{"litter_number", "current_parity", "current_cycle", "weaned_at", "died_on", "death_type",
                "death_reported_at", "nursery_end_at", "archived_at", "current_ear_tag_format", "mother", "father", "insemination"}) {
            pig.put(key, JSONObject.NULL);
        }
        pig.put("current_ear_tag", value(fields, "ear_tag")).put("current_formatted_ear_tag", value(fields, "ear_tag"))
                .put("current_code", value(fields, "code")).put("sex", fields.get("sex")).put("born_on", value(fields, "born_on"))
                .put("breed_registry_code", value(fields, "breed_registry_code")).put("teats_left", value(fields, "teats_left"))
                .put("teats_right", value(fields, "teats_right")).put("breeding_pig", false).put("weaned", false)
                .put("breed", JSONObject.NULL).put("created_at", value(fields, "created_at"));
        moveTo(pig, string(fields, "pen_id"));
        return pig;
    }

    private JSONObject weight(JSONObject pig, JSONObject fields, String type) throws JSONException, Refusal {
        JSONObject weight = create("weights", new JSONObject().put("pig_id", pig.getString("id")).put("weight", fields.get("weight"))
                .put("type", type).put("weighed_on", fields.get("weighed_on")).put("entry_type", value(fields, "weight_entry_type"))
                .put("created_at", now()));
        return new JSONObject().put("id", weight.getString("id"));
    }

    private void moveTo(JSONObject pig, String penId) throws JSONException, Refusal {
        if (penId == null) {
            return;
        }
        JSONObject room = find("rooms", refId(find("pens", penId, true), "room"), true);
        String locationId = refId(find("barns", refId(room, "barn"), true), "location");
        pig.put("current_pen", ref(penId)).put("current_location", ref(locationId));
        if (pig.has("id")) {
            touch("pigs", pig);
        }
    }

    /**
     * A new record from an action body: "x_id" becomes the reference "x" ({"id"}), "x_type" with
     * "x_id" the polymorphic {"type","id"}; keys the app's parser needs and the body lacks are
     * null.
     */
    private JSONObject create(String collection, JSONObject fields) throws JSONException, Refusal {
        checkReferences(fields);
        JSONObject record = new JSONObject();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String base = key.endsWith("_id") ? key.substring(0, key.length() - 3) : null;
            if (key.equals("error_correction") || key.endsWith("_type") && fields.has(key.substring(0, key.length() - 5) + "_id")) {
                continue;
            }
            if (base != null && fields.has(base + "_type")) {
                record.put(base, new JSONObject().put("type", fields.get(base + "_type")).put("id", fields.get(key)));
            } else if (base != null) {
                record.put(base, ref(string(fields, key)));
            } else {
                record.put(key, fields.get(key));
            }
        }
        String[] required = CREATABLE.get(collection);
        for (String key : required == null ? new String[0] : required) {
            if (!record.has(key)) {
                record.put(key, JSONObject.NULL);
            }
        }
        String id = newId(collection);
        record.put("id", id).put("archived_at", JSONObject.NULL);
        rows(collection).put(id, new Row(record, 0));
        return touch(collection, record);
    }

    private JSONObject update(String collection, String id, JSONObject fields, String root) throws JSONException, Refusal {
        checkReferences(fields);
        JSONObject record = find(collection, id, true);
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            record.put(key, fields.get(key));
        }
        return new JSONObject().put(root, touch(collection, record));
    }

    private void checkReferences(JSONObject fields) throws JSONException, Refusal {
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String collection = REFERENCES.get(key.replaceAll("_ids?$", ""));
            if (collection == null || !key.matches(".*_ids?") || fields.has(key.replaceAll("_ids?$", "") + "_type")) {
                continue;
            }
            Object value = fields.get(key);
            JSONArray ids = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
            for (int i = 0; i < ids.length(); i++) {
                if (!ids.isNull(i)) {
                    find(collection, ids.getString(i), true);
                }
            }
        }
    }

    // History

    /**
     * The file's records as events: each litter's birth and weaning, each insemination and
     * farrowing, each death and note. The file keeps no history beyond its records, so each event
     * is in the pen its pigs are in now.
     */
    private void recordFileHistory() throws JSONException {
        Map<String, List<JSONObject>> litters = new LinkedHashMap<>();
        Map<String, List<JSONObject>> weanings = new LinkedHashMap<>();
        for (Row row : rows("pigs").values()) {
            JSONObject pig = row.json;
            if (!pig.isNull("born_on")) {
                litters.computeIfAbsent(refId(pig, "mother") + " " + pig.getString("born_on"), key -> new ArrayList<>()).add(pig);
            }
            if (!pig.isNull("weaned_at")) {
                weanings.computeIfAbsent(refId(pig, "mother") + " " + day(pig.getString("weaned_at")), key -> new ArrayList<>()).add(pig);
            }
            if (!pig.isNull("died_on")) {
                event("pig_died", "Died", pig.getString("died_on"), pig);
            }
        }
        for (List<JSONObject> litter : litters.values()) {
            Row mother = rows("pigs").get(refId(litter.get(0), "mother"));
            event("pig_born", mother == null ? "Born" : "Born to sow " + escape(label(mother.json)), litter.get(0).getString("born_on"), ids(litter), pens(litter));
        }
        for (List<JSONObject> weaned : weanings.values()) {
            event("pig_weaned", "Weaned", day(weaned.get(0).getString("weaned_at")), ids(weaned), pens(weaned));
        }
        for (Row row : rows("inseminations").values()) {
            recordCreated("inseminations", row.json);
            Row sow = rows("pigs").get(refId(row.json, "sow"));
            if (sow != null && !row.json.isNull("litter_born_on")) {
                event("sow_farrowed", "Farrowed", row.json.getString("litter_born_on"), sow.json);
            }
        }
        for (Row row : rows("notes").values()) {
            recordCreated("notes", row.json);
        }
    }

    /**
     * The event of a record an action created (the file's inseminations and notes too).
     */
    private void recordCreated(String collection, JSONObject record) throws JSONException {
        switch (collection) {
            case "notes": {
                JSONObject notable = record.getJSONObject("notable");
                String message = "Note: " + escape(string(record, "message"));
                if (notable.getString("type").equals("Pig") && rows("pigs").containsKey(notable.getString("id"))) {
                    event("note_added", message, day(string(record, "created_at")), rows("pigs").get(notable.getString("id")).json);
                } else if (notable.getString("type").equals("Pen")) {
                    event("note_added", message, day(string(record, "created_at")), list(), list(notable.getString("id")));
                }
                break;
            }
            case "inseminations": {
                Row sow = rows("pigs").get(refId(record, "sow"));
                Row breed = rows("breeds").get(refId(record, "breed"));
                if (sow != null) {
                    event("sow_inseminated", breed == null ? "Inseminated" : "Inseminated with " + escape(breed.json.getString("name")),
                            day(string(record, "inseminated_on")), sow.json);
                }
                break;
            }
            case "pig_diseases":
            case "pig_treatments": {
                Row pig = rows("pigs").get(refId(record, "pig"));
                if (pig != null) {
                    event(singular(collection) + "_started", collection.equals("pig_diseases") ? "Disease " + escape(diseaseName(record)) + " started" : "Treatment started",
                            day(string(record, "created_at")), pig.json);
                }
                break;
            }
            default:
                // no event: weights, anomalies, heats … have no type in the app's history
        }
    }

    private void recordFinished(String collection, JSONObject record) throws JSONException {
        Row pig = rows("pigs").get(refId(record, "pig"));
        if (pig != null && (collection.equals("pig_diseases") || collection.equals("pig_treatments"))) {
            event(singular(collection) + "_finished", collection.equals("pig_diseases") ? "Disease " + escape(diseaseName(record)) + " finished" : "Treatment finished",
                    record.isNull("finished_at") ? today() : day(record.getString("finished_at")), pig.json);
        }
    }

    private String diseaseName(JSONObject pigDisease) throws JSONException {
        Row disease = rows("diseases").get(refId(pigDisease, "disease"));
        JSONArray translations = disease == null ? new JSONArray() : disease.json.optJSONArray("translations");
        for (int i = 0; translations != null && i < translations.length(); i++) {
            if ("en".equals(translations.getJSONObject(i).optString("locale"))) {
                return translations.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private void event(String type, String message, String occurredOn, JSONObject pig) throws JSONException {
        event(type, message, occurredOn, list(pig.getString("id")), list(refId(pig, "current_pen")));
    }

    /**
     * Adds an event to the farm's history: what happened (a type of the app's EventType, and a
     * message in HTML as the app shows it), on which day, to which pigs, in which pens, and who
     * registered it when (none for the file's history). The internal keys pig_ids, pen_ids and
     * employee_id say whose history it is part of.
     */
    private void event(String type, String message, String occurredOn, List<String> pigIds, List<String> penIds) throws JSONException {
        String id = newId("events");
        Object registeredAt = mEmployeeId == null ? JSONObject.NULL : now();
        JSONObject event = new JSONObject().put("id", id).put("type", type).put("message", message).put("occurred_on", occurredOn)
                .put("registered_at", registeredAt).put("updated_at", registeredAt == JSONObject.NULL ? occurredOn : registeredAt)
                .put("pig_ids", new JSONArray(pigIds)).put("pen_ids", new JSONArray(penIds))
                .put("employee_id", mEmployeeId == null ? JSONObject.NULL : mEmployeeId);
        rows("events").put(id, new Row(event, ++mSeq));
    }

    /**
     * The events in scope, oldest first, in one page, without the internal keys. Grouped, the
     * events of one type, day and message are one, with the number of female and male pigs it
     * concerns.
     */
    private JSONObject history(Predicate<JSONObject> scope, boolean grouped) throws JSONException {
        Map<String, JSONObject> answers = new LinkedHashMap<>();
        Map<String, Map<String, String>> sexes = new HashMap<>();
        for (Row row : rows("events").values()) {
            JSONObject event = row.json;
            if (!scope.test(event)) {
                continue;
            }
            String key = grouped ? event.getString("type") + " " + day(event.getString("occurred_on")) + " " + event.getString("message") : event.getString("id");
            JSONObject answer = answers.get(key);
            if (answer == null) {
                answer = new JSONObject();
                for (String name : new String[]{"id", "type", "message", "occurred_on", "registered_at", "updated_at"}) {
                    answer.put(name, event.get(name));
                }
                if (grouped) {
                    answer.remove("id");
                }
                answers.put(key, answer);
                sexes.put(key, new HashMap<>());
            } else if (!event.isNull("registered_at")) {
                // the group's last registration
                answer.put("registered_at", event.get("registered_at")).put("updated_at", event.get("updated_at"));
            }
            JSONArray pigIds = event.getJSONArray("pig_ids");
            for (int i = 0; i < pigIds.length(); i++) {
                Row pig = rows("pigs").get(pigIds.getString(i));
                sexes.get(key).put(pigIds.getString(i), pig == null ? null : string(pig.json, "sex"));
            }
        }
        JSONArray events = new JSONArray();
        for (Map.Entry<String, JSONObject> entry : answers.entrySet()) {
            if (grouped) {
                entry.getValue().put("pigs_female_count", java.util.Collections.frequency(sexes.get(entry.getKey()).values(), "female"))
                        .put("pigs_male_count", java.util.Collections.frequency(sexes.get(entry.getKey()).values(), "male"));
            }
            events.put(entry.getValue());
        }
        return new JSONObject().put("events", events).put("_next_page", JSONObject.NULL);
    }

    /**
     * A pen's, a pig group's (its pigs') or an employee's (their registrations) history, grouped.
     */
    private JSONObject groupedHistory(String owners, String id) throws JSONException, Refusal {
        switch (owners) {
            case "pens":
                find("pens", id, false);
                return history(event -> contains(event.optJSONArray("pen_ids"), id), true);
            case "pig_groups": {
                find("pig_groups", id, false);
                List<String> pigIds = new ArrayList<>();
                for (Row row : rows("pig_group_pigs").values()) {
                    if (id.equals(refId(row.json, "pig_group")) && row.json.isNull("removed_at")) {
                        pigIds.add(refId(row.json, "pig"));
                    }
                }
                return history(event -> {
                    for (String pigId : pigIds) {
                        if (contains(event.optJSONArray("pig_ids"), pigId)) {
                            return true;
                        }
                    }
                    return false;
                }, true);
            }
            case "employees":
                get(new String[]{"employees", id}, new HashMap<>());
                return history(event -> id.equals(string(event, "employee_id")), true);
            default:
                throw new Refusal(404, error("no such endpoint: " + owners + "/" + id + "/events/grouped"), false);
        }
    }

    // Transports

    /**
     * The transport that carries the pig of a scanned ear tag or code (spaces and case aside), the
     * most recently sent if several do; 404 when none does.
     */
    private JSONObject searchTransport(String earTag) throws JSONException, Refusal {
        String wanted = earTag == null ? "" : earTag.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        JSONObject found = null;
        for (Row row : rows("transports").values()) {
            JSONArray pigs = row.json.optJSONArray("pigs");
            for (int i = 0; pigs != null && i < pigs.length() && !wanted.isEmpty(); i++) {
                JSONObject pig = pigs.getJSONObject(i);
                for (String key : new String[]{"current_ear_tag", "current_formatted_ear_tag", "current_code"}) {
                    String value = string(pig, key);
                    if (value != null && value.replaceAll("\\s", "").toUpperCase(Locale.ROOT).equals(wanted)
                            && row.json.isNull("archived_at") && (found == null || found.optString("sent_at").compareTo(row.json.optString("sent_at")) < 0)) {
                        found = row.json;
                    }
                }
            }
        }
        if (found == null) {
            throw new Refusal(404, error("no transport carries " + earTag), false);
        }
        return new JSONObject().put("transport", found);
    }

    // Records

    private Map<String, Row> rows(String collection) {
        return mCollections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
    }

    private JSONObject find(String collection, String id, boolean forAction) throws JSONException, Refusal {
        Row row = id == null ? null : rows(collection).get(id);
        if (row == null) {
            throw new Refusal(404, error(collection + " '" + id + "' not found"), forAction);
        }
        return row.json;
    }

    /**
     * Marks a record changed: a fresh updated_at and the next change number, so it shows in the
     * next page after any token handed out before.
     */
    private JSONObject touch(String collection, JSONObject record) throws JSONException {
        record.put("updated_at", now());
        rows(collection).get(record.getString("id")).seq = ++mSeq;
        return record;
    }

    /**
     * Ids stay short: the app keeps server ids in 30 characters.
     */
    private String newId(String collection) {
        StringBuilder prefix = new StringBuilder();
        for (String word : collection.split("_")) {
            prefix.append(word.charAt(0));
        }
        String id;
        do {
            id = prefix + "-" + (++mNextId);
        } while (rows(collection).containsKey(id));
        return id;
    }

    /**
     * Server time in UTC, strictly increasing, so "updated since" never misses a change.
     */
    private String now() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        if (!now.isAfter(mLastNow)) {
            now = mLastNow.plusMillis(1);
        }
        mLastNow = now;
        return DateTimeFormatter.ISO_INSTANT.format(now);
    }

    /**
     * The record name of a collection, as the app names it: pig_anomalies → pig_anomaly, notes → note.
     */
    private static String singular(String collection) {
        return collection.endsWith("ies") ? collection.substring(0, collection.length() - 3) + "y" : collection.substring(0, collection.length() - 1);
    }

    /**
     * The day of a date or date-time as the app wrote it (its own zone); today when there is none.
     */
    private static String day(String date) {
        return date == null ? today() : date.substring(0, 10);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String label(JSONObject pig) {
        String code = string(pig, "current_code");
        return code != null ? code : string(pig, "current_formatted_ear_tag") != null ? string(pig, "current_formatted_ear_tag") : pig.optString("id");
    }

    /**
     * Text for the app's HTML messages.
     */
    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static List<String> list(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            if (value != null) {
                list.add(value);
            }
        }
        return list;
    }

    private static List<String> list(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private static List<String> ids(List<JSONObject> pigs) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (JSONObject pig : pigs) {
            ids.add(pig.getString("id"));
        }
        return ids;
    }

    private static List<String> pens(List<JSONObject> pigs) {
        List<String> pens = new ArrayList<>();
        for (JSONObject pig : pigs) {
            String pen = refId(pig, "current_pen");
            if (pen != null && !pens.contains(pen)) {
                pens.add(pen);
            }
        }
        return pens;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    // JSON helpers

    private static JSONObject root(JSONObject body, String key) throws Refusal, JSONException {
        JSONObject root = body == null ? null : body.optJSONObject(key);
        if (root == null) {
            throw new Refusal(422, error("body needs a \"" + key + "\" object"), true);
        }
        return root;
    }

    /**
     * Rewrites Date.toString() values to ISO date-times, which is all the app can read back.
     */
    private static Object normalize(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, normalize(object.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, normalize(array.get(i)));
            }
        } else if (value instanceof String && DATE_TO_STRING.matcher((String) value).matches()) {
            try {
                return ZonedDateTime.parse((String) value, DATE_TO_STRING_FORMAT).toOffsetDateTime().toString();
            } catch (DateTimeParseException e) {
                return value;
            }
        }
        return value;
    }

    /**
     * Moves every date ("2025-01-10") and date-time ("2025-01-10T07:30:00Z") in a record by whole
     * days; other values stay as they are.
     */
    private static Object moveDates(Object value, long days) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, moveDates(object.get(key), days));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, moveDates(array.get(i), days));
            }
        } else if (days != 0 && value instanceof String && ISO_DATE.matcher((String) value).matches()) {
            String date = (String) value;
            return date.length() == 10 ? LocalDate.parse(date).plusDays(days).toString()
                    : DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.parse(date).plusDays(days));
        }
        return value;
    }

    private static Instant instant(String date) throws Refusal {
        try {
            return date.indexOf('T') > -1 ? OffsetDateTime.parse(date).toInstant() : LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (DateTimeParseException e) {
            throw new Refusal(400, error("invalid date " + date), false);
        }
    }

    /**
     * The value or JSON null: org.json drops a key put with Java null, and the app needs the key.
     */
    private static Object value(JSONObject json, String key) {
        Object value = json.opt(key);
        return value == null ? JSONObject.NULL : value;
    }

    private static String string(JSONObject json, String key) {
        Object value = json.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private static String refId(JSONObject json, String key) {
        JSONObject ref = json.optJSONObject(key);
        return ref == null ? null : string(ref, "id");
    }

    private static Object ref(String id) throws JSONException {
        return id == null ? JSONObject.NULL : new JSONObject().put("id", id);
    }

    private String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        mRandom.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject authenticationError(String message) throws JSONException {
        return new JSONObject().put("authentication", new JSONObject().put("errors", new JSONObject().put("user", new JSONArray().put(message))));
    }
}
