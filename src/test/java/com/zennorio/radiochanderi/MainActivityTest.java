/*
 * Builds MainActivity through Robolectric's full setup. It checks the pager's two titles, that
 * both tabs' layouts are in the view tree, and that the banner starts visible and flips on hide
 * and show.
 */
package com.zennorio.radiochanderi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void holdsBothTabsAndTogglesTheBanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals("Home", pager.getAdapter().getPageTitle(0));
		assertEquals("About", pager.getAdapter().getPageTitle(1));
		assertNotNull(activity.findViewById(R.id.stationLogos));
		// Found without any swipe because the ViewPager also builds the page next to the current
		// one, off screen.
		assertNotNull(activity.findViewById(R.id.aboutContentText));
		View banner = activity.findViewById(R.id.bannerAd);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.hideBannerAd();
		assertEquals(View.GONE, banner.getVisibility());
		activity.showBannerAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
