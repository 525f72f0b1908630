/*
 * Binds CallTextAdapterNumbers items to calltext_row views for a ListView. getView reuses or
 * inflates a row, writes the number, and wires buttons whose listeners capture that number and
 * start intents from the adapter's context. The type given to the adapter, not each item's own
 * type, decides whether the Text button shows.
 */
package com.zennorio.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennorio.radiochanderi.R;

import java.util.ArrayList;

/**
 * Rows of the call dialog: each number with a Call button that opens the dialler on it, and for
 * type "mobile" a Text button that opens messaging on it.
 */
public class CallTextAdapter extends ArrayAdapter<CallTextAdapterNumbers> {
	/**
	 * One value for all rows: only "mobile" shows Text buttons, and any other value, or null,
	 * hides them.
	 */
	private final String type;

	public CallTextAdapter(Context context, ArrayList<CallTextAdapterNumbers> numbers, String type) {
		super(context, R.layout.calltext_row, numbers);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old listeners and visibility, so both listeners and the Text
		// visibility are set again on every bind.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.calltext_row, parent, false);
		final String number = getItem(position).number;
		((TextView) row.findViewById(R.id.number)).setText(number);
		row.findViewById(R.id.callButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialler with the number filled in, e.g. tel:111. It
				// places no call itself.
				getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
			}
		});
		View text = row.findViewById(R.id.textButton);
		text.setVisibility("mobile".equals(type) ? View.VISIBLE : View.GONE);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with smsto:<number>, e.g. smsto:333, opens a messaging app
				// addressed to that number.
				getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
			}
		});
		return row;
	}
}
