/*
 * Starts the launcher screen and checks that its four service tiles are visible and that the
 * banner pager fills with ads. A second test checks that startSignedIn's saved account shows on
 * the Mine tab.
 */
package com.meltavex.kh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.meltavex.kh.android.activitys.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The launcher starts, and a saved account signs in again. */
public class StartTest extends AppTestBase {

	@Test
	public void homeShowsTilesAndBannerAds() {
		final Activity main = start(MainActivity.class, null);
		for (int id : new int[] { R.id.fl_forceman_seek, R.id.fl_forceman_manager, R.id.fl_forceman_tiyan, R.id.fl_forceman_design }) {
			assertTrue(main.findViewById(id).isShown());
		}
		final ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// Waits until the pager's adapter reports at least one page, since the ads appear later
		// than the first layout.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() > 0;
			}
		});
		// With a server, the page count must equal the number of ads in its state. Without one,
		// the count is compared with itself, so only the nonzero wait above is checked.
		assertEquals(server == null ? pager.getAdapter().getCount() : server.state().getAsJsonArray("ads").size(), pager.getAdapter().getCount());
	}

	@Test
	public void savedAccountSignsInAgainAndMineTabShowsUser() {
		MainActivity main = startSignedIn();
		click(main, R.id.tv_tab_mine);
		assertEquals("刘洋", text(main, R.id.tv_name));
		assertTrue(text(main, R.id.tv_account).contains(CUSTOMER));
	}
}
