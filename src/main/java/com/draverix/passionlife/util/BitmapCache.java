/*
 * Volley image cache backed by one process-wide LruCache keyed by URL.
 */
package com.draverix.passionlife.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片内存缓存，占用可用内存的 1/8
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // The limit is maxMemory/8 in bytes and sizeOf also counts bytes, so the units match: a
        // 128 MB heap gives a 16 MB budget, and least recently used bitmaps are evicted past it.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static BitmapCache instance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
