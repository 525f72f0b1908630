/*
 * Sets up the main screen: onCreate inflates the layout and gives the pager an adapter that builds
 * TabHome for page 0 and TabAbout for any other page, titled from TITLES. hideBannerAd and
 * showBannerAd are for other code to call once that layout is in place.
 */
package com.zennorio.radiochanderi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zennorio.tabs.TabAbout;
import com.zennorio.tabs.TabHome;

/**
 * The app's start: the Home and About tabs as pages of a ViewPager, with a banner ad strip below
 * them that TabHome hides while its native ad shows.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Its length sets the page count, so adding a title here also needs a matching page in
	 * getItem.
	 */
	private static final String[] TITLES = {"Home", "About"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Any position but 0 gives TabAbout; getCount keeps positions to 0 and 1.
				return position == 0 ? new TabHome() : new TabAbout();
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
	}

	public void hideBannerAd() {
		// GONE rather than INVISIBLE, so the strip frees its space. The view is looked up on every
		// call, so this works only after setContentView.
		findViewById(R.id.bannerAd).setVisibility(View.GONE);
	}

	public void showBannerAd() {
		findViewById(R.id.bannerAd).setVisibility(View.VISIBLE);
	}
}
