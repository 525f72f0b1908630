/*
 * Builds a mailto ACTION_SENDTO intent from the contact_email extra, with the subject "Message to
 * " plus station_name. It starts that intent and then finishes, so no screen of its own stays
 * behind.
 */
package com.zennorio.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Started by the About tab's email row with extras station_name and contact_email: hands them to
 * the user's mail app and finishes.
 */
public class SendMail extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as null, and the concatenation turns it into the text "null",
		// giving mailto:null.
		Intent mail = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + getIntent().getStringExtra("contact_email")));
		mail.putExtra(Intent.EXTRA_SUBJECT, "Message to " + getIntent().getStringExtra("station_name"));
		startActivity(mail);
		finish();
	}
}
