package com.beltelor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the signed-in user from the app's default preferences.
 */
public class Session {

    private SharedPreferences prefs;

    public Session(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getUserID() {
        // Returns 0 until a user id has been stored.
        return prefs.getInt("user_id", 0);
    }
}
