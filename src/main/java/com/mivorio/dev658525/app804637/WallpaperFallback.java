/*
 * Checks through the application's package manager whether any activity handles
 * ACTION_SET_WALLPAPER, and starts that action from a given activity. canHandle should come first,
 * since startActivity throws when nothing resolves the intent.
 */
package com.mivorio.dev658525.app804637;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no activity takes the "set as" chooser.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    public static boolean canHandle() {
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        return MivorioApplication.getInstance().getPackageManager().resolveActivity(picker, 0) != null;
    }

    public static void handle(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
