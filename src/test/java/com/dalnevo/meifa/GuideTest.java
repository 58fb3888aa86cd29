/*
 * Robolectric tests of the guide tab and the shared web page screen. The list shows the top-level
 * entries, and a category entry replaces them with its children. A file entry opens its asset
 * page, and a WebHtml extra loads that address. Back on every tab asks before finishing all
 * screens.
 */
package com.dalnevo.meifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalnevo.meifa.bean.MeiFa;
import com.dalnevo.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	private MainActivity_YH guide;
	private ListView list;

	@Before
	public void openGuide() {
		// Clearing the static activity list keeps screens from earlier tests out of the exit
		// check.
		Utils.allactivity.clear();
		guide = Robolectric.setupActivity(MainActivity_YH.class);
		list = (ListView) guide.findViewById(R.id.ui_main_yh_lv);
	}

	/**
	 * Collects each adapter item's name, so tests can compare a list with the expected names;
	 * every item must be a MeiFa.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((MeiFa) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Builds and sets up ShowWebViewActivity from the intent and returns the URL its WebView last
	 * loaded.
	 */
	static String loadedUrl(Intent intent) {
		Activity page = Robolectric.buildActivity(ShowWebViewActivity.class, intent).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.show_web_view)).getLastLoadedUrl();
	}

	@Test
	public void guideShowsTheLoseWeightEntries() {
		assertEquals(Arrays.asList("脸型与发型", "洗发与护发", "去理发店之前"), names(list));
	}

	@Test
	public void categoryShowsTheEntriesUnderItsName() {
		// Position 0 is a category, so clicking it refills the list in place instead of opening a
		// screen.
		list.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("圆脸", "长脸"), names(list));
	}

	@Test
	public void entryOpensItsAssetPageOrTheWebHtmlAddress() {
		list.performItemClick(null, 1, 1);
		Intent page = shadowOf(guide).getNextStartedActivity();
		assertEquals(ShowWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("file:///android_asset/html/care.html", loadedUrl(page));

		assertEquals("http://127.0.0.1/page.html", loadedUrl(new Intent().putExtra("WebHtml", "http://127.0.0.1/page.html")));

		// Taking the page through destroy shows that it removes itself from Utils.allactivity.
		Activity closed = Robolectric.buildActivity(ShowWebViewActivity.class, page).setup().pause().stop().destroy().get();
		assertFalse(Utils.allactivity.contains(closed));
	}

	@Test
	public void mainActivityOpensWithItsLayout() {
		assertNotNull(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.ui_main_yh_lv));
	}

	@Test
	public void backAsksToExitOnEachTabAndYesFinishesEveryScreen() {
		Activity[] tabs = { guide, Robolectric.setupActivity(MainActivity_DIY.class),
				Robolectric.setupActivity(MainActivity_NET.class) };
		AlertDialog dialog = null;
		for (Activity tab : tabs) {
			tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Each Back must show a new dialog, not the one left from the previous tab.
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the positive button posted, after which all three
		// tabs are finishing.
		shadowOf(Looper.getMainLooper()).idle();
		for (Activity tab : tabs) {
			assertTrue(tab.isFinishing());
		}
	}
}
