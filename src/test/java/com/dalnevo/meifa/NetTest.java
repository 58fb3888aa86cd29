/*
 * Robolectric tests that drive MainActivity_NET against a local server from TestServer, seeded
 * before each test with two hairs rows and one picture file. Each test opens the activity through
 * open(), which waits until the hot list has an adapter, idling the main looper between checks.
 * The tests cover the hot list ranked by likes, the new grid ranked by date, liking each picture
 * once with the server count rising, the failure toast with no server, panels that hide
 * themselves, the intents that lead to CropImage, the clear-cache dialog and the links in the more
 * panel.
 */
package com.dalnevo.meifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyi.mfserver.TestServer;
import com.by.mfserver.daoimp.HairsDaoImp;
import com.by.mfserver.entity.Hairs;
import com.dalnevo.fants.cropimage.CropImage;
import com.dalnevo.util.Utils;

import java.io.File;
import java.time.Duration;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

	private Server server;
	private MainActivity_NET net;

	@Before
	public void start() throws Exception {
		// Utils.allactivity is a static list, so it is cleared before each test to keep activities
		// recorded by an earlier test out of this one.
		Utils.allactivity.clear();
		server = TestServer.start();
		HairsDaoImp dao = new HairsDaoImp();
		// Two rows with opposite orders: b.jpg has more likes (5 against 1) and the later picdate,
		// so it comes first in both the hot list and the new grid.
		dao.addHairs(hairs("a.jpg", "甲", "2026-01-01 10:00:00.000", 1));
		dao.addHairs(hairs("b.jpg", "乙", "2026-02-01 10:00:00.000", 5));
		// Only a.jpg gets a real 40 by 30 picture file, so only its row can show a loaded bitmap.
		TestServer.picture(new File(TestServer.files, "a.jpg"), 40, 30);
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * Sets just the four fields the tests read back or rank on.
	 */
	private static Hairs hairs(String title, String contents, String picdate, int praisetime) {
		Hairs hairs = new Hairs();
		hairs.setTitle(title);
		hairs.setContents(contents);
		hairs.setPicdate(picdate);
		hairs.setPraisetime(praisetime);
		return hairs;
	}

	/**
	 * Runs whatever is queued on the main looper; it is passed to TestServer.await as the step
	 * between checks so that results posted back from background work reach the views, and other
	 * test classes reuse it.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void open() throws Exception {
		net = Robolectric.setupActivity(MainActivity_NET.class);
		final ListView hot = (ListView) net.findViewById(R.id.main_net_hot_lv);
		// Returns only after the hot list has an adapter, so tests start with its rows available.
		TestServer.await(() -> hot.getAdapter() != null, NetTest::idle);
	}

	/**
	 * Passing a null convertView makes the adapter build a new row that is not attached to the
	 * list.
	 */
	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the drawable resource id the background was created from, so it can be compared with
	 * R.drawable ids.
	 */
	private static int background(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void hotListShowsRankPictureAndLikesMostLikedFirst() throws Exception {
		open();
		ListView hot = (ListView) net.findViewById(R.id.main_net_hot_lv);
		assertEquals(2, hot.getAdapter().getCount());
		View first = row(hot, 0);
		final View second = row(hot, 1);
		// b.jpg, with 5 likes, is ranked NO.1 and shows its count; a.jpg, with 1, is NO.2.
		assertEquals("NO.1", text(first, R.id.item_net_hot_tv));
		assertEquals("5", text(first, R.id.item_net_hot_place));
		assertEquals("NO.2", text(second, R.id.item_net_hot_tv));
		assertEquals("1", text(second, R.id.item_net_hot_place));
		// a.jpg is the second row and the only picture on disk, so its image view must end up
		// holding a bitmap.
		TestServer.await(() -> ((ImageView) second.findViewById(R.id.item_net_hot_iv)).getDrawable() instanceof BitmapDrawable, NetTest::idle);
	}

	@Test
	public void newButtonShowsTheGridNewestFirst() throws Exception {
		open();
		net.findViewById(R.id.net_ibtn_new).performClick();
		final GridView grid = (GridView) net.findViewById(R.id.net_new_gv);
		TestServer.await(() -> grid.getAdapter() != null, NetTest::idle);
		// The new button shows the new layout and hides the hot one.
		assertEquals(View.VISIBLE, net.findViewById(R.id.rl_new).getVisibility());
		assertEquals(View.GONE, net.findViewById(R.id.rl_hot).getVisibility());
		View first = row(grid, 0);
		// b.jpg has the later picdate, so its contents and like count fill the first cell.
		assertEquals("乙", text(first, R.id.item_net_new_tv));
		assertEquals("5", text(first, R.id.item_net_new_tvhot));
		assertEquals("甲", text(row(grid, 1), R.id.item_net_new_tv));
	}

	private static Object praisetime(String title) throws Exception {
		// The row map is keyed by the upper-case column name.
		return TestServer.rows("SELECT praisetime FROM hairs WHERE title = ?", title).get(0).get("PRAISETIME");
	}

	@Test
	public void tappingAPictureLikesItOncePerInstall() throws Exception {
		open();
		ListView hot = (ListView) net.findViewById(R.id.main_net_hot_lv);
		View first = row(hot, 0);
		View second = row(hot, 1);
		// Liking the second hot row (a.jpg) toasts, marks only that row's like view as selected
		// and raises the server count from 1 to 2.
		hot.performItemClick(second, 1, 1);
		assertEquals("您赞了图片", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.like_sel, background(second, R.id.item_net_hot_like));
		assertEquals(R.drawable.like_nor, background(first, R.id.item_net_hot_like));
		TestServer.await(() -> praisetime("a.jpg").equals(2), NetTest::idle);

		// A second tap on the same picture gives the already-liked toast instead.
		hot.performItemClick(second, 1, 1);
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());

		net.findViewById(R.id.net_ibtn_new).performClick();
		GridView grid = (GridView) net.findViewById(R.id.net_new_gv);
		TestServer.await(() -> grid.getAdapter() != null, NetTest::idle);
		View newest = row(grid, 0);
		// Liking b.jpg from the grid still works and raises its count from 5 to 6, so the earlier
		// like of a.jpg does not block other pictures.
		grid.performItemClick(newest, 0, 0);
		assertEquals(R.drawable.like_sel, background(newest, R.id.item_net_new_ibtn));
		TestServer.await(() -> praisetime("b.jpg").equals(6), NetTest::idle);
		grid.performItemClick(newest, 0, 0);
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoServerTheHotListToastsItsFailure() throws Exception {
		// With the server stopped before opening, the hot list request fails and its failure toast
		// is the latest one.
		server.stop();
		open();
		assertEquals("获取图片失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraAndMorePanelsHideAfterThreeSeconds() throws Exception {
		open();
		net.findViewById(R.id.net_ibtn_camera).performClick();
		net.findViewById(R.id.net_ibtn_more).performClick();
		assertEquals(View.VISIBLE, net.findViewById(R.id.main_net_photo_dialog).getVisibility());
		assertEquals(View.VISIBLE, net.findViewById(R.id.main_net_more_dialog).getVisibility());
		// Moving the looper clock on by three seconds runs the delayed tasks that hide both
		// panels.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, net.findViewById(R.id.main_net_photo_dialog).getVisibility());
		assertEquals(View.GONE, net.findViewById(R.id.main_net_more_dialog).getVisibility());
	}

	/**
	 * Clicks the button, checks that an activity was started for a result with the given action,
	 * returns RESULT_OK with the given data, then checks that CropImage was started and returns
	 * its path extra.
	 */
	private String cropPath(int button, String action, Intent result) {
		net.findViewById(button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(net).getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		shadowOf(net).receiveResult(request.intent, Activity.RESULT_OK, result);
		Intent crop = shadowOf(net).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		return crop.getStringExtra("path");
	}

	@Test
	public void galleryAndCameraPicturesOpenCropImage() throws Exception {
		open();
		Uri picked = Uri.parse("content://gallery.test/images/1");
		// The fake cursor answers the activity's query for the picked uri: index 2 stands for the
		// DATA column in both getColumnIndex and getString, other columns give -1 or null, and
		// moveToFirst reports a row.
		shadowOf(net.getContentResolver()).setCursor(picked, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public int getColumnIndex(String column) {
				return MediaStore.Images.Media.DATA.equals(column) ? 2 : -1;
			}

			public String getString(int column) {
				return column == 2 ? "/pictures/picked.jpg" : null;
			}

			public void close() {
			}
		});
		assertEquals("/pictures/picked.jpg", cropPath(R.id.from_pics, Intent.ACTION_PICK, new Intent().setData(picked)));

		// The camera path writes the bitmap to external storage, so storage must be reported as
		// mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The camera result carries its bitmap in the data extra.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		File saved = new File(cropPath(R.id.from_camera, MediaStore.ACTION_IMAGE_CAPTURE, photo));
		// The bitmap is saved as a non-empty file under /sdcard/SSBFImage and deleted afterwards.
		assertEquals("/sdcard/SSBFImage", saved.getParent());
		assertTrue(saved.length() > 0);
		saved.delete();
	}

	@Test
	public void clearCacheShowsItsDialogUntilDone() throws Exception {
		open();
		net.findViewById(R.id.more_clear).performClick();
		// The latest dialog is the one shown by the clear action; the test waits until it is
		// dismissed.
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TestServer.await(() -> !dialog.isShowing(), NetTest::idle);
	}

	@Test
	public void moreOpensTheSurveyAndAboutUs() throws Exception {
		open();
		net.findViewById(R.id.more_question).performClick();
		assertEquals(MainActivity_NET_Question.class.getName(), shadowOf(net).getNextStartedActivity().getComponent().getClassName());
		net.findViewById(R.id.more_us).performClick();
		Intent about = shadowOf(net).getNextStartedActivity();
		assertEquals(MainActivity_NET_AboutUs.class.getName(), about.getComponent().getClassName());
		// AboutUs is also built from the captured intent to check that it does not finish during
		// setup.
		assertFalse(Robolectric.buildActivity(MainActivity_NET_AboutUs.class, about).setup().get().isFinishing());
	}
}
