/*
 * Checks TabHome's logo, album cover and native ad under Robolectric. start stores native_id and
 * show_native, builds MainActivity, and keeps the controller so tests can pause, resume, stop and
 * start it later. tab takes the Home fragment from the fragment manager. idle runs posted
 * main-looper work. idleUntil repeats it with 10 ms sleeps, so that work done off the main thread,
 * such as Glide loads, can post back, until a condition holds or the time runs out.
 */
package com.zennorio.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zennorio.radiochanderi.MainActivity;
import com.zennorio.radiochanderi.R;
import com.zennorio.services.MainRadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TabHomeTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ImageView logo;

	private void start(String nativeId, String showNative) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("native_id", nativeId).putString("show_native", showNative).commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		logo = activity.findViewById(R.id.stationLogos);
		idle();
	}

	private TabHome tab() {
		// Index 0 relies on the Home fragment being added first, as page 0 of the pager.
		return (TabHome) activity.getSupportFragmentManager().getFragments().get(0);
	}

	private void broadcast(String action) {
		activity.sendBroadcast(new Intent(action));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Idles once before the first check, so a condition that already holds costs no sleep. At
		// the deadline it simply returns, and the caller's assert then fails.
		for (idle(); !done.getAsBoolean() && System.currentTimeMillis() < end; idle()) {
			Thread.sleep(10);
		}
	}

	private boolean showsLogo() {
		// True only while the drawable was created from the station_logo resource id.
		return shadowOf(logo.getDrawable()).getCreatedFromResId() == R.drawable.station_logo;
	}

	/** The 40 x 20 cover keeps its shape through Glide; the logo is square. */
	private boolean showsCover() {
		Drawable shown = logo.getDrawable();
		return shown instanceof BitmapDrawable
				&& ((BitmapDrawable) shown).getBitmap().getWidth() == 2 * ((BitmapDrawable) shown).getBitmap().getHeight();
	}

	@Test
	public void showsLogoAndAlbumCover() throws Exception {
		start("", "true");
		assertTrue(showsLogo());
		// Cleared first, so the assert below shows that LOGO_UPDATED set the logo again rather
		// than the logo simply staying.
		logo.setImageDrawable(null);
		broadcast("LOGO_UPDATED");
		assertTrue(showsLogo());

		MainRadioService.setAlbumCover(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		// Pausing and resuming is what makes the tab pick up the cover set on MainRadioService.
		controller.pause().resume();
		// Glide decodes off the main thread, so a plain idle is not enough; this waits up to 5 s.
		idleUntil(this::showsCover, 5000);
		assertTrue(showsCover());

		logo.setImageDrawable(null);
		broadcast("ALBUM_UPDATED");
		idleUntil(this::showsCover, 5000);
		assertTrue(showsCover());

		broadcast("STOPPED");
		assertTrue(showsLogo());
		// STOPPED both restores the logo and clears MainRadioService's cover.
		assertNull(MainRadioService.getAlbumCover());
	}

	@Test
	public void noAdWithoutNativeIdOrWithShowNativeOff() {
		// Either an empty native_id or a show_native other than "true" leaves the ad container
		// empty and creates no timer.
		start("", "true");
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
		assertNull(tab().timerAds);

		// Builds a second activity; activity, logo and tab() now refer to it.
		start("unit", "false");
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
		assertNull(tab().timerAds);
	}

	/** At density 4 the container is over 1200 px but under 1200 dp. */
	@Test
	@Config(qualifiers = "xxxhdpi")
	public void nativeAdFillsContainerAndSwapsWithLogoOnTimer() throws Exception {
		start("unit", "true");
		LinearLayout ads = activity.findViewById(R.id.adView);
		assertEquals(1, ads.getChildCount());
		NativeExpressAdView ad = (NativeExpressAdView) ads.getChildAt(0);
		View container = activity.findViewById(R.id.adscontainer);
		// measure(0, 0) passes unspecified specs, which the NativeExpressAdView stub ignores, so
		// it returns exactly its AdSize in dp times 4. Matching the container's pixels shows that
		// TabHome converted the container size to dp.
		ad.measure(0, 0);
		assertEquals(container.getWidth(), ad.getMeasuredWidth());
		assertEquals(container.getHeight(), ad.getMeasuredHeight());
		// TabHome logs this under the tag ContentValues, because the stub's video controller never
		// reports video.
		assertTrue(ShadowLog.getLogsForTag("ContentValues").stream()
				.anyMatch(log -> log.msg.equals("Received an ad that does not contain a video asset.")));

		View banner = activity.findViewById(R.id.bannerAd);
		// The ad is swapped in by a timer after a delay, so this waits up to 40 s of real time.
		idleUntil(() -> ads.getVisibility() == View.VISIBLE, 40000);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertEquals(View.GONE, logo.getVisibility());
		// While the native ad shows, the banner strip is hidden too.
		assertEquals(View.GONE, banner.getVisibility());

		// Pausing cancels the timer, nulls timerAds, and puts the logo and banner back.
		controller.pause();
		assertNull(tab().timerAds);
		assertEquals(View.GONE, ads.getVisibility());
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Stopping and starting rebuilds the ad, and there is still exactly one child, not a
		// second one added.
		controller.stop().start();
		idle();
		assertEquals(1, ads.getChildCount());
	}
}
