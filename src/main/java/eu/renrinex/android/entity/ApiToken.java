/*
 * Stores an OAuth-style access token, its refresh token, its expiry, a validity flag and the
 * owning user. It turns the access token into bearer authentication for API calls, and lists the
 * ApiActions queued with it.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.api.ApiBearerAuthentication;
import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

public class ApiToken extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);
        attributes.put("userId", new AttributeDefinition(AttributeType.Long).references(new User(), "_id", Dependent.Nullify));
        attributes.put("token", new AttributeDefinition(AttributeType.String, 64).notNull());
        attributes.put("expiresAt", new AttributeDefinition(AttributeType.DateTime).notNull());
        attributes.put("refreshToken", new AttributeDefinition(AttributeType.String, 64).notNull());
        // Tokens start as valid unless set otherwise.
        attributes.put("valid", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(true));
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    public Long userId() {
        return getLong("userId");
    }

    public ApiToken userId(Long value) {
        set("userId", value);
        return this;
    }

    public User user() {
        Long userId = userId();
        if (userId != null) {
            return Model.users.find(userId);
        }
        return null;
    }

    public String token() {
        return getString("token");
    }

    /**
     * Writes the "token" column, which token() reads back.
     */
    public ApiToken accessToken(String accessToken) {
        set("token", accessToken);
        return this;
    }

    public Date expiresAt() {
        return getDate("expiresAt");
    }

    public ApiToken expiresAt(Date expiresAt) {
        set("expiresAt", expiresAt);
        return this;
    }

    public boolean isExpired() {
        // Counts the token as expired five minutes before its expiry time. With expiresAt at 12:03
        // and now at 12:00, 12:03 is before 12:05, so the result is true. expiresAt is declared
        // notNull, which this call relies on.
        return expiresAt().before(DateHelper.add(DateHelper.now(), Calendar.MINUTE, 5));
    }

    public String refreshToken() {
        return getString("refreshToken");
    }

    public ApiToken refreshToken(String refreshToken) {
        set("refreshToken", refreshToken);
        return this;
    }

    public boolean isValid() {
        return getBoolean("valid");
    }

    /**
     * Wraps the access token as bearer authentication for API requests.
     */
    public ApiAuthentication toApiAuthentication() {
        return new ApiBearerAuthentication(token());
    }

    public ApiActionModel apiActions() {
        // An unsaved token has no id, so an empty selection is used instead of filtering on a null
        // apiTokenId.
        return new ApiActionModel(isNew() ? new Select().none() : new Select().where(new Filter("apiActions", "apiTokenId").is(id())));
    }

    @Override
    public String entityType() {
        return "ApiToken";
    }

    @Override
    public String table() {
        return "apiTokens";
    }
}
