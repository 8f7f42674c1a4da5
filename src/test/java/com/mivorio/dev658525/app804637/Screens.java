package com.mivorio.dev658525.app804637;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** What the tests do on screens as a user does, and read back from them. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds: background image loads post back to it. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Long-presses the view and returns the context menu dialog that opens. */
    static AlertDialog longPress(View view) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The item view of the grid's cell at that position. */
    static View gridItem(ViewGroup grid, int position) {
        return ((ViewGroup) grid.getChildAt(position)).getChildAt(0);
    }

    /** The stream that a share chooser hands on. */
    static Uri sharedStream(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }
}
