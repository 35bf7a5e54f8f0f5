/*
 * Memory cache of bitmaps keyed by URL that Volley's ImageLoader reads and fills, with its size
 * counted in kilobytes.
 */
package com.ixrania.core.services;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache() {
        this(getDefaultCacheSizeKb());
    }

    public LruBitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    private static int getDefaultCacheSizeKb() {
        // One eighth of the heap limit in KB; for example a 256 MB heap gives 268435456 / 1024 / 8
        // = 32768 KB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counts in KB to match the unit of the limit, so a bitmap under 1 KB counts as 0.
        return value.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
