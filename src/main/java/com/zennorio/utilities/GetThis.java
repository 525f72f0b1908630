/*
 * Wraps one default SharedPreferences instance, taken in the constructor. Reads pass the caller's
 * default through, or 0 for ints. saveThisInt writes with apply, which updates memory at once and
 * the disk later.
 */
package com.zennorio.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennorio.radiochanderi.R;

/** The app's stored values, kept in the default SharedPreferences. */
public class GetThis {
	private final SharedPreferences preferences;

	public GetThis(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getThisString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/** The stored int, or 0 when none is stored. */
	public int getThisInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void saveThisInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	/** The drawable that buttons take as background. */
	public int getButtonTheme() {
		// Returns a fixed resource id; no stored value is read.
		return R.drawable.button_theme;
	}
}
