/*
 * Provides shared URL and request building for the v2 API model classes, plus a switchable server
 * host. Subclasses call buildUrl or buildPrivateUrl to get a builder on the current host with the
 * API prefix and the omit_urls flag, add their own parameters, then pass the built URL to
 * buildRequest for headers. Hosts maps the known servers to integer types and display strings.
 */
package eu.renrinex.android.api.leeo.v2;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.renrinex.android.App;
import eu.renrinex.android.api.Api;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;
import okhttp3.Request;

abstract public class LeeOApiV2 extends Api {
    /**
     * Static and shared by every subclass, so setHost changes the server for all requests built
     * afterwards. It starts on the acceptance host.
     */
    private static HttpUrl mHost = Hosts.ACCEPTATION;

    @NonNull
    protected static HttpUrl.Builder buildUrl(String path) {
        return buildUrl("/api/v2", path);
    }

    @NonNull
    protected static HttpUrl.Builder buildPrivateUrl(String path) {
        return buildUrl("/api/private/v2", path);
    }

    @NonNull
    private static HttpUrl.Builder buildUrl(String apiPath, String path) {
        HttpUrl.Builder builder = mHost.newBuilder();
        // encodedPath replaces any path the host URL carries with the API prefix.
        builder.encodedPath(apiPath);
        builder.addQueryParameter("omit_urls", "t");

        // Each slash-separated part becomes its own segment, so "a/b" adds two segments rather
        // than one encoded "a%2Fb".
        String[] parts = path.split("/");
        for(String part : parts) {
            builder.addPathSegment(part);
        }

        return builder;
    }

    protected static Request.Builder buildRequest(HttpUrl url, ApiAuthentication authentication) {
        Request.Builder builder = new Request.Builder().url(url)
                .addHeader("User-Agent", App.HTTP_USER_AGENT)
                .addHeader("Accept", "application/json");

        // add authentication header if we have a token
        if(authentication != null) {
            // Both the header name and the value come from the authentication object, so whatever
            // scheme it describes is sent unchanged.
            builder.addHeader(authentication.getName(), authentication.getValue());
        }

        return builder;
    }

    public static HttpUrl getHost() {
        return mHost;
    }

    public static void setHost(HttpUrl host) {
        mHost = host;
    }

    public static abstract class Hosts {
        public static final int TYPE_CUSTOM     = 0x0000;
        public static final int TYPE_ACCEPT     = 0x0002;
        public static final int TYPE_PROD       = 0x0003;

        public static final HttpUrl ACCEPTATION = new HttpUrl.Builder().scheme("https").host("acc.api.example").build();
        public static final HttpUrl PRODUCTION = new HttpUrl.Builder().scheme("https").host("prod.api.example").build();
        public static final HttpUrl CN_PRODUCTION = new HttpUrl.Builder().scheme("https").host("cn.api.example").build();
        public static final HttpUrl DEMO = new HttpUrl.Builder().scheme("https").host("demo.api.example").build();

        /**
         * Returns null for TYPE_CUSTOM and for any value not listed.
         */
        public static HttpUrl get(int type) {
            switch(type) {
                case TYPE_ACCEPT:
                    return ACCEPTATION;
                case TYPE_PROD:
                    return PRODUCTION;
                // DEMO uses the literal 4 here and in getType and getDescription; all three must
                // agree for a type to map back to the same host.
                case 0x0004:
                    return DEMO;
            }

            // unknown type
            return null;
        }

        /**
         * CN_PRODUCTION is not checked, so it maps to TYPE_CUSTOM like any other URL.
         */
        public static int getType(HttpUrl url) {
            if (Obj.equals(url, ACCEPTATION)) {
                return TYPE_ACCEPT;
            } else if (Obj.equals(url, DEMO)) {
                return 4;
            } else if (Obj.equals(url, PRODUCTION)) {
                return TYPE_PROD;
            }
            return TYPE_CUSTOM;
        }

        public static CharSequence getDescription(Context ctx, HttpUrl url) {
            switch (getType(url)) {
                case TYPE_ACCEPT: {
                    return ctx.getText(R.string.acceptation_server);
                }
                case TYPE_PROD: {
                    return ctx.getText(R.string.production_server);
                }
                case 4: {
                    return ctx.getText(R.string.demo_server);
                }
                default: {
                    // Any other host gets the custom label with the URL appended in parentheses.
                    return ctx.getText(R.string.custom_server) + " (" + url + ")";
                }
            }
        }
    }
}
