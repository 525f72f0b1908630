// Stand-in for Google Mobile Ads' AdListener (ad services are not rebuilt here): called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
