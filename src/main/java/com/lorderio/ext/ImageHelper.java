package com.lorderio.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorderio.ImageLoader;

/**
 * Shows a picture from an address in an ImageView: the loading picture first, then the fetched
 * one (fading in when asked) or the error picture.
 */
public class ImageHelper {

	private Context context;
	private ImageLoader loader;
	private boolean fadeIn;
	private int loadingResource;
	private int errorResource;

	public ImageHelper(Context context, ImageLoader loader) {
		this.context = context;
		this.loader = loader;
	}

	public ImageHelper setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
		return this;
	}

	public ImageHelper setLoadingResource(int loadingResource) {
		this.loadingResource = loadingResource;
		return this;
	}

	public ImageHelper setErrorResource(int errorResource) {
		this.errorResource = errorResource;
		return this;
	}

	public void load(final ImageView view, final String url) {
		// The view remembers the address it was last asked for, so a recycled row ignores a
		// picture that arrives for its previous address.
		view.setTag(url);
		view.setImageResource(loadingResource);
		loader.load(url, new ImageLoader.Callback() {
			public void onLoaded(Bitmap bitmap) {
				if (!url.equals(view.getTag())) {
					return;
				}
				if (bitmap == null) {
					view.setImageResource(errorResource);
					return;
				}
				view.setImageBitmap(bitmap);
				if (fadeIn) {
					view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
				}
			}
		});
	}
}
