// Stand-in for Google Mobile Ads' NativeExpressAdView (ad services are not rebuilt here): a plain
// placeholder, one solid colour with the word "Ad", measured at the AdSize it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class NativeExpressAdView extends TextView {
	private final VideoController videoController = new VideoController();
	private AdSize adSize;
	private AdListener adListener;
	String adUnitId;
	VideoOptions videoOptions;

	public NativeExpressAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(46, 125, 50));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setVideoOptions(VideoOptions videoOptions) {
		this.videoOptions = videoOptions;
	}

	public VideoController getVideoController() {
		return videoController;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Nothing is fetched: the placeholder counts as loaded at once. */
	public void loadAd(AdRequest request) {
		// The request is ignored and onAdLoaded runs before loadAd returns. Google Mobile Ads
		// loads over the network, reports later, and can call onAdFailedToLoad instead.
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	/** Releases the ad: a later loadAd reports nothing. */
	public void destroy() {
		adListener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
