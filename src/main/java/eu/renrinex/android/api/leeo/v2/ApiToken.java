/*
 * Obtains, refreshes and revokes API tokens for the app. The two public create overloads differ
 * only in how they authenticate. The device-credentials path signs the serial number, client id
 * and a timestamp in seconds with HMAC-SHA512 and sends them as params. The email-address-token
 * path uses bearer authentication with no extra params. Both feed the private create, which adds
 * an api_token object describing the app and this device, POSTs it to the private tokens URL and
 * parses the api_token response through FACTORY. refresh() and destroy() build their URLs with
 * buildUrl instead.
 */
package eu.renrinex.android.api.leeo.v2;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import eu.renrinex.android.Secrets;
import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.api.ApiBearerAuthentication;
import nl.elvevex.android.shared.api.ApiCredentialsAuthentication;
import nl.elvevex.android.shared.api.ApiTokenAuthentication;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiToken extends LeeOApiV2 {
    /**
     * refresh_token, user and device are optional; user and device are also skipped when they are
     * explicitly JSON null.
     */
    private final static ApiItemFactory FACTORY = object -> {
        ApiToken token = new ApiToken();

        token.id = JSONHelper.getString(object, "id");
        token.token = JSONHelper.getString(object, "token");
        token.expiresAt = JSONHelper.getDate(object, "expires_at");
        
        if (object.has("refresh_token")) {
            token.refreshToken = JSONHelper.getString(object, "refresh_token");
        }
        
        if (object.has("user") && !object.isNull("user")) {
            token.user = ApiUser.fromJSON(object.getJSONObject("user"));
        }

        if (object.has("device") && !object.isNull("device")) {
            token.device = ApiDevice.fromJSON(JSONHelper.getObject(object, "device"));
        }

        return token;
    };

    public String id;
    public String token;
    public String refreshToken;
    public ApiUser user;
    public ApiDevice device;
    public Date expiresAt;

    public static ApiToken create(Context context,
                                  String serialNumber,
                                  String clientId,
                                  String clientSecret) throws JSONException {
        // The timestamp is in seconds since the epoch. The same value goes into both the params
        // and the signed message, so the two always match.
        long timestamp = DateHelper.currentTimeMillis() / 1000;
        JSONObject params = new JSONObject();
        JSONHelper.put(params, "timestamp", timestamp);
        JSONHelper.put(params, "hmac", createHmac(serialNumber, clientId, timestamp));

        return create(
                context,
                params,
                new ApiCredentialsAuthentication(Uri.encode(serialNumber) + "/" + Uri.encode(clientId), clientSecret));
    }

    private static String createHmac(String serialNumber,
                                     String clientId,
                                     long timestamp) {
        String hmacToken = new Secrets().get(Secrets.Secret.LEEO_API_TOKEN);
        if (hmacToken == null) {
            hmacToken = "unsecure-development-token";
        }

        // The signed message is serial:clientId:timestamp. For example, serial SN1, client c2 and
        // timestamp 1000 give "SN1:c2:1000".
        String value = serialNumber + ":" + clientId + ":" + timestamp;

        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            SecretKeySpec secret = new SecretKeySpec(hmacToken.getBytes(StandardCharsets.UTF_8), "HmacSHA512");
            mac.init(secret);
            byte[] digest = mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 digest on one line, without line breaks.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        }
        catch (NoSuchAlgorithmException|InvalidKeyException e) {
            // A missing HmacSHA512 algorithm or a rejected key becomes an unchecked exception, so
            // the signatures of the callers declare only JSONException.
            throw new RuntimeException("Cannot create HMAC", e);
        }
    }

    public static ApiToken create(Context context, String emailAddressToken) throws JSONException {
        return create(
                context,
                null,
                new ApiBearerAuthentication(emailAddressToken));
    }

    private static ApiToken create(Context context,
                                   JSONObject params,
                                   ApiAuthentication authentication) throws JSONException {
        HttpUrl.Builder url = buildPrivateUrl("tokens");

        JSONObject apiToken = new JSONObject();
        JSONHelper.put(apiToken, "type", "leeo_app_android");
        JSONHelper.put(apiToken, "version", "3.5-pre-SNAPSHOT-232700945");
        JSONHelper.put(apiToken, "device", ApiDevice.createNew(context).toJSON());

        // The bearer path passes null params, so an empty object is created before api_token is
        // added. On the credentials path, api_token sits beside timestamp and hmac in the same
        // body.
        if (params == null) {
            params = new JSONObject();
        }

        JSONHelper.put(params, "api_token", apiToken);

        Request.Builder builder = buildRequest(url.build(), authentication);
        builder.post(Api.createJSONBody(params));

        JSONObject response = Api.requestObject(builder);

        // The cast holds because FACTORY always builds an ApiToken.
        return (ApiToken) FACTORY.create(response.getJSONObject("api_token"));
    }

    /**
     * Sends a PUT with an empty body to token/<tokenId>/refresh, adding the id as an encoded path
     * segment, and parses the returned token from api_token.
     */
    public static ApiToken refresh(ApiTokenAuthentication authentication,
                                   String tokenId) throws JSONException {
        HttpUrl.Builder url = buildUrl("token")
                .addPathSegment(tokenId)
                .addPathSegment("refresh");

        Request.Builder builder = buildRequest(url.build(), authentication);
        builder.put(Api.createEmptyBody());

        JSONObject response = Api.requestObject(builder);

        return (ApiToken) FACTORY.create(response.getJSONObject("api_token"));
    }

    /**
     * Sends a DELETE to the token URL. The URL names no token id, so only the authentication
     * passed in distinguishes the call.
     */
    public static void destroy(ApiAuthentication authentication) throws ApiException {
        HttpUrl.Builder url = buildUrl("token");

        Api.execute(buildRequest(url.build(), authentication).delete());
    }
}
