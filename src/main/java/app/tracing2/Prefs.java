/*
 * Static read and write helpers over one private SharedPreferences file, so every key passed to
 * these methods shares that single store.
 */
package app.tracing2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utilities for getting and setting shared preferences
 */
@SuppressWarnings("unused")
public class Prefs{
    /**
     * A missing key reads as 0 here and as "" in getString, so a stored 0 or empty string cannot
     * be told apart from an absent key.
     */
    public static Long getLong(Context p_context, String p_key) {
        return getPrefs(p_context).getLong(p_key, 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("CONTACT_TRACING_APP_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static String getString(Context p_context, String p_key) {
        return getPrefs(p_context).getString(p_key, "");
    }

    public static void putLong(Context p_context, String p_key, Long p_value) {
        SharedPreferences prefs = getPrefs(p_context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(p_key, p_value);
        // apply writes to disk asynchronously, while later reads see the new value at once.
        editor.apply();
    }

    public static void putString(Context p_context, String p_key, String p_value) {
        SharedPreferences prefs = getPrefs(p_context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(p_key, p_value);
        editor.apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

}
