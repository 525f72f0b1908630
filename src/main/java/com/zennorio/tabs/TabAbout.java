/*
 * Shows the station description and contact details read through GetThis, and turns taps into
 * actions: number dialogs, an in-app mail screen, the terms screen, or a browser for the privacy
 * page and developer site. onActivityCreated binds the views, makes this fragment their click
 * listener, then calls updateContents to fill each row or hide the empty ones. A
 * RadioUpdateReceiver registered in onResume and unregistered in onPause reruns updateContents on
 * a "DATA_UPDATED" broadcast. For that reason, the view fields must be bound before any broadcast
 * arrives.
 */
package com.zennorio.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.zennorio.radiochanderi.R;
import com.zennorio.radiochanderi.TermsOfUse;
import com.zennorio.social.SendMail;
import com.zennorio.utilities.CallTextAdapter;
import com.zennorio.utilities.CallTextAdapterNumbers;
import com.zennorio.utilities.GetThis;

import java.util.ArrayList;

public class TabAbout extends Fragment implements View.OnClickListener{
	LinearLayout phoneHolder;
	LinearLayout emailHolder;
	LinearLayout faxHolder;
	LinearLayout mobileHolder;
	ImageView developerLogo;
	TextView aboutContentText;
	GetThis gt;
	DatabaseReference mDatabase;
	TextView buildVersion;
	TextView contactPhone;
	TextView contactEmail;
	TextView contactFax;
	TextView contactMobile;
	Button termsOfUse;
	Button privacyPolicy;

	/**
	 * Created on the first onResume and reused after that. onPause unregisters it but keeps the
	 * reference.
	 */
	RadioUpdateReceiver radioUpdateReceiver;
	private String TAG = "TabAbout";


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Gives access to the stored strings and the button theme used by updateContents and
		// displayDialog.
		gt = new GetThis(getActivity());

		// The lookups go through the activity, which holds this fragment's inflated layout by the
		// time onActivityCreated runs.
		aboutContentText = getActivity().findViewById(R.id.aboutContentText);

		buildVersion = getActivity().findViewById(R.id.buildVersion);
		termsOfUse = getActivity().findViewById(R.id.termsOfUse);
		privacyPolicy = getActivity().findViewById(R.id.privacyPolicy);
		privacyPolicy.setBackgroundResource(gt.getButtonTheme());


		termsOfUse.setOnClickListener(this);
		privacyPolicy.setOnClickListener(this);

		buildVersion.setText("Build Version: 1.0.14");

		phoneHolder = getActivity().findViewById(R.id.phoneHolder);
		faxHolder = getActivity().findViewById(R.id.faxHolder);
		mobileHolder = getActivity().findViewById(R.id.mobileHolder);
		emailHolder = getActivity().findViewById(R.id.emailHolder);

		contactPhone = getActivity().findViewById(R.id.contactPhone);
		contactFax = getActivity().findViewById(R.id.contactFax);
		contactMobile = getActivity().findViewById(R.id.contactMobile);
		contactEmail = getActivity().findViewById(R.id.contactEmail);

		developerLogo = getActivity().findViewById(R.id.developerLogo);

		//set click events
		phoneHolder.setOnClickListener(this);
		// Phone, mobile, email and the logo take taps here, and the two buttons were wired above.
		// The fax row has no listener and only displays its number.
		mobileHolder.setOnClickListener(this);
		emailHolder.setOnClickListener(this);
		developerLogo.setOnClickListener(this);

