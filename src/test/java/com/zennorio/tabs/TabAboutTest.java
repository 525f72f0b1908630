/*
 * Drives the About tab inside a real MainActivity. store writes string prefs before start builds
 * the activity, so TabAbout reads them when it is created. click performs a view click, idles the
 * main looper so posted work runs, and returns the next intent the activity started, or null. The
 * tests cover refreshing on broadcasts, the phone and mobile dialogs, the email row and the links.
 */
package com.zennorio.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorio.radiochanderi.MainActivity;
import com.zennorio.radiochanderi.R;
import com.zennorio.radiochanderi.TermsOfUse;
import com.zennorio.social.SendMail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabAboutTest {
	/**
	 * Set by start; every test calls start before using any helper that reads it.
	 */
	private MainActivity activity;

	/**
	 * Takes key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the last key.
	 */
	private static void store(String... keysAndValues) {
		SharedPreferences.Editor editor =
				PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		// commit rather than apply, so the values are saved before the activity reads them.
		editor.commit();
	}

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so each started intent is seen
		// once. Null means the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsStoredValuesAndRefreshesOnDataUpdated() {
		// An empty fax counts as none, so its holder is gone.
		store("description", "Live radio", "phone", "111", "mobile", "222", "fax", "", "email", "a@b.c");
		start();
		assertEquals("Live radio", text(R.id.aboutContentText));
		assertEquals("111", text(R.id.contactPhone));
		assertEquals("222", text(R.id.contactMobile));
		assertEquals("a@b.c", text(R.id.contactEmail));
		assertEquals("Build Version: 1.0.14", text(R.id.buildVersion));
		assertEquals(View.GONE, visibility(R.id.faxHolder));

		// Stored but not yet shown. DATA_DOWNLOAD leaves the tab as it was, and only DATA_UPDATED
		// reloads it, as the asserts on both sides check.
		store("phone", "", "fax", "333");
		activity.sendBroadcast(new Intent("DATA_DOWNLOAD"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, visibility(R.id.phoneHolder));
		assertEquals(View.GONE, visibility(R.id.faxHolder));

		activity.sendBroadcast(new Intent("DATA_UPDATED"));
		shadowOf(Looper.getMainLooper()).idle();
		// The now-empty phone hides its holder, and the fax shows with 333.
		assertEquals(View.GONE, visibility(R.id.phoneHolder));
		assertEquals(View.VISIBLE, visibility(R.id.faxHolder));
		assertEquals("333", text(R.id.contactFax));
	}

	/** Opens the dialog of a contact row and returns its rows' view for the given position. */
	private View dialogRow(int holder, String title, int rows, int position) {
		// Opening a dialog starts no activity, so click returns null.
		assertNull(click(holder));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
		ListView list = dialog.findViewById(R.id.phoneLists);
		assertEquals(rows, list.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, so this works before the list
		// has laid out any children.
		return list.getAdapter().getView(position, null, list);
	}

	private Intent clickIn(View row, int id) {
		row.findViewById(id).performClick();
		// No looper idle here, unlike click: the row's listeners call startActivity directly.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void phoneAndMobileRowsOpenCallDialogs() {
		// Semicolons separate numbers: "111;222" gives two rows, with 111 at position 0.
		store("phone", "111;222", "mobile", "333");
		start();
		View row = dialogRow(R.id.phoneHolder, "TELEPHONE NUMBER", 2, 0);
		// Telephone rows hide the Text button; only the mobile dialog shows it.
		assertEquals(View.GONE, row.findViewById(R.id.textButton).getVisibility());
		Intent dial = clickIn(row, R.id.callButton);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:111", dial.getDataString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The close button dismisses the dialog before the next one is opened.
		dialog.findViewById(R.id.closeButton).performClick();
		assertFalse(dialog.isShowing());

		// A new click opens a new dialog, now the latest one, holding the single mobile number.
		row = dialogRow(R.id.mobileHolder, "MOBILE NUMBER", 1, 0);
		Intent sms = clickIn(row, R.id.textButton);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:333", sms.getDataString());
	}

	@Test
	public void emailRowMailsThroughSendMail() {
		store("email", "a@b.c", "station_name", "Station");
		start();
		// The email row starts SendMail with the station name and address as extras, not a mail
		// app directly.
		Intent contact = click(R.id.emailHolder);
		assertEquals(SendMail.class.getName(), contact.getComponent().getClassName());
		assertEquals("Station", contact.getStringExtra("station_name"));
		assertEquals("a@b.c", contact.getStringExtra("contact_email"));

		// create() alone runs SendMail's onCreate, which starts the mail intent and finishes at
		// once.
		SendMail sendMail = Robolectric.buildActivity(SendMail.class, contact).create().get();
		Intent mail = shadowOf(sendMail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:a@b.c", mail.getDataString());
		assertTrue(sendMail.isFinishing());
	}

	@Test
	public void buttonsAndDeveloperLogoOpenTheirPages() {
		start();
		// With no developer_website stored, the logo starts nothing.
		assertNull(click(R.id.developerLogo));

		Intent terms = click(R.id.termsOfUse);
		assertEquals(TermsOfUse.class.getName(), terms.getComponent().getClassName());
		// setup() runs the full lifecycle, so the ScrollView's text is in the window for innerText
		// to read.
		AppCompatActivity termsOfUse = Robolectric.buildActivity(TermsOfUse.class, terms).setup().get();
		assertTrue(shadowOf(termsOfUse.getWindow().getDecorView()).innerText()
				.contains(termsOfUse.getString(R.string.terms_text)));

		Intent privacy = click(R.id.privacyPolicy);
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		// Nothing was stored for the privacy link in this test, so this address comes from
		// TabAbout itself.
		assertEquals("http://privacy.example/privacy-policy.html", privacy.getDataString());

		// Stored after start: the click reads it then, so the logo picks up the site without the
		// activity being rebuilt.
		store("developer_website", "http://dev.example/");
		Intent site = click(R.id.developerLogo);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://dev.example/", site.getDataString());
	}
}
