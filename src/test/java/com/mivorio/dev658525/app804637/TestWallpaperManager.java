/*
 * Shadows WallpaperManager for the tests: the permission check answers yes, and setStream reads
 * the whole stream into the static wallpaper field, or throws while the static failing flag is
 * set. Tests set failing and read wallpaper directly, and the @Resetter method clears both so a
 * test starts allowed and with no stored wallpaper.
 */
package com.mivorio.dev658525.app804637;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.InputStream;

/**
 * The tests' WallpaperManager: Robolectric 4.18.1's own shadow names a class that SDK 35 lacks and
 * fails to load. Setting the wallpaper is allowed; a stream is kept, or refused while failing.
 */
@Implements(WallpaperManager.class)
public class TestWallpaperManager {
    static boolean failing;
    static byte[] wallpaper;

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return true;
    }

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        if (failing) {
            throw new IOException("refused");
        }
        wallpaper = data.readAllBytes();
        return 1;
    }

    @Resetter
    public static void reset() {
        failing = false;
        wallpaper = null;
    }
}
