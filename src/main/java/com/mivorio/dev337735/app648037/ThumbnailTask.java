/*
 * Loads one asset off the main thread in two passes: a bounds-only decode picks the sample size,
 * then a real decode produces the bitmap. The result goes into the loader's cache from the
 * background thread, and onPostExecute hands it to the view on the main thread.
 */
package com.mivorio.dev337735.app648037;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one photo asset within TextureLimits, caches it and shows it in the view, unless the
 * view's tag names another path by then (the view was recycled for another photo).
 */
public class ThumbnailTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
    /**
     * A weak reference, so a pending decode does not keep a closed page's view alive;
     * onPostExecute skips a cleared view.
     */
    private final WeakReference<ImageView> viewRef;
    private final String path;

    public ThumbnailTask(ImageView view, String path) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageLoader... loaders) {
        ImageLoader loader = loaders[0];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only outWidth and outHeight, and allocates no pixels.
            options.inJustDecodeBounds = true;
            decode(loader, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size until both sides fit TextureLimits. A 5000 x 3000 asset
            // against 2048 goes 1, 2, 4, because 5000 / 2 = 2500 is still too wide and 5000 / 4 =
            // 1250 fits.
            while (options.outWidth / options.inSampleSize > TextureLimits.maxBitmapWidth
                    || options.outHeight / options.inSampleSize > TextureLimits.maxBitmapHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(loader, options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(loader.context.getResources(), bitmap);
            // Cached on the background thread. LruCache is synchronized, so loadDrawable can read
            // it from the main thread meanwhile.
            loader.cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(ImageLoader loader, BitmapFactory.Options options) throws IOException {
        // Each pass opens its own stream, because the bounds pass has already used up the first
        // one.
        InputStream in = loader.context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // The tag check drops a result whose view now shows another path, or whose tag a cache hit
        // has already cleared.
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
