/*
 * Keeps the cover in one static field shared across the app: any caller reads what the last
 * setAlbumCover left, until clearAlbum empties it.
 */
package com.zennorio.services;

import android.graphics.Bitmap;

/**
 * Holds the album cover of what is playing. The radio stream that would hand covers in is not
 * part of this project: setAlbumCover is the one place where a cover arrives.
 */
public class MainRadioService {
	private static Bitmap albumCover;

	/** The current cover, or null when there is none. */
	public static Bitmap getAlbumCover() {
		return albumCover;
	}

	public static void setAlbumCover(Bitmap cover) {
		albumCover = cover;
	}

	public static void clearAlbum() {
		albumCover = null;
	}
}
