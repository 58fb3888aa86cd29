/*
 * Asynchronous picture loader. On a cache hit, load calls back at once on the caller's thread.
 * Otherwise it fetches on one of three worker threads, caches any non-null result and posts the
 * callback to the main looper.
 */
package com.lorderio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures by address off the UI thread, keeps the last ones in memory, and hands each
 * result (null when the picture could not be had) back on the UI thread.
 */
public class ImageLoader {

	public interface Callback {
		void onLoaded(Bitmap bitmap);
	}

	/**
	 * LruCache counts entries here, not bytes, so at most 40 pictures stay cached whatever their
	 * size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void load(final String url, final Callback callback) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			callback.onLoaded(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap fetched = fetch(url);
				// Failures are not cached, so a later load of the same address tries the network
				// again.
				if (fetched != null) {
					cache.put(url, fetched);
				}
				handler.post(new Runnable() {
					public void run() {
						callback.onLoaded(fetched);
					}
				});
			}
		});
	}

	private static Bitmap fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200, such as 404, yields null rather than decoding an error
			// body as a picture.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
