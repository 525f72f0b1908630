// Stand-in for Google Mobile Ads' VideoController (ad services are not rebuilt here): the
// placeholder ad never holds a video.
package com.google.android.gms.ads;

public class VideoController {
	VideoLifecycleCallbacks callbacks;

	public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * Always false here, while the library reports whether the loaded ad holds video.
	 */
	public boolean hasVideoContent() {
		return false;
	}

	public abstract static class VideoLifecycleCallbacks {
		public void onVideoEnd() {
		}
	}
}
