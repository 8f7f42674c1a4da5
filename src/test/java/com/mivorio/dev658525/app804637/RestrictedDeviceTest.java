/*
 * Builds the grid and detail screens under a WallpaperManager shadow whose permission check
 * answers false, and reads back every menu that could hold the wallpaper choice: the grid's
 * long-press dialog, the detail screen's options menu and the long-press dialog on the shown
 * photo. The screens come from the builders in WallpaperTest and PhotoDetailTest, and the gestures
 * from Screens.
 */
package com.mivorio.dev658525.app804637;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

/**
 * On a device that doesn't allow setting the wallpaper, no screen offers it. The grid reads that
 * once, when its class loads: the graphics mode gives this test a sandbox of its own, where the
 * class loads anew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RestrictedDeviceTest.WallpaperNotAllowed.class)
public class RestrictedDeviceTest {
    @Implements(WallpaperManager.class)
    public static class WallpaperNotAllowed extends TestWallpaperManager {
        @Override
        @Implementation
        protected boolean isSetWallpaperAllowed() {
            return false;
        }
    }

    @Test
    public void neitherScreenOffersTheWallpaper() {
        Gallery153612 gallery = WallpaperTest.gallery();
        // Screens.items reads every adapter item, so a list of only Share shows the wallpaper item
        // was left out, not just disabled.
        assertEquals(Collections.singletonList("Share"), Screens.items(Screens.longPress(Screens.gridItem(gallery.findViewById(R.id.recycler), 0))));

        Gallery153612_Content detail = PhotoDetailTest.detail(0).get();
        Menu menu = shadowOf(detail).getOptionsMenu();
        // findItem gives null because the options menu lacks the id entirely.
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertEquals(Collections.singletonList("Share"), Screens.items(Screens.longPress(PhotoDetailTest.shownPage(detail).findViewById(R.id.photo))));
    }
}
