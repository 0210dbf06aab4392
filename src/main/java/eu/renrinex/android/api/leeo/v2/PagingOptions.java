/*
 * Collects optional paging and filter settings through chainable setters and copies the ones that
 * are set onto a URL builder as query parameters.
 */
package eu.renrinex.android.api.leeo.v2;

import androidx.annotation.NonNull;

import java.util.Date;

import okhttp3.HttpUrl;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.format.DateTimeFormatter;

public class PagingOptions {
    private String mToken;
    private Date mUpdatedSince;
    /**
     * Boxed so that null means the parameter is left out, which differs from an explicit false.
     */
    private Boolean mActiveOnly;

    public PagingOptions token(@NonNull String token) {
        mToken = token;
        return this;
    }

    public PagingOptions updatedSince(@NonNull Date since) {
        mUpdatedSince = since;
        return this;
    }

    public PagingOptions activeOnly(boolean activeOnly) {
        mActiveOnly = activeOnly;
        return this;
    }

    public void applyTo(HttpUrl.Builder builder) {
        if(mToken != null) {
            builder.addQueryParameter("page_token", mToken);
        }
        if(mUpdatedSince != null) {
            // Formatted as an ISO-8601 instant in UTC, ending in Z.
            builder.addQueryParameter("updated_since", DateTimeFormatter.ISO_INSTANT.format(DateTimeUtils.toInstant(mUpdatedSince)));
        }
        if(mActiveOnly != null) {
            // Sent as the string "true" or "false".
            builder.addQueryParameter("active_only", mActiveOnly.toString());
        }
    }
}
