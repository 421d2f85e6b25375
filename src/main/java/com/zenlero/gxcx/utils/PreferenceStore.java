/*
 * Wraps the app's default SharedPreferences in a singleton with typed get and put calls for
 * booleans and strings. Both the preferences and the instance are created during class
 * initialization, which needs App.getContext() to be available by then. Writes use apply, so a
 * later read in this process sees the value at once while the disk write happens asynchronously.
 */
package com.zenlero.gxcx.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenlero.gxcx.App;

public class PreferenceStore {

    private static SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    private static volatile PreferenceStore instance = new PreferenceStore();

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null)
                    instance = new PreferenceStore();
                if (preferences == null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                }
            }
        }
        return instance;
    }

    public void putBoolean(String tag, boolean value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(tag, value);
        // apply does not report failure, so a failed disk write goes unnoticed by callers.
        edit.apply();
    }

    public boolean getBoolean(String tag, boolean defValue) {
        return preferences.getBoolean(tag, defValue);
    }

    public void putString(String tag, String value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(tag, value);
        edit.apply();
    }

    public String getString(String tag, String defValue) {
        return preferences.getString(tag, defValue);
    }

}
