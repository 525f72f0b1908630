// Stand-in for Google Mobile Ads' AdSize (ad services are not rebuilt here): a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
