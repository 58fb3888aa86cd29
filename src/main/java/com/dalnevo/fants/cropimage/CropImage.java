/*
 * Crop screen: it shows the picture decoded from the path extra. On confirm it cuts out the
 * largest centred square and compresses it to a timestamped file in the cache folder. It then
 * hands that file to the upload screen and finishes. The screen keeps itself in Utils.allactivity
 * while it is alive.
 */
package com.dalnevo.fants.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalnevo.meifa.MainActivity_upload;
import com.dalnevo.meifa.R;
import com.dalnevo.util.Utils;
import com.lorderio.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture named by the "path" extra; its button crops the centred square, saves it as a
 * file and opens MainActivity_upload with that file's path.
 */
public class CropImage extends Activity implements View.OnClickListener {

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_crop_image);
		Utils.allactivity.add(this);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		((ImageView) findViewById(R.id.crop_iv)).setImageBitmap(bitmap);
		findViewById(R.id.crop_ok).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.allactivity.remove(this);
	}

	@Override
	public void onClick(View v) {
		// decodeFile returns null when the path cannot be decoded, so in that case the button only
		// shows a toast.
		if (bitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// For a 400x300 picture, size is 300 and the square starts at x=(400-300)/2=50,
		// y=(300-300)/2=0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		// The millisecond timestamp gives each crop its own file name.
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 90 only affects lossy formats; the format itself comes from
				// Constants.DEFAULT_COMPRESS_FORMAT.
				crop.compress(Constants.DEFAULT_COMPRESS_FORMAT, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, MainActivity_upload.class);
		intent.putExtra("path", file.getAbsolutePath());
		startActivity(intent);
		finish();
	}
}
