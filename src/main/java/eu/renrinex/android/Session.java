package eu.renrinex.android;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;

/**
 * Who is logged in and where: the API token of the login (its user comes with it) and the chosen
 * customer location, stored by id in the login preferences so they survive a restart, plus the
 * device session token and the company name the server reported.
 *
 * The user and location are cached and handed out as the same instances, so a sync task that
 * reloads one updates what every screen sees. The token is read again on each call, because a
 * refresh stores new values through another instance of it.
 */
public class Session {

    /**
     * IncomingTransportNotificationWorker keeps its unreceived transport ids in this file too.
     */
    private static final String PREFERENCES = "nl.leeo.prefs_login";
    /**
     * These keys name values already stored on devices, so renaming one loses the stored value.
     */
    private static final String KEY_API_TOKEN_ID = "ApiTokenId";
    private static final String KEY_CUSTOMER_LOCATION_ID = "CustomerLocationId";
    private static final String KEY_SESSION_TOKEN = "SessionToken";
    private static final String KEY_COMPANY_NAME = "CompanyName";

    /**
     * Set by initialize. get throws until then.
     */
    private static Session sInstance;

    private User mCurrentUser;
    private CustomerLocation mCurrentLocation;

    /**
     * Called once from App.onCreate, after the database is open. A new instance starts with empty
     * caches; everything is read back from the preferences and the database on first use.
     */
    public static void initialize(Context context) {
        // This replaces any earlier instance, and the cached user and location of that instance
        // are dropped with it.
        sInstance = new Session();
    }

    public static Session get() {
        if (sInstance == null) {
            throw new IllegalStateException("Session.initialize has not been called");
        }
        return sInstance;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Ends the login but leaves the data and the device session token alone, so pending actions
     * can still be sent and the next login sees the same device.
     */
    public static void logout(Context context) {
        final Session session = get();
        // The caches are guarded by the instance lock, the same lock the synchronized methods
        // hold.
        synchronized (session) {
            session.mCurrentUser = null;
            session.mCurrentLocation = null;
        }
        // The session token is kept here. apply writes in the background, but reads in this
        // process see the change at once.
        getPreferences(context).edit()
                .remove(KEY_API_TOKEN_ID)
                .remove(KEY_CUSTOMER_LOCATION_ID)
                .remove(KEY_COMPANY_NAME)
                .apply();
    }

    /**
     * Loads the current user off the main thread; the result is null when nobody is logged in.
     */
    public static Loader<User> createUserLoader(Context context) {
        return new AsyncTaskLoader<User>(context) {
            @Override
            protected void onStartLoading() {
                // No result is kept, so every start loads again. After the first load, currentUser
                // returns the cached user.
                forceLoad();
            }

            @Override
            public User loadInBackground() {
                return get().currentUser(getContext());
            }
        };
    }

    /**
     * The login's token, or null without a login or when the token was deleted at logout.
     */
    @Nullable
    public synchronized ApiToken currentToken(Context context) {
        // 0 is the default for a missing key, so it means no login. Token ids are taken to be
        // nonzero.
        final long id = getPreferences(context).getLong(KEY_API_TOKEN_ID, 0);
        return id == 0 ? null : Model.apiTokens.find(id);
    }

    /**
     * Logs in with a saved token; its user becomes the current user.
     */
    public synchronized void setCurrentToken(Context context, ApiToken apiToken) {
        // The cache is cleared so the next currentUser call reads the user of the new token, not
        // the previous login's user.
        mCurrentUser = null;
        getPreferences(context).edit()
                .putLong(KEY_API_TOKEN_ID, apiToken.id())
                .apply();
    }

    @Nullable
    public synchronized User currentUser(Context context) {
        // A null result is not cached, so without a login every call reads the preferences and the
        // token again.
        if (mCurrentUser == null) {
            final ApiToken token = currentToken(context);
            mCurrentUser = token == null ? null : token.user();
        }
        return mCurrentUser;
    }

    public boolean hasCurrentUser(Context context) {
        return currentUser(context) != null;
    }

    /**
     * Drops the cached user, so the next call reads the row a sync has just updated.
     */
    public synchronized void reloadUser() {
        mCurrentUser = null;
    }

    @Nullable
    public String currentUserRole(Context context) {
        final User user = currentUser(context);
        return user == null ? null : user.role();
    }

    public boolean isTransporter(Context context) {
        final User user = currentUser(context);
        return user != null && user.isTransporter();
    }

    /**
     * "imperial" or the metric default; null without a user, which callers treat as metric.
     */
    @Nullable
    public String unitOfMeasurement(Context context) {
        final User user = currentUser(context);
        return user == null ? null : user.unitOfMeasurement();
    }

    @Nullable
    public synchronized CustomerLocation currentLocation(Context context) {
        if (mCurrentLocation == null) {
            // 0 means no location has been chosen. If the stored id's row is gone, the cache stays
            // null and the lookup is tried again on the next call.
            final long id = getPreferences(context).getLong(KEY_CUSTOMER_LOCATION_ID, 0);
            if (id != 0) {
                mCurrentLocation = Model.customerLocations.find(id);
            }
        }
        return mCurrentLocation;
    }

    public boolean hasCurrentLocation(Context context) {
        return currentLocation(context) != null;
    }

    /**
     * The working cycle of the current location; null without a location or a cycle set there.
     */
    @Nullable
    public WorkingCycle workingCycle(Context context) {
        final CustomerLocation location = currentLocation(context);
        return location == null ? null : location.workingCycle();
    }

    /**
     * Null clears the choice, e.g. when the location was archived or the data was wiped.
     */
    public synchronized void setCurrentLocation(Context context, @Nullable CustomerLocation location) {
        // The cache holds the given instance itself, so every screen sees the object passed here.
        mCurrentLocation = location;
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        if (location == null) {
            editor.remove(KEY_CUSTOMER_LOCATION_ID);
        } else {
            editor.putLong(KEY_CUSTOMER_LOCATION_ID, location.id());
        }
        editor.apply();
    }

    /**
     * The token the server gave this device; a different one from the server means the device
     * was revoked.
     */
    @Nullable
    public String sessionToken(Context context) {
        // Null until the server has given this device a token.
        return getPreferences(context).getString(KEY_SESSION_TOKEN, null);
    }

    public void setSessionToken(Context context, String sessionToken) {
        getPreferences(context).edit()
                .putString(KEY_SESSION_TOKEN, sessionToken)
                .apply();
    }

    public void setCompanyName(Context context, String companyName) {
        getPreferences(context).edit()
                .putString(KEY_COMPANY_NAME, companyName)
                .apply();
    }

    /**
     * Forgets everything in the login preferences, including the device session token; called
     * after the local data has been wiped.
     */
    public synchronized void clearSession(Context context) {
        mCurrentUser = null;
        mCurrentLocation = null;
        // clear also drops the session token and company name that logout keeps, and the worker's
        // transport ids that share this file.
        getPreferences(context).edit()
                .clear()
                .apply();
    }
}
