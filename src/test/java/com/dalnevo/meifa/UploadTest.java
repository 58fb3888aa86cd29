/*
 * Tests the crop screen and the upload screen on a 60 by 40 JPEG written to a temp file before
 * each test. Confirming the crop opens MainActivity_upload with a square picture; the upload
 * screen caps its caption at eight characters, stores the picture and caption on a local server
 * even after the screen is destroyed, and toasts a failure when no server answers.
 */
package com.dalnevo.meifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baoyi.mfserver.TestServer;
import com.dalnevo.fants.cropimage.CropImage;
import com.dalnevo.util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	private File picture;

	@Before
	public void makePicture() throws Exception {
		Utils.allactivity.clear();
		// TestServer.picture returns the file it wrote, which becomes the picture shared by every
		// test.
		picture = TestServer.picture(Files.createTempFile("photo", ".jpg").toFile(), 60, 40);
	}

	@Test
	public void cropConfirmOpensUploadWithTheCentredSquare() throws Exception {
		CropImage crop = Robolectric.buildActivity(CropImage.class,
				new Intent().putExtra("path", picture.getPath())).setup().get();
		// Confirming starts the upload screen with the cropped file's path and finishes the crop
		// screen.
		crop.findViewById(R.id.crop_ok).performClick();

		Intent upload = shadowOf(crop).getNextStartedActivity();
		assertEquals(MainActivity_upload.class.getName(), upload.getComponent().getClassName());
		File cropped = new File(upload.getStringExtra("path"));
		// The square takes the shorter side: 60 by 40 in gives 40 by 40 out.
		assertEquals(40, ImageIO.read(cropped).getWidth());
		assertEquals(40, ImageIO.read(cropped).getHeight());
		assertTrue(crop.isFinishing());
	}

	private ActivityController<MainActivity_upload> uploadScreen() {
		return Robolectric.buildActivity(MainActivity_upload.class,
				new Intent().putExtra("path", picture.getPath())).setup();
	}

	@Test
	public void uploadKeepsEightCharactersAndStoresPictureAndCaption() throws Exception {
		Server server = TestServer.start();
		try {
			ActivityController<MainActivity_upload> screen = uploadScreen();
			MainActivity_upload upload = screen.get();
			EditText caption = (EditText) upload.findViewById(R.id.upload_et);
			// Nine characters are appended one at a time; only the first eight remain and the
			// limit toast is shown.
			for (char c : "我的新发型真好看呀".toCharArray()) {
				caption.getText().append(c);
			}
			assertEquals("我的新发型真好看", caption.getText().toString());
			assertEquals("您输入的字已经超过了限制", ShadowToast.getTextOfLatestToast());

			upload.findViewById(R.id.upload_ibtn).performClick();
			// Destroying the screen right after the click means the upload must finish without its
			// activity, and its dialog must not still be showing.
			screen.pause().stop().destroy();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			TestServer.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), NetTest::idle);
			List<Map<String, Object>> rows = TestServer.rows("SELECT * FROM hairs");
			assertEquals("我的新发型真好看", rows.get(0).get("CONTENTS"));
			// The stored title is the uploaded file's name, and the server's copy has the same
			// byte length as the original.
			assertEquals(picture.getName(), rows.get(0).get("TITLE"));
			assertEquals(picture.length(), new File(TestServer.files, picture.getName()).length());
		} finally {
			server.stop();
		}
	}

	@Test
	public void uploadWithNoServerToastsItsFailure() throws Exception {
		// Pointing Utils.server at an address with no TestServer behind it makes the upload
		// request fail.
		Utils.server = "http://127.0.0.1:9/MFServer/";
		uploadScreen().get().findViewById(R.id.upload_ibtn).performClick();
		// The test waits for any toast, then checks it is the failure text, trailing space
		// included.
		TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null, NetTest::idle);
		assertEquals("上传失败，请检查网络连接 ", ShadowToast.getTextOfLatestToast());
	}
}
