/*
 * Stores and reads a session count as an int in the private preferences file "USER_PROGRESS". Both
 * methods open the file through the given Context on every call.
 */
package com.melbenex.guessit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    public static final String PREFS_NAME = "USER_PROGRESS";

    private static final String SESSION_COUNT = "session_count";

    public static void setSessionCount(Context context, int sessionCount) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SESSION_COUNT,sessionCount);
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read sees the new value.
        editor.apply();
    }

    public static int getSessionCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no count has been saved yet.
        return prefs.getInt(SESSION_COUNT,0);
    }
}
