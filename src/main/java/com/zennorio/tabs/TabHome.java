/*
 * Runs the home tab, which shows either the station logo or the current album cover and alternates
 * that image with a native express ad. onActivityCreated binds the views and sets the logo. Each
 * onStart builds an ad sized to its container and starts a Timer that swaps ad and logo, and
 * onPause stops the timer and unregisters the receiver. The receiver reacts to LOGO_UPDATED,
 * STOPPED and ALBUM_UPDATED by reloading the image from MainRadioService's album cover or the
 * bundled drawable. Ads run only when the stored "show_native" is "true" and "native_id" is
 * non-empty. While the native ad shows, MainActivity's banner is hidden.
 */
package com.zennorio.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zennorio.radiochanderi.MainActivity;
import com.zennorio.radiochanderi.R;
import com.zennorio.radiochanderi._Config;
import com.zennorio.services.MainRadioService;
import com.zennorio.utilities.GetThis;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class TabHome extends Fragment{


	private RadioUpdateReceiver radioUpdateReceiver;
	private ImageView stationlogo;
	private StorageReference httpsReference;
	private GetThis gt;
	private FirebaseStorage storage;
	private LinearLayout ads;
	NativeExpressAdView mAdView;
	VideoController mVideoController;
	private _Config config;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_tab_home, container, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		config = new _Config();
		gt = new GetThis(getActivity());
		storage = FirebaseStorage.getInstance();
		stationlogo = getActivity().findViewById(R.id.stationLogos);
		// This holds the native ad view. Its visibility always moves opposite to stationlogo.
		ads = getActivity().findViewById(R.id.adView);

		updateContents();
	}

	@Override
	public void onStart() {
		// Ads are built, replacing the last ad view, and the timer started on every onStart;
		// onPause only stops the timer.
		setupNativeAds();
		startSwitchAds();
		super.onStart();
	}

	@Override
	public void onPause() {
		stopSwitchAds();
		if (radioUpdateReceiver != null)
			getActivity().unregisterReceiver(radioUpdateReceiver);
		radioUpdateReceiver = null;
		super.onPause();
	}

	private void setupNativeAds()
	{

		// Same gate as in startSwitchAds. If native ads are off or no unit id is stored, no ad
		// view is built.
		if(!"true".equals(gt.getThisString("show_native", "true")) || "".equals(gt.getThisString("native_id", ""))) {
			return;
		}

		// post defers the sizing until the container has been laid out, so getWidth and getHeight
		// report real pixel sizes.
		final FrameLayout container = getActivity().findViewById(R.id.adscontainer);

		container.post(new Runnable() {
			@Override public void run() {
				Log.i("TEST", "Layout width : " + container.getWidth());
				Log.i("TEST", "Layout height : " + container.getHeight());

				float scale = getResources().getDisplayMetrics().density;

				// Adjust custom size to fit layout.
				int adWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
				int adHeight = container.getHeight() - container.getPaddingTop() - container.getPaddingBottom();
				Log.i("TEST", "New Layout width : " + adWidth);
				Log.i("TEST", "New Layout height : " + adHeight);

				AdSize adSize;
				// A side over 1200 dp (1200 * scale pixels) is capped at 1200 dp. Every capped
				// branch calls stopSwitchAds, which hides the ads layout and shows the logo.
				if(adWidth > 1200 * scale && adHeight > 1200 * scale) {
					stopSwitchAds();
					adSize = new AdSize(1200, 1200);
				} else if(adWidth > 1200 * scale) {
					stopSwitchAds();
					adSize = new AdSize(1200, (int) (adHeight / scale));
				} else if (adHeight > 1200 * scale) {
					stopSwitchAds();
					adSize = new AdSize((int) (adWidth / scale), 1200);
				} else {
					// Pixels convert to dp by dividing by the density. A 720x480 px area at scale
					// 2.0 gives an AdSize of 360x240.
					adSize = new AdSize((int) (adWidth / scale), (int) (adHeight / scale));
				}

				// onStart runs this setup each time, so the previous ad view is destroyed before
				// it is replaced.
				if (mAdView != null)
					mAdView.destroy();
				mAdView = new NativeExpressAdView(getContext().getApplicationContext());
				mAdView.setAdSize(adSize);
				mAdView.setAdUnitId(gt.getThisString("native_id", ""));

				mAdView.setVideoOptions(new VideoOptions.Builder()
						.setStartMuted(true)
						.build());

				// Clearing the layout first keeps exactly one ad view in it.
				ads.removeAllViews();
				ads.addView(mAdView);

				// The VideoController gives lifecycle events and info about the ad's video asset.
				mVideoController = mAdView.getVideoController();
				mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
					@Override
					public void onVideoEnd() {

						Log.d("ContentValues", "Video playback is finished.");
						super.onVideoEnd();
					}
				});

				mAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// Log VideoController state.
						if (mVideoController.hasVideoContent()) {
							Log.d("ContentValues", "Received an ad that contains a video asset.");
						} else {
							Log.d("ContentValues", "Received an ad that does not contain a video asset.");
						}
					}


				});


					// Requests from the listed device IDs receive test ads, per the Mobile Ads
					// SDK.
					AdRequest.Builder adsBuilder =  new AdRequest.Builder()
							.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
							.addTestDevice("BA8AA61013613383FCB0C36D616264FA")
							.addTestDevice("9BE60DC22466618BA3F3B50958E5A184")
							.addTestDevice("B969AD33F205B83BA3E50329DC985A59")
							.addTestDevice("C1C3CB8E2D20FB6825C60B90EDCF56E1")
							.addTestDevice("E254465E5083B3EAE4F4612AE8EA11D6");

				mAdView.loadAd(adsBuilder.build());
			}
		});
	}

	Timer timerAds;

	public void startSwitchAds()
	{
		if(!"true".equals(gt.getThisString("show_native", "true")) || "".equals(gt.getThisString("native_id", ""))) {
			return;
		}

		// Cancelling any old timer keeps a single swap task running. It also resets the screen to
		// the logo.
		stopSwitchAds();
		// A cancelled Timer cannot take new tasks, so stopSwitchAds nulls the field and a fresh
		// Timer is made here.
		if(timerAds == null)
		timerAds = new Timer();



		// run executes on the Timer's own thread, so every view change is posted with
		// runOnUiThread.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {

					// When the logo is showing, the next tick swaps in the ad and hides
					// MainActivity's banner.
					if(stationlogo.getVisibility() == View.VISIBLE){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {

								((MainActivity) getActivity()).hideBannerAd();
								ads.setVisibility(View.VISIBLE);
								stationlogo.setVisibility(View.GONE);

							}
						});
					}
					else {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// The ad stays for extra ticks, counted in "adstimer" through gt.
								// Starting from 0, the count goes 0→1, then 1→2, and on the third
								// tick it is at least 2, so the logo returns and the count resets
								// to 0.
								if(gt.getThisInt("adstimer") >= 2)
								{
									ads.setVisibility(View.GONE);
									((MainActivity) getActivity()).showBannerAd();
									stationlogo.setVisibility(View.VISIBLE);
									gt.saveThisInt("adstimer", 0);

								}
								else
									{
										gt.saveThisInt("adstimer", gt.getThisInt("adstimer") + 1);

									}

							}
						});


					}
					Log.d("ContentValues", "SWITCHED");
			}
		};

		// The first tick comes after 30 s, then one every 50 s. From a count of 0, the ad appears
		// at 30 s, the logo returns at 180 s, and the ad comes back at 230 s.
		timerAds.schedule(timerTask, 30000L, 50000L);
	}

	public  void stopSwitchAds()
	{
		// Does nothing when no timer is set, so it can be called from onPause, from startSwitchAds
		// and from the sizing code.
		if(timerAds != null) {
			timerAds.cancel();
			timerAds.purge();
			timerAds = null;
			((MainActivity) getActivity()).showBannerAd();
			stationlogo.setVisibility(View.VISIBLE);
			ads.setVisibility(View.GONE);
			Log.d("ContentValues", "SWITCHED STOP");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	private void updateContents()
	{
		updateStationLogo(gt.getThisString("image", ""));
	}

	/**
	 * Shows the bundled station_logo drawable.
	 */
	private void updateStationLogo(String imageurl)
	{
		stationlogo.setImageDrawable(getResources().getDrawable(R.drawable.station_logo));

	}

	@Override
	public void onResume() {


		if (radioUpdateReceiver == null)
			radioUpdateReceiver = new RadioUpdateReceiver();

		// Three filters share one receiver; onPause unregisters it once.
		getActivity().registerReceiver(radioUpdateReceiver, new IntentFilter(
				"LOGO_UPDATED"));

		getActivity().registerReceiver(radioUpdateReceiver, new IntentFilter(
				"STOPPED"));

		getActivity().registerReceiver(radioUpdateReceiver, new IntentFilter(
				"ALBUM_UPDATED"));

		// Refreshes the image on each resume, so a cover change during the pause still shows.
		updateAlbum();

		super.onResume();

	}


	public void updateAlbum()
	{
		// The album cover is held by MainRadioService. null means there is no cover and the
		// station logo is used.
		Bitmap album = MainRadioService.getAlbumCover();
		if(album != null)
		{
			try {
				// The bitmap is compressed to JPEG bytes, which Glide loads and fits centered. Any
				// failure falls back to the bundled logo.
				Glide.with(getActivity()).load(bitmapToByte(album)).asBitmap().fitCenter().into(stationlogo);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				stationlogo.setImageDrawable(getResources().getDrawable(R.drawable.station_logo));
			}
		}
		else
			{
				updateStationLogo(gt.getThisString("image", ""));
			}
	}
	/**
	 * Encodes at JPEG quality 100 into an in-memory stream and returns its bytes.
	 */
	private byte[] bitmapToByte(Bitmap bitmap){
		//Bitmap to Byte
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if (radioUpdateReceiver != null)
        	getActivity().unregisterReceiver(radioUpdateReceiver);
    }

	private class RadioUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("LOGO_UPDATED")) {
				
				Log.d("ContentValues", "ContentValues Data Updated");
				updateContents();
			}else if (intent.getAction().equals("STOPPED")) {

					updateStationLogo(gt.getThisString("image", ""));
					// Clearing the service's cover makes later updateAlbum calls show the station
					// logo until a new cover arrives.
					MainRadioService.clearAlbum();
					Log.d("ContentValues", "ContentValues MetaData Updated");

			}else if (intent.getAction().equals("ALBUM_UPDATED")) {
				updateAlbum();
				Log.d("ContentValues", "ContentValues MetaData Updated");
			}
		}

	}
}
