package farmserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The farm server stand-in driven by HTTP calls shaped as the app's api classes build them (paths
 * with omit_urls, headers, bodies, paging), for the rules a login, a sync and a queued action rest
 * on. To be driven through the app's own classes once LeeOApiV2 and the sync compile.
 */
public class FarmServerTest {
    private final OkHttpClient mClient = new OkHttpClient();
    private Farm mFarm;
    private FarmServer mServer;

    private static final class Answer {
        int status;
        String cancel;
        JSONObject json;
    }

    @Before
    public void setUp() throws Exception {
        mFarm = Farm.load(Paths.get("stubs/server/farm.json"));
        mServer = FarmServer.start(mFarm, 0, null);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void tokenIsIssuedForAUserOfTheFileAndRefusedForAWrongPassword() throws Exception {
        Answer wrong = login("demofarm", "farmer", "not-the-password");
        assertEquals(401, wrong.status);
        assertEquals("invalid_credentials", wrong.json.getJSONObject("authentication").getJSONObject("errors").getJSONArray("user").getString(0));

        JSONObject token = login("demofarm", "farmer", "oink-oink-1").json.getJSONObject("api_token");
        assertEquals("emp-1", token.getJSONObject("user").getString("id"));
        assertTrue(token.getString("token").length() <= 64 && token.getString("refresh_token").length() <= 64);
        String sessionToken = token.getJSONObject("device").getString("session_token");
        assertEquals(200, call("GET", "pens", token.getString("token"), null, null).status);

        // a refresh hands out a new access token; the device keeps its session token
        Answer refreshed = send(new Request.Builder().url(url("token/" + token.getString("id") + "/refresh"))
                .header("Authorization", "Bearer " + token.getString("refresh_token")).put(RequestBody.create(null, new byte[0])));
        String accessToken = refreshed.json.getJSONObject("api_token").getString("token");
        assertNotEquals(token.getString("token"), accessToken);
        assertEquals(401, call("GET", "pens", token.getString("token"), null, null).status);
        assertEquals(sessionToken, call("GET", "/api/private/v2/device", accessToken, null, null).json.getJSONObject("device").getString("session_token"));

        // logout revokes it: calls are refused, and its refresh answers 404 (revoked)
        assertEquals(204, call("DELETE", "token", accessToken, null, null).status);
        assertEquals(401, call("GET", "pens", accessToken, null, null).status);
        assertEquals(404, send(new Request.Builder().url(url("token/" + token.getString("id") + "/refresh"))
                .header("Authorization", "Bearer " + token.getString("refresh_token")).put(RequestBody.create(null, new byte[0]))).status);
    }

    @Test
    public void everyEndpointOfAnInitialSyncAnswersWhatTheParsersRead() throws Exception {
        String token = token();
        String[][] lists = {{"support_ticket_requests"}, {"api_request_cancellations"}, {"locations", "customer_locations"},
                {"barns"}, {"rooms"}, {"pens"}, {"breeds"}, {"death_causes"}, {"cull_reasons"}, {"diseases"}, {"anomalies"},
                {"drugs"}, {"treatments"}, {"inseminations"}, {"enum_values"}, {"pigs"}, {"pig_groups"}, {"transports"},
                {"pig_distributions"}, {"pig_diseases"}, {"pig_treatments"}, {"vaccination_sessions"},
                {"vaccination_session_records"}, {"drug_administrations"}, {"sow_card_cycles"}, {"notes"}, {"survey_forms"},
                {"feeds"}, {"feeders"}, {"feed_plans"}, {"weights"}, {"pig_cullings"}, {"pig_anomalies"}, {"pig_heats"},
                {"ai_boars", "pigs"}, {"customer_location_ejaculates"}, {"transport_forms/relevant", "transport_forms"},
                {"survey_results"}, {"worklist_postponements"}, {"error_corrections/deletions", "error_corrections"}};
        for (String[] list : lists) {
            JSONObject page = call("GET", list[0] + "?active_only=true", token, null, null).json;
            JSONArray records = page.getJSONArray(list[list.length - 1]);
            for (int i = 0; i < records.length(); i++) {
                // server ids fit the app's 30 characters, dates are ISO with a zone
                assertTrue(records.getJSONObject(i).getString("id").length() <= 30);
                java.time.ZonedDateTime.parse(records.getJSONObject(i).getString("updated_at"));
            }
            assertTrue(list[0], page.isNull("_next_page") || page.getJSONObject("_next_page").getBoolean("empty"));
        }
        assertEquals("emp-1", call("GET", "employees/emp-1", token, null, null).json.getJSONObject("employee").getString("id"));
        assertTrue(call("GET", "current_customer", token, null, null).json.getJSONObject("customer").isNull("corporate_customer"));
        assertEquals("NL", call("GET", "government_codes/current", token, null, null).json.getString("country_code"));
        assertEquals(0, call("GET", "eula?pending_only=true", token, null, null).json.getJSONArray("eulas").length());
        assertEquals("br-1", call("GET", "breeds/br-1", token, null, null).json.getJSONObject("breed").getString("id"));
    }

    @Test
    public void syncPagesEndAndResumeFromTheLastTokenWithOnlyLaterChanges() throws Exception {
        String token = token();
        mFarm.pageSize = 2;

        List<JSONObject> pigs = new ArrayList<>();
        String cursor = pull("pigs", token, null, pigs);
        assertEquals(5, pigs.size());

        // moving a pig changes it: the next sync from the stored cursor brings only that pig
        assertEquals(200, call("POST", "pigs/move", token, new JSONObject()
                .put("move", new JSONObject().put("pen_id", "pen-5").put("moved_at", "2025-03-01T10:00:00.000+01:00").put("pig_ids", new JSONArray().put("pig-4"))), "move-1").status);
        List<JSONObject> changed = new ArrayList<>();
        String after = pull("pigs", token, cursor, changed);
        assertEquals(1, changed.size());
        assertEquals("pen-5", changed.get(0).getJSONObject("current_pen").getString("id"));
        assertEquals("loc-1", changed.get(0).getJSONObject("current_location").getString("id"));

        // nothing new since: an empty page without a next page
        Answer none = call("GET", "pigs?page_token=" + after, token, null, null);
        assertEquals(0, none.json.getJSONArray("pigs").length());
        assertTrue(none.json.isNull("_next_page"));
    }

    @Test
    public void actionsAreStoredOnceAndShowInLaterSyncs() throws Exception {
        String token = token();
        JSONObject weight = new JSONObject().put("weight", new JSONObject().put("pig_id", "pig-4").put("weight", 52000)
                .put("type", "manual").put("weighed_on", "2025-03-01").put("created_at", "2025-03-01T10:00:00.000+01:00"));
        Answer first = call("POST", "weights", token, weight, "request-1");
        Answer again = call("POST", "weights", token, weight, "request-1");
        String weightId = first.json.getJSONObject("weight").getString("id");
        assertTrue(weightId.length() <= 30);
        assertEquals(weightId, again.json.getJSONObject("weight").getString("id"));
        int weights = 0;
        for (JSONObject w : pullAll("weights", token)) {
            weights += w.getString("id").equals(weightId) ? 1 : 0;
        }
        assertEquals(1, weights);

        // a birth: the litter of the insemination, the sow's parity raised, the weight's id answered
        JSONObject birth = call("POST", "pigs/new/birth", token, new JSONObject().put("pig", new JSONObject()
                .put("insemination_id", "ins-1").put("ear_tag", JSONObject.NULL).put("code", "301").put("pen_id", "pen-1")
                .put("breed_registry_code", JSONObject.NULL).put("sex", "female").put("born_on", "2025-05-04")
                .put("created_at", "2025-05-04T06:00:00.000+02:00").put("teats_left", 7).put("teats_right", 7)
                .put("weight", 1400).put("weighed_on", "Sun May 04 00:00:00 GMT+02:00 2025").put("weight_entry_type", JSONObject.NULL)), "birth-1").json.getJSONObject("pig");
        assertEquals(3, birth.getInt("litter_number"));
        assertNotNull(birth.getJSONObject("weight").getString("id"));

        // a death
        call("POST", "pigs/pig-3/report_death", token, new JSONObject().put("pig", new JSONObject().put("death_type", "other")
                .put("death_reported_at", "2025-05-05T09:30:00.000+02:00").put("death_cause_id", "dc-3")), "death-1");

        JSONObject piglet = null, sow = null, dead = null;
        for (JSONObject pig : pullAll("pigs", token)) {
            piglet = pig.getString("id").equals(birth.getString("id")) ? pig : piglet;
            sow = pig.getString("id").equals("pig-2") ? pig : sow;
            dead = pig.getString("id").equals("pig-3") ? pig : dead;
        }
        assertEquals("pig-2", piglet.getJSONObject("mother").getString("id"));
        assertEquals("br-3", piglet.getJSONObject("breed").getString("id"));
        assertEquals(3, sow.getInt("current_parity"));
        assertEquals("2025-05-05", dead.getString("died_on"));
        assertEquals("dc-3", dead.getJSONObject("death_cause").getString("id"));
        for (JSONObject w : pullAll("weights", token)) {
            if (w.getString("id").equals(birth.getJSONObject("weight").getString("id"))) {
                // the Date.toString() the app sends is stored as a date the app can read back
                assertEquals("2025-05-04T00:00+02:00", w.getString("weighed_on"));
            }
        }
    }

    @Test
    public void actionThatCannotBeAppliedIsCanceledAndLeavesTheFarmAlone() throws Exception {
        String token = token();
        Answer unknownPig = call("POST", "pigs/pig-99/wean", token, new JSONObject().put("pig", new JSONObject().put("weaned_at", "2025-05-28T08:00:00.000+02:00")), "wean-1");
        assertEquals(404, unknownPig.status);
        assertEquals("true", unknownPig.cancel);

        Answer unknownPen = call("POST", "pigs/move", token, new JSONObject().put("move", new JSONObject().put("pen_id", "pen-99")
                .put("moved_at", "2025-03-01T10:00:00.000+01:00").put("pig_ids", new JSONArray().put("pig-4"))), "move-2");
        assertEquals("true", unknownPen.cancel);
        for (JSONObject pig : pullAll("pigs", token)) {
            if (pig.getString("id").equals("pig-4")) {
                assertEquals("pen-6", pig.getJSONObject("current_pen").getString("id"));
            }
        }
    }

    // the app's calls

    private String token() throws Exception {
        return login("demofarm", "farmer", "oink-oink-1").json.getJSONObject("api_token").getString("token");
    }

    /**
     * As ApiToken.create: Basic credentials "<company>/<user>", body with the HMAC the app signs.
     */
    private Answer login(String company, String user, String password) throws Exception {
        long timestamp = System.currentTimeMillis() / 1000;
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec("unsecure-development-token".getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        String hmac = Base64.getEncoder().encodeToString(mac.doFinal((company + ":" + user + ":" + timestamp).getBytes(StandardCharsets.UTF_8)));
        JSONObject device = new JSONObject().put("manufacturer", "Google").put("model", "Pixel").put("serial", JSONObject.NULL)
                .put("os_type", "Android").put("os_version", "15").put("os_uuid", "3f0c6a52-device");
        JSONObject body = new JSONObject().put("timestamp", timestamp).put("hmac", hmac)
                .put("api_token", new JSONObject().put("type", "leeo_app_android").put("version", "3.5").put("device", device));
        String credentials = Base64.getEncoder().encodeToString((company + "/" + user + ":" + password).getBytes(StandardCharsets.UTF_8));
        return send(new Request.Builder().url(url("/api/private/v2/tokens")).header("Authorization", "Basic " + credentials)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8;"), body.toString())));
    }

    /**
     * A "changes" loop as the sync tasks run it: without a stored cursor active_only=true (kept
     * for every page of the run), else from the cursor; follows the page token while the page
     * isn't the last, and returns the last token seen (the cursor the app stores).
     */
    private String pull(String path, String token, String from, List<JSONObject> into) throws Exception {
        String activeOnly = from == null ? "active_only=true&" : "";
        String cursor = from;
        String next = from;
        do {
            JSONObject page = call("GET", path + "?" + activeOnly + (next == null ? "" : "page_token=" + next), token, null, null).json;
            JSONArray records = page.getJSONArray(path);
            for (int i = 0; i < records.length(); i++) {
                into.add(records.getJSONObject(i));
            }
            JSONObject nextPage = page.isNull("_next_page") ? null : page.getJSONObject("_next_page");
            cursor = nextPage == null ? cursor : nextPage.getString("token");
            next = nextPage == null || nextPage.getBoolean("empty") ? null : nextPage.getString("token");
        } while (next != null);
        return cursor;
    }

    private List<JSONObject> pullAll(String path, String token) throws Exception {
        List<JSONObject> records = new ArrayList<>();
        pull(path, token, null, records);
        return records;
    }

    private HttpUrl url(String path) {
        HttpUrl.Builder url = HttpUrl.get(mServer.url()).newBuilder();
        if (path.startsWith("/")) {
            url.encodedPath(path);
        } else {
            url.encodedPath("/api/v2/" + path.replaceAll("\\?.*", ""));
            if (path.contains("?")) {
                url.encodedQuery(path.substring(path.indexOf('?') + 1));
            }
        }
        return url.addQueryParameter("omit_urls", "t").build();
    }

    private Answer call(String method, String path, String token, JSONObject body, String requestId) throws Exception {
        Request.Builder request = new Request.Builder().url(url(path)).header("Authorization", "Bearer " + token)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json; charset=utf-8;"), body.toString()));
        if (requestId != null) {
            request.header("X-Request-Id", requestId);
        }
        return send(request);
    }

    private Answer send(Request.Builder request) throws Exception {
        request.header("User-Agent", "test").header("Accept", "application/json");
        try (Response response = mClient.newCall(request.build()).execute()) {
            Answer answer = new Answer();
            answer.status = response.code();
            answer.cancel = response.header("API-Cancel-Action");
            String text = response.body() == null ? "" : response.body().string();
            answer.json = text.isEmpty() ? null : new JSONObject(text);
            return answer;
        }
    }
}
