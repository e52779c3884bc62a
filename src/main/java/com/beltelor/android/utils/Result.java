/*
 * Persists three integer counters in the app's default SharedPreferences, so values survive new
 * instances; setters write by key and getters read the same key, returning 0 when none was stored.
 */
package com.beltelor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Result {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    public Result(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Every setter reuses this editor; apply saves in the background, yet getters see the new
        // value immediately.
        editor = prefs.edit();
    }

    public void setCorrectCount(int correctCount) {
        editor.putInt("correctCount", correctCount).apply();
    }

    public int getCorrectCount() {
        return prefs.getInt("correctCount", 0);
    }

    public void setFalseCount(int falseCount) {
        editor.putInt("falseCount", falseCount).apply();
    }

    public int getFalseCount() {
        return prefs.getInt("falseCount", 0);
    }

    public void setSelectedCount(int selectedCount) {
        editor.putInt("selectedCount", selectedCount).apply();
    }

    public int getSelectedCount() {
        return prefs.getInt("selectedCount", 0);
    }

}
