package com.lorderio.ext;

import android.app.Application;
import android.content.Context;

import com.lorderio.ImageLoader;

/**
 * The application, holding the one ImageLoader that every screen shares.
 */
public class ImageLoaderApplication extends Application {

	private ImageLoader loader;

	@Override
	public void onCreate() {
		super.onCreate();
		loader = new ImageLoader();
	}

	public static ImageLoader getLoader(Context context) {
		return ((ImageLoaderApplication) context.getApplicationContext()).loader;
	}
}
