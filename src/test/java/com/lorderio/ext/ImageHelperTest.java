/*
 * Checks ImageHelper against a local server holding only a.jpg. A load shows the loading resource
 * at once and the error resource when the address fails; when one view is loaded twice, only the
 * last address decides what it shows; a good address ends with a bitmap.
 */
package com.lorderio.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.baoyi.mfserver.TestServer;
import com.dalnevo.meifa.NetTest;
import com.dalnevo.meifa.R;
import com.dalnevo.util.Utils;

import java.io.File;

import org.eclipse.jetty.server.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

	private static int resource(ImageView view) {
		// Gives the resource id the view's drawable was created from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsLoadingThenPictureOrErrorAndKeepsOnlyTheLastAddress() throws Exception {
		Server server = TestServer.start();
		try {
			TestServer.picture(new File(TestServer.files, "a.jpg"), 20, 20);
			Context context = RuntimeEnvironment.getApplication();
			// net_nor is used as the loading image and like_sel as the error image, so the two
			// states can be told apart.
			ImageHelper helper = new ImageHelper(context, ImageLoaderApplication.getLoader(context))
					.setLoadingResource(R.drawable.net_nor).setErrorResource(R.drawable.like_sel);
			final ImageView missing = new ImageView(context);
			helper.load(missing, Utils.server + "files/none.jpg");
			assertEquals(R.drawable.net_nor, resource(missing));
			TestServer.await(() -> resource(missing) == R.drawable.like_sel, NetTest::idle);

			final ImageView reused = new ImageView(context);
			helper.load(reused, Utils.server + "files/a.jpg");
			// The second load on the same view replaces the first; the a.jpg result that arrives
			// later must not overwrite the error from none.jpg.
			helper.load(reused, Utils.server + "files/none.jpg");
			TestServer.await(() -> resource(reused) == R.drawable.like_sel, NetTest::idle);
			// The pause and idle give the first a.jpg load time to finish and be delivered, so the
			// next check proves its result was dropped.
			Thread.sleep(300);
			NetTest.idle();
			assertEquals(R.drawable.like_sel, resource(reused));

			final ImageView stored = new ImageView(context);
			helper.load(stored, Utils.server + "files/a.jpg");
			// A fresh view loading a.jpg ends with a bitmap of non-zero width.
			TestServer.await(() -> stored.getDrawable() instanceof BitmapDrawable, NetTest::idle);
			assertTrue(stored.getDrawable().getIntrinsicWidth() > 0);
		} finally {
			server.stop();
		}
	}
}
