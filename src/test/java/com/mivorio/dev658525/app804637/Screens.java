/*
 * Gives the tests the user's side of the screens: gestures that run the main looper until the
 * app's posted work is done, and readers for what the app shows or hands on. The asset folder in
 * photo() is the one named at the end of SHARED_PHOTOS, so a test can compare a shared stream with
 * the bytes it should open. Image loads go through Robolectric's AsyncTask executor, which
 * holdImageLoads() swaps for a paused one until runAll().
 */
package com.mivorio.dev658525.app804637;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** What the tests do on screens as a user does, and read back from them. */
final class Screens {
    /** Where a shared photo's address starts: the provider, then the photos' asset folder. */
    static final String SHARED_PHOTOS = "content://com.mivorio.dev658525.app804637.provider.FileAssetProvider/Gallery153612/gallery_804637_658525_153612/";

    private Screens() {
    }

    /** The bytes of a photo in the app's assets. */
    static byte[] photo(String name) throws IOException {
        // open throws IOException when no asset has that name; try-with-resources closes the
        // stream on both paths.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery153612/gallery_804637_658525_153612/" + name)) {
            return in.readAllBytes();
        }
    }

    /** Holds the image loads back until runAll(), which runs them and posts their results. */
    static PausedExecutorService holdImageLoads() {
        PausedExecutorService loads = new PausedExecutorService();
        // From here AsyncTask work queues on this executor instead of running.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        return loads;
    }

    static void runAll(PausedExecutorService loads) {
        loads.runAll();
        // The executor runs only the background parts; their results are posted to the main
        // looper, so idling it delivers them to the screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of a menu dialog's items. */
    static List<String> items(AlertDialog menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            // Each adapter item's toString is the title the dialog shows; a menu with two choices
            // gives a list of two strings.
            titles.add(menu.getListView().getAdapter().getItem(i).toString());
        }
        return titles;
    }

    /** Long-presses the view and returns the context menu dialog that opens. */
    static AlertDialog longPress(View view) {
        view.performLongClick();
        // Idling runs what the long click posted, so the dialog is shown before it is read;
        // getLatestAlertDialog returns the last dialog shown, which is an older one if this press
        // opened none.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The item view of the grid's cell at that position. */
    static View gridItem(ViewGroup grid, int position) {
        // Each cell is a ViewGroup whose first child takes the long press; getChildAt counts
        // laid-out children, so the position must be a cell on screen.
        return ((ViewGroup) grid.getChildAt(position)).getChildAt(0);
    }

    /** The stream that a share chooser hands on. */
    static Uri sharedStream(Intent chooser) {
        // The chooser carries the real intent in EXTRA_INTENT, and that intent carries the photo's
        // Uri in EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }
}
