/*
 * Loads one asset image for an ImageView. doInBackground opens and decodes the asset, wraps it,
 * and stores it in ImageCache; onPostExecute then sets it on the view on the main thread. Callers
 * tag the view with the path before starting, and a view whose tag has since changed or been
 * cleared is left alone.
 */
package com.mivorio.dev658525.app804637;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread and caches it. The drawable is set on the view only while
 * the view's tag still names that asset, and the tag is then cleared.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewReference;
    private final Context context;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        // Held weakly so a pending task does not keep a discarded view, or its activity, alive.
        this.viewReference = new WeakReference<>(view);
        // The application context, so the background work holds no activity.
        this.context = view.getContext().getApplicationContext();
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; the view then keeps whatever it
            // showed.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Caching happens on the background thread, so the entry exists even if the view is
            // gone when the task finishes.
            ImageCache.getInstance(context).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewReference.get();
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
