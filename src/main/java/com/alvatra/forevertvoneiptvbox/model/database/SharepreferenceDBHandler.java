/*
 * Static accessors over one private SharedPreferences file. Each getter returns "" when its key is
 * absent, for example after logout clears the file. The key constants are public so that the code
 * writing the login and the tests use the same names.
 */
package com.alvatra.forevertvoneiptvbox.model.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login: the panel's address, the user name and the password, kept in the app's
 * SharedPreferences by the login screen.
 */
public class SharepreferenceDBHandler {
    private static final String LOGIN_PREFERENCES = "loginPrefs";
    public static final String SERVER_URL = "serverUrl";
    public static final String USER_NAME = "username";
    public static final String USER_PASSWORD = "password";

    public static String getServerUrl(Context context) {
        return loginPreferences(context).getString(SERVER_URL, "");
    }

    public static String getUserName(Context context) {
        return loginPreferences(context).getString(USER_NAME, "");
    }

    public static String getUserPassword(Context context) {
        return loginPreferences(context).getString(USER_PASSWORD, "");
    }

    public static SharedPreferences loginPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app. Each call looks the file up by name, and
        // Android hands back the same cached instance for that name within a process.
        return context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
    }
}
