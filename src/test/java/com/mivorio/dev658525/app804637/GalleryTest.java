/*
 * Robolectric tests of the Gallery153612 grid: thumbnail loading and caching, the tap into the
 * detail screen, the long-press photo menu, and the Up action. gallery() builds a fully set-up
 * activity each time. Because ImageCache is a singleton, a later gallery in the same test reuses
 * images loaded earlier.
 */
package com.mivorio.dev658525.app804637;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static Gallery153612 gallery() {
        return Robolectric.buildActivity(Gallery153612.class).setup().get();
    }

    private static ImageView thumbnail(RecyclerView grid, int position) {
        return Screens.gridItem(grid, position).findViewById(R.id.thumbnail);
    }

    @Test
    public void thumbnailsLoadOffTheMainThreadThenComeFromTheCache() {
        // Until runAll is called the thumbnails stay empty, as the assertions below check; after
        // it the loads have finished.
        PausedExecutorService loads = Screens.holdImageLoads();
        RecyclerView grid = gallery().findViewById(R.id.recycler);
        // 320x470 px: columns of min(320, 470) / 3 = 106 px give 4 columns of 80 px.
        assertEquals(4, grid.getNumColumns());
        // Four children are laid out, one per column.
        assertEquals(4, grid.getChildCount());
        ImageView first = thumbnail(grid, 0);
        assertEquals(80, first.getLayoutParams().width);
        // The thumbnail's grandparent container has 2 px of left padding.
        assertEquals(2, ((View) first.getParent().getParent()).getPaddingLeft());
        assertNull(first.getDrawable());
        // Before loading, the tag holds the asset path under the activity's folder, which the load
        // task later compares against.
        assertEquals("Gallery153612/gallery_804637_658525_153612/red_thumb.jpg", first.getTag());
        Screens.runAll(loads);
        assertNotNull(first.getDrawable());
        // The task set the drawable and then cleared the tag.
        assertNull(first.getTag());

        // A new gallery finds the path in the shared cache, so the drawable is set at bind time
        // and the tag cleared with no task run.
        ImageView again = thumbnail(gallery().findViewById(R.id.recycler), 0);
        assertNotNull(again.getDrawable());
        assertNull(again.getTag());
    }

    @Test
    public void tapOpensTheDetailScreenAtThatPosition() {
        Gallery153612 gallery = gallery();
        Screens.gridItem(gallery.findViewById(R.id.recycler), 2).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery153612_Content.class.getName(), opened.getComponent().getClassName());
        // The position travels in the index_position extra, the same key PhotoDetailTest puts.
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressMenuSharesThatPhoto() {
        Gallery153612 gallery = gallery();
        AlertDialog menu = Screens.longPress(Screens.gridItem(gallery.findViewById(R.id.recycler), 1));
        ShadowAlertDialog shadow = shadowOf(menu);
        assertEquals("Photo", shadow.getTitle().toString());
        // Share is the second item, at index 1.
        assertEquals(Arrays.asList("Set as wallpaper", "Share"), Screens.items(menu));
        shadow.clickOnItem(1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Tile 1 shares green.jpg.
        assertEquals(Screens.SHARED_PHOTOS + "green.jpg", Screens.sharedStream(chooser).toString());
    }

    @Test
    public void upReturnsToTheDashboard() {
        Gallery153612 gallery = gallery();
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        // Up finishes the gallery through MivorioActivity.onOptionsItemSelected instead of
        // starting the dashboard.
        assertTrue(gallery.isFinishing());
    }
}
