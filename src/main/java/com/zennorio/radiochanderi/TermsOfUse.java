/*
 * Builds its screen in code with no layout: a padded TextView of the terms string inside a
 * ScrollView, so long text scrolls.
 */
package com.zennorio.radiochanderi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

/** Shows the app's terms of use; the About tab's Terms of Use button starts it. */
public class TermsOfUse extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView terms = new TextView(this);
		// setPadding takes pixels, not dp, so the margin shrinks on denser screens.
		terms.setPadding(32, 32, 32, 32);
		terms.setText(R.string.terms_text);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(terms);
		setContentView(scroll);
	}
}
