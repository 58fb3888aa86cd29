/*
 * Sets JPEG as the default Bitmap compression format.
 */
package com.lorderio;

import android.graphics.Bitmap;

public class Constants {
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
}
