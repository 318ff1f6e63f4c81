/*
 * Gives the app's default SharedPreferences through a one-constant enum. The writers save with
 * apply, so later reads see a value at once while it reaches disk afterwards.
 */
package com.qx.chinesechess.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qx.chinesechess.App;

public enum PreferenceHelper {
    SettingsStore;

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
