/*
 * Two helpers. One asks WallpaperManager, through the application singleton, whether this device
 * lets apps set the wallpaper. The other builds a plain-text share chooser for the app.
 */
package com.mivorio.dev658525.app804637;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** Setting the wallpaper is not allowed on this device. */
    public static boolean isRestricted() {
        // This reads MivorioApplication's static instance, so it needs that application's onCreate
        // to have run.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /** A chooser to share the app: its name and its store address. */
    public static Intent createShareIntent(Activity activity) {
        String storeAddress = "market://details?id=" + activity.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), storeAddress));
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }
}
