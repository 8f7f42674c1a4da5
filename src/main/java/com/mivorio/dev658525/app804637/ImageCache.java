/*
 * Holds decoded asset bitmaps in an LruCache keyed by asset path, shared across the app through a
 * lazily built singleton. Callers pass an ImageLoadTask to getDrawable. On a miss the task decodes
 * the asset in the background and stores it through put, so later requests for the same path find
 * it at once.
 */
package com.mivorio.dev658525.app804637;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Decoded asset drawables by asset path, one cache per app, bounded to an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context app;
    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(Context app) {
        this.app = app;
        // The budget is in kilobytes. For example, a 256 MB heap gives 262144 KB / 8 = 32768 KB.
        int kilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.drawables = new LruCache<String, BitmapDrawable>(kilobytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Sizes are in kilobytes to match the budget, and the floor of 1 makes every entry
                // count against it.
                return Math.max(1, drawable.getBitmap().getByteCount() / 1024);
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The cache is rebuilt whenever the application context differs from the one it was made
        // with, so old entries are dropped.
        if (instance == null || instance.app != app) {
            instance = new ImageCache(app);
        }
        return instance;
    }

    /** The cached drawable of that path; when there is none, starts the task and returns null. */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // execute runs on every miss, and an AsyncTask can run only once, so each call needs a
            // fresh task.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
