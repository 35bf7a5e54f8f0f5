/*
 * Holds decoded bitmaps in memory by string key and evicts the least recently used ones once their
 * total size passes a twentieth of the heap limit.
 */
package com.ixrania.core.services;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.ixrania.helpers.Logger;

public class ImagesCache {
	private LruCache<String, Bitmap> mMemoryCache;
	
	private final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

    /**
     * Measured in kilobytes: a 256 MB heap limit gives 262144 / 20 = 13107 KB.
     */
    private final int cacheSize = maxMemory / 20; 
	public ImagesCache() {
		Logger.debug(this.getClass(), "max size: " + cacheSize);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
		    protected int sizeOf(String key, Bitmap bitmap) {
		        // The cache size will be measured in kilobytes rather than
		        // number of items.
		        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
		    }
		};
	}
	
	/**
	 * An existing entry is kept rather than replaced, and the lookup also marks it as recently
	 * used.
	 */
	public void addToCache(String key, Bitmap image) {
		if (getFromCache(key) == null) { 
			mMemoryCache.put(key, image);//adding bitmap to cache 
		}
	}
	
	public Bitmap getFromCache(String key) {
		return mMemoryCache.get(key);//retrieving bitmap from cache
	}
}