		// Must follow the lookups above, because it writes into these views.
		updateContents();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Log.d("TAB ABOUT", "About ROTATE");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		Log.d("TAB ABOUT", "onCreateView");
		return inflater.inflate(R.layout.fragment_tab_about, container, false);
	}

	@Override
	public void onClick(View v) {
		// Each case matches one of the views that registered this fragment as its listener.
		switch (v.getId()) {
			case R.id.phoneHolder:
				if(!"".equals(contactPhone.getText())) {
					// The shown text can hold several numbers separated by ";". displayDialog
					// splits them into rows, and the type string is passed through to each row.
					displayDialog(getActivity(), "TELEPHONE NUMBER",contactPhone.getText().toString(), "telephone");
				}
				break;
			case R.id.mobileHolder:
				if(!"".equals(contactMobile.getText())) {
					displayDialog(getActivity(), "MOBILE NUMBER",contactMobile.getText().toString(), "mobile");
				}
				break;
			case R.id.emailHolder:
				if(!"".equals(contactEmail.getText())) {
					// Email opens the app's SendMail screen, passing the station name and the
					// address as extras, rather than an external mail app.
					Intent contact = new Intent(getActivity(), SendMail.class);
					contact.putExtra("station_name", gt.getThisString("station_name", ""));
					contact.putExtra("contact_email", contactEmail.getText().toString());
					getActivity().startActivity(contact);
				}
				break;
			case R.id.privacyPolicy:

				// ACTION_VIEW throws if no app can handle the URI. The catch keeps the tap from
				// crashing the fragment.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://privacy.example/privacy-policy.html")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.termsOfUse:
				getActivity().startActivity(new Intent(getActivity(), TermsOfUse.class));
				break;
			case R.id.developerLogo:

				// An empty developer_website value leaves the logo tap with no effect.
				if(!"".equals(gt.getThisString("developer_website", "")))
				{
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(gt.getThisString("developer_website", ""))));
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
		}
	}

	private void displayDialog(Context context, String title , String numbers, String type)
	{
		// For example, "5551;5552" gives two rows, while a value with no ";" gives a single row.
		String[] numberarray = numbers.split(";");

		final AppCompatDialog dialog = new AppCompatDialog(context);
		dialog.setContentView(R.layout.dialog_calltext);
		ListView dlist = dialog.findViewById(R.id.phoneLists);
		Button dclose = dialog.findViewById(R.id.closeButton);
		TextView dtitle = dialog.findViewById(R.id.dialogTitle);
		dclose.setBackgroundResource(gt.getButtonTheme());

		ArrayList<CallTextAdapterNumbers> arrayofnumbers = new ArrayList<>();
		// The adapter is built over arrayofnumbers, so the add calls below fill that list.
		CallTextAdapter listAdapter = new CallTextAdapter(context, arrayofnumbers, type);

		for(int i=0; i < numberarray.length; i++)
		{
			listAdapter.add(new CallTextAdapterNumbers(numberarray[i], type));
		}

		dclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dtitle.setText(title);
		dlist.setAdapter(listAdapter);

		dialog.show();
		// Besides the close button, a back press or an outside tap can also dismiss the dialog.
		dialog.setCancelable(true);
	}


	@Override
	public void onPause() {
		super.onPause();
		if (radioUpdateReceiver != null)
			getActivity().unregisterReceiver(radioUpdateReceiver);

	}

	@Override
	public void onResume() {


		// The receiver is built once and kept across later resumes.
		if (radioUpdateReceiver == null)
			radioUpdateReceiver = new RadioUpdateReceiver();

		getActivity().registerReceiver(radioUpdateReceiver, new IntentFilter(
				"DATA_DOWNLOAD"));

		getActivity().registerReceiver(radioUpdateReceiver, new IntentFilter(
				"DATA_UPDATED"));

		super.onResume();
	}

	private void updateContents()
	{
		// The description is replaced only when the stored value is non-empty. Otherwise the text
		// from the layout stays.
		if(!"".equals(gt.getThisString("description", ""))) {
			aboutContentText.setText(gt.getThisString("description", ""));

		}

		// Each contact row follows the same rule. A non-empty value shows its holder and text, and
		// an empty one sets it GONE so it takes no space. Because this reruns on DATA_UPDATED, a
		// row can be hidden and later shown again.
		if(!"".equals(gt.getThisString("phone", ""))) {
			phoneHolder.setVisibility(View.VISIBLE);
			contactPhone.setText(gt.getThisString("phone", ""));
		}
		else
		{
			phoneHolder.setVisibility(View.GONE);
		}

		if(!"".equals(gt.getThisString("mobile", ""))) {
			mobileHolder.setVisibility(View.VISIBLE);
			contactMobile.setText(gt.getThisString("mobile", ""));
		}
		else
		{
			mobileHolder.setVisibility(View.GONE);
		}


		if(!"".equals(gt.getThisString("fax", ""))) {
			faxHolder.setVisibility(View.VISIBLE);
			contactFax.setText(gt.getThisString("fax", ""));
		}
		else
		{
			faxHolder.setVisibility(View.GONE);
		}


		if(!"".equals(gt.getThisString("email", ""))) {
			emailHolder.setVisibility(View.VISIBLE);
			contactEmail.setText(gt.getThisString("email", ""));

		}
		else
		{
			emailHolder.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (radioUpdateReceiver != null)
		{

		}
	}

	private class RadioUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// DATA_DOWNLOAD is only logged. Only DATA_UPDATED refreshes the rows.
			if (intent.getAction().equals("DATA_DOWNLOAD")) {
				Log.d(TAG, TAG + " Downloading Data");
			} else if (intent.getAction().equals("DATA_UPDATED")) {

				Log.d(TAG, TAG + " Data Updated");
				updateContents();
			}
		}

	}
}
