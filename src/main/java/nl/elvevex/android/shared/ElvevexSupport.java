package nl.elvevex.android.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers who last contacted support, so the support form is filled in the next time.
 */
public final class ElvevexSupport {
    /**
     * Name of the preferences file. Changing it loses the user info saved so far.
     */
    private static final String PREFERENCES = "elvevexShared_support";

    private ElvevexSupport() {
    }

    public static class UserInfo {
        public final String name;
        public final String email;

        public UserInfo(String name, String email) {
            this.name = name;
            this.email = email;
        }
    }

    /**
     * The stored user info; empty strings when nothing was saved yet.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A null saved by saveUserInfo removes the key, so it reads back as an empty string here.
        return new UserInfo(preferences.getString("name", ""), preferences.getString("email", ""));
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // apply writes to disk in the background. A getUserInfo right after already sees the new
        // values.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("name", userInfo.name)
                .putString("email", userInfo.email)
                .apply();
    }
}
