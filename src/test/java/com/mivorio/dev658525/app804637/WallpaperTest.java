/*
 * Drives Set as wallpaper from both screens and checks each way it can end. Without the storage
 * permission the app asks with request code 2, after a rationale dialog when Android wants one,
 * and does nothing on denial; with it, the photo is copied into Pictures/Rainbow Wallpaper under
 * the first free name, scanned, found or inserted in MediaStore, and offered through an
 * ATTACH_DATA chooser. When no activity takes that, the SET_WALLPAPER picker starts, and failing
 * that the bytes go straight to WallpaperManager, followed by one toast. gallery() and
 * setFromGrid() serve the other test classes too.
 */
package com.mivorio.dev658525.app804637;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();

    static Gallery153612 gallery() {
        // setup() takes the activity to resumed and visible, so the grid is laid out and its cells
        // exist for Screens.gridItem.
        return Robolectric.buildActivity(Gallery153612.class).setup().get();
    }

    /** Long-presses the thumbnail at that position and picks "Set as wallpaper". */
    static void setFromGrid(Gallery153612 gallery, int position) {
        // Item 0 of the long-press menu is Set as wallpaper when the device allows it;
        // RestrictedDeviceTest shows the menu is only Share otherwise.
        shadowOf(Screens.longPress(Screens.gridItem(gallery.findViewById(R.id.recycler), position))).clickOnItem(0);
    }

    private static File copy(String name) {
        // The shared Pictures folder, subfolder Rainbow Wallpaper, where the app's copies are
        // expected.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Rainbow Wallpaper/" + name);
    }

    @Test
    public void withoutPermissionItIsRequestedAndADenialDoesNothing() {
        Gallery153612 gallery = gallery();
        setFromGrid(gallery, 1);
        // 2 is the request code the app uses for the write permission, on both screens.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {WRITE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        // Drains any activity already started, so the null checked below can only come from the
        // denial.
        shadowOf(gallery).getNextStartedActivity();
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        // An empty result, which Android delivers when the request is cancelled, must do nothing
        // either.
        gallery.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(copy("wallpaper.jpg").exists());
    }

    @Test
    public void grantedItCopiesThePhotoAndOpensTheSetAsChooser() throws Exception {
        Gallery153612 gallery = gallery();
        setFromGrid(gallery, 1);
        // Granting through the shadow makes later permission checks pass; the granted result then
        // carries on with the photo of cell 1.
        shadowOf(app).grantPermissions(WRITE);
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});

        File copy = copy("wallpaper.jpg");
        // Cell 1 shows green.jpg, and the copy must match the asset byte for byte.
        assertArrayEquals(Screens.photo("green.jpg"), Files.readAllBytes(copy.toPath()));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan request names the copy by file Uri, so the media scanner indexes it.
        assertEquals("file://" + copy.getAbsolutePath(), scan.getDataString());
        // With no indexed row to find, the app inserts one whose DATA column is the copy's path;
        // detailScreenSetsTheCurrentPageUnderAFreeName covers the branch where a row is found.
        ShadowContentResolver.InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The id that the shadow's insert hands back is not fixed here, so only the table prefix
        // of the chooser's data is checked.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // Masking with grants ignores any other flags, but both read and write on the Uri must be
        // granted to the receiving app.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);
    }

    @Test
    public void detailScreenSetsTheCurrentPageUnderAFreeName() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Any query on the images table now finds a row with id 7, as if the scanner had already
        // indexed the copy.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new IndexedRow(7));
        Gallery153612_Content detail = PhotoDetailTest.detail(3).get();
        // Three sets of the same page: wallpaper.jpg is taken by the first, so the next ones land
        // in wallpaper1.jpg and wallpaper2.jpg.
        for (int i = 0; i < 3; i++) {
            shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        }
        // Detail page 3 is yellow.jpg, the same photo as grid cell 3.
        assertArrayEquals(Screens.photo("yellow.jpg"), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
        assertTrue(copy("wallpaper1.jpg").exists());
        assertTrue(copy("wallpaper2.jpg").exists());
        Intent attach = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's data is the found row's Uri, id 7, rather than a newly inserted one.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", attach.getDataString());
        // A row was found for every set, so nothing is inserted.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    /** The MediaStore's answer when it has already indexed the copy. */
    private static final class IndexedRow extends BaseCursor {
        private final int id;

        IndexedRow(int id) {
            this.id = id;
        }

        /**
         * BaseCursor throws from methods left alone, so each one the app reaches is given a body;
         * moveToFirst always reports a row.
         */
        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            // Every column name maps to index 0, so whichever column the app asks for by name
            // reads as the id.
            return 0;
        }

        @Override
        public int getInt(int column) {
            return id;
        }

        /**
         * Left empty so the single cursor survives every query the three sets make.
         */
        @Override
        public void close() {
        }
    }

    @Test
    public void rationaleDialogComesFirstOnBothScreens() {
        // Makes Android want a rationale for the write permission, so both screens show their
        // dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery153612 gallery = gallery();
        // Grid cell 0 on the gallery, then the options item on detail page 0; the same checks run
        // on each.
        assertRationaleThenRequest(gallery, () -> setFromGrid(gallery, 0));
        Gallery153612_Content detail = PhotoDetailTest.detail(0).get();
        assertRationaleThenRequest(detail, () -> shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
    }

    /** Cancel asks nothing; the same choice again, then OK, asks for the permission. */
    private static void assertRationaleThenRequest(Activity screen, Runnable choose) {
        choose.run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the message is checked, leaving the rest of its wording free.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("The photo is saved"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs what the click posted before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        // Cancel ended the first choice, so it is made again; OK on the new dialog must send the
        // request with code 2.
        choose.run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoChooserTheWallpaperPickerStarts() {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities makes startActivity throw when no activity resolves the intent, so the
        // ATTACH_DATA chooser fails and the app must fall back.
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Pick");
        // The picker is registered only for SET_WALLPAPER with the DEFAULT category, which an
        // implicit startActivity needs to resolve it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery153612_Content detail = PhotoDetailTest.detail(0).get();
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        // The intent started is the picker's action, not a chooser.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoChooserNorPickerThePhotoIsStreamedAndOneToastSaysHowItWent() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Nothing is registered for either intent, so both fail and the app streams the photo into
        // WallpaperManager itself.
        shadowOf(app).checkActivities(true);
        Gallery153612 gallery = gallery();
        setFromGrid(gallery, 2);
        // Cell 2 shows blue.jpg; the shadow kept the bytes the app streamed.
        assertArrayEquals(Screens.photo("blue.jpg"), TestWallpaperManager.wallpaper);
        // Two change broadcasts must still give a single success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Broadcasts reach their receivers through the main looper, so idling delivers them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getShownToasts().size());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // From here the shadow's setStream throws, so the detail screen's set fails.
        TestWallpaperManager.failing = true;
        Gallery153612_Content detail = PhotoDetailTest.detail(0).get();
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        // A change broadcast arrives anyway, yet the one new toast reports the failure: the count
        // goes from 1 to 2.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app).getShownToasts().size());
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
