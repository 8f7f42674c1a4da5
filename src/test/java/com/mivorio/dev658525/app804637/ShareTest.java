/*
 * Checks the content provider that shares the photos, always through the application's
 * ContentResolver except for the write calls. A Share picked on the grid or on the detail screen
 * must hand on a Uri that opens, plainly or by MIME type, to the same bytes the asset holds, and
 * that reports image/jpeg. A query lists name, size, type and path, and drops the size when the
 * asset cannot be opened. A name with no asset fails to open with a message naming the Uri, and
 * insert, update and delete change nothing.
 */
package com.mivorio.dev658525.app804637;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Taken from the application Robolectric sets up for each test, so a Uri under the provider's
     * authority reaches the app's provider.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void sharedStreamsOpenToThePhotosBytes() throws Exception {
        Gallery153612 gallery = WallpaperTest.gallery();
        // Grid cell 3 shows yellow.jpg; item 1 of its menu is Share, item 0 being Set as wallpaper
        // on a device that allows it.
        shadowOf(Screens.longPress(Screens.gridItem(gallery.findViewById(R.id.recycler), 3))).clickOnItem(1);
        assertArrayEquals(Screens.photo("yellow.jpg"), read(Screens.sharedStream(shadowOf(gallery).getNextStartedActivity())));

        // Detail page 1 is green.jpg, the same photo as grid cell 1.
        Gallery153612_Content detail = PhotoDetailTest.detail(1).get();
        shadowOf(detail).clickMenuItem(R.id.share);
        Uri shared = Screens.sharedStream(shadowOf(detail).getNextStartedActivity());
        assertArrayEquals(Screens.photo("green.jpg"), read(shared));
        // The typed descriptor must give the same bytes as the plain stream, for a receiver that
        // opens the share by MIME type.
        assertArrayEquals(Screens.photo("green.jpg"), resolver.openTypedAssetFileDescriptor(shared, "image/*", null).createInputStream().readAllBytes());
        assertEquals("image/jpeg", resolver.getType(shared));
    }

    @Test
    public void queryGivesTheSizeOnlyWhenTheAssetOpens() throws Exception {
        // A null projection asks for every column the provider gives.
        try (Cursor found = resolver.query(Uri.parse(Screens.SHARED_PHOTOS + "red.jpg"), null, null, null, null)) {
            assertEquals(Arrays.asList("_display_name", "_size", "mime_type", "_data"), Arrays.asList(found.getColumnNames()));
            found.moveToFirst();
            assertEquals("red.jpg", found.getString(0));
            assertEquals(Screens.photo("red.jpg").length, found.getLong(1));
            assertEquals("image/jpeg", found.getString(2));
            assertEquals("red.jpg", found.getString(3));
        }
        try (Cursor missing = resolver.query(Uri.parse(Screens.SHARED_PHOTOS + "none.jpg"), null, null, null, null)) {
            // With no asset to open, the size column is left out rather than filled with a wrong
            // value; the other three still come back.
            assertEquals(Arrays.asList("_display_name", "mime_type", "_data"), Arrays.asList(missing.getColumnNames()));
        }
    }

    @Test
    public void missingAssetIsNotFoundAndNothingIsWritten() {
        Uri missing = Uri.parse(Screens.SHARED_PHOTOS + "none.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the whole Uri that failed.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
        // A new instance, called directly: insert must give null, and update and delete must
        // report zero rows.
        FileAssetProvider provider = new FileAssetProvider();
        assertNull(provider.insert(missing, null));
        assertEquals(0, provider.update(missing, null, null, null));
        assertEquals(0, provider.delete(missing, null, null));
    }
}
