/*
 * Robolectric tests of the DIY tab and the bottom bar. The DIY list switches between its girl and
 * boy entries, and an entry opens its asset page in ShowWebViewActivity. Each tab's bottom buttons
 * start the other tabs.
 */
package com.dalnevo.meifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalnevo.util.Utils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiyTest {

	@Before
	public void clear() {
		// Utils.allactivity is static and outlives each test, so screens from earlier tests are
		// removed before this one starts.
		Utils.allactivity.clear();
	}

	@Test
	public void diyShowsGirlsFirstThenBoysAndOpensAnEntry() {
		MainActivity_DIY diy = Robolectric.setupActivity(MainActivity_DIY.class);
		ListView list = (ListView) diy.findViewById(R.id.diy_lv);
		// The list opens on the girl entries; the boy button swaps in the other set and the girl
		// button restores it.
		assertEquals(Arrays.asList("丸子头", "鱼骨辫"), GuideTest.names(list));

		diy.findViewById(R.id.diy_ibtn_boy).performClick();
		assertEquals(Arrays.asList("背头", "纹理短发"), GuideTest.names(list));
		// Position 0 opens the first boy entry; loadedUrl builds the started web screen and reads
		// the URL its WebView loaded.
		list.performItemClick(null, 0, 0);
		assertEquals("file:///android_asset/html/diy_slick.html", GuideTest.loadedUrl(shadowOf(diy).getNextStartedActivity()));

		diy.findViewById(R.id.diy_ibtn_girl).performClick();
		assertEquals(Arrays.asList("丸子头", "鱼骨辫"), GuideTest.names(list));
	}

	/**
	 * Clicks a button and checks that the next started activity targets the given class. Reading
	 * that intent consumes it, so later calls see only newer starts.
	 */
	private static void assertOpens(Activity from, int button, Class<?> to) {
		from.findViewById(button).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
	}

	@Test
	public void bottomButtonsMoveBetweenTheTabs() {
		MainActivity_YH guide = Robolectric.setupActivity(MainActivity_YH.class);
		assertOpens(guide, R.id.main_bottom_ibtn3, MainActivity_NET.class);
		assertOpens(guide, R.id.main_bottom_ibtn2, MainActivity_DIY.class);
		assertTrue(guide.isFinishing());

		MainActivity_DIY diy = Robolectric.setupActivity(MainActivity_DIY.class);
		assertOpens(diy, R.id.main_bottom_ibtn1, MainActivity_YH.class);
		assertOpens(Robolectric.setupActivity(MainActivity_DIY.class), R.id.main_bottom_ibtn3, MainActivity_NET.class);

		MainActivity_NET net = Robolectric.setupActivity(MainActivity_NET.class);
		assertOpens(net, R.id.main_bottom_ibtn1, MainActivity_YH.class);
		assertOpens(Robolectric.setupActivity(MainActivity_NET.class), R.id.main_bottom_ibtn2, MainActivity_DIY.class);
		assertTrue(net.isFinishing());
		assertEquals(R.drawable.main_bottom_1_sel,
				shadowOf(net.findViewById(R.id.main_bottom_ibtn1).getBackground()).getCreatedFromResId());
	}
}
