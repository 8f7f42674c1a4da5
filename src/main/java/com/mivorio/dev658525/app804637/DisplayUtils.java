/*
 * Screen helpers that read from the context's resources: a boolean switch for adaptive grid
 * columns, and the screen's shorter side in pixels.
 */
package com.mivorio.dev658525.app804637;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static boolean isAdaptiveColumnsEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    /** The smaller side of the screen, in pixels. */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the minimum gives the same value in portrait and landscape. For example, a
        // 320x470 screen gives 320 either way.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
