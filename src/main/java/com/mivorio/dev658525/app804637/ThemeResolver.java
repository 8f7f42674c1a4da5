/*
 * Keeps one boolean under "dark" in the private "theme" SharedPreferences. resolve maps it to
 * AppTheme or AppTheme_Dark for MivorioActivity.onCreate. handleMenuItem flips it and recreates
 * the activity, so the new theme takes effect as the window is rebuilt.
 */
package com.mivorio.dev658525.app804637;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

/**
 * The theme the user chose: light by default, or dark. The choice is kept in SharedPreferences.
 */
public final class ThemeResolver {
    private static final String PREFERENCES = "theme";
    private static final String KEY_DARK = "dark";

    private ThemeResolver() {
    }

    public static int resolve(Activity activity) {
        return preferences(activity).getBoolean(KEY_DARK, false) ? R.style.AppTheme_Dark : R.style.AppTheme;
    }

    /** The theme item switches the theme and recreates the screen; other items are not handled. */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.theme) {
            // Returning false lets the caller pass the item on to other handlers.
            return false;
        }
        SharedPreferences preferences = preferences(activity);
        // apply writes to disk later but updates the in-memory value at once, so resolve, called
        // during recreate, already sees the flipped value.
        preferences.edit().putBoolean(KEY_DARK, !preferences.getBoolean(KEY_DARK, false)).apply();
        activity.recreate();
        return true;
    }

    private static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
