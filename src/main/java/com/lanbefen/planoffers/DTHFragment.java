/*
 * Provides a form for choosing a circle and a DTH operator from two fixed spinner lists. When
 * isConnectingToInternet reports true, submit starts DTHListActivity with the chosen names as the
 * CIRCLE and DTH extras; otherwise it shows an alert. An interstitial ad is loaded when the view
 * is created and again on every resume. That ad is shown from onStop only when the fragment is
 * being removed or the host HomeActivity has its openingScreen flag set. An underlined terms text
 * opens a terms dialog, and onResume initialises the +1 button with the app URL.
 */
package com.lanbefen.planoffers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.lanbefen.planoffers.helper.UserFunctions;

public class DTHFragment extends Fragment {

	// The button we use to interact with PlusOne.
	private PlusOneButton mPlusOneButton;
	// The request code must be 0 or greater.
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	// The URL to +1. Must be a valid URL.
	private static final String APP_URL = "https://market.android.com/details?id=com.lanbefen.planoffers";
	Button btnSubmit;
	Spinner spCircle, spDTH;
	/**
	 * The chosen display text itself becomes the DTH extra, which DTHListActivity uses as its
	 * operator value, so renaming an entry changes what that screen requests.
	 */
	String[] dths = { "Airtel Digital TV", "Dish TV", "Reliance Digital TV",
			"SUN Direct", "Tata Sky", "VideoCon D2H" };
	/**
	 * The chosen text is sent unchanged as the CIRCLE extra.
	 */
	String[] circles = { "Andhra Pradesh", "Assam", "Bihar & Jharkhand",
			"Chennai", "Delhi", "Gujarat", "Haryana", "Himachal Pradesh",
			"Jammu & Kashmir", "Karnataka", "Kerala", "Kolkata",
			"Madhya Pradesh & Chhattisgarh", "Maharashtra & Goa", "Mumbai",
			"North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu",
			"Uttar Pradesh East", "Uttar Pradesh West & Uttarakhand",
			"West Bengal" };
	ArrayAdapter<String> dthAdapter, circleAdapter;
	private UserFunctions UF;
	private ConnectionDetector cd;
	private TextView tvTOS;
	private InterstitialAd interstitial;

	private AdRequest adIntRequest;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dth, container, false);

		// Make sure AsyncTask is loaded before the PlusOneButton is used.
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable t) {
		}

		// Create the interstitial.
		interstitial = new InterstitialAd(getActivity());

		// The ad unit comes from the interstritial_ad_unit_id string resource.
		interstitial.setAdUnitId(getResources().getString(
				R.string.interstritial_ad_unit_id));
		// The request is kept in a field so onResume can reuse it for each reload.
		adIntRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adIntRequest);

		UF = new UserFunctions(getActivity());
		cd = new ConnectionDetector(getActivity());

		mPlusOneButton = (PlusOneButton) view.findViewById(R.id.plus_one_button);

		spCircle = (Spinner) view.findViewById(R.id.spCircle);
		spDTH = (Spinner) view.findViewById(R.id.spDTH);

		btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

		tvTOS = (TextView) view.findViewById(R.id.tvTOS);

		String text = "Terms OF Service";
		SpannableString content = new SpannableString(text);
		// The span runs from 0 to text.length(), which is 16 for "Terms OF Service", so the whole
		// label is underlined.
		content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		tvTOS.setText(content);

		circleAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, circles);
		dthAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, dths);

		spDTH.setPrompt("Select DTH Operator");
		spCircle.setPrompt("Select Circle");

		// Open drop-down rows use the platform layout, while the closed spinner uses spinner_item.
		circleAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spCircle.setAdapter(circleAdapter);
		spDTH.setAdapter(dthAdapter);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When this is false, no screen opens and only the alert appears.
				boolean isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					// Both arrays are non-empty, so each spinner always has a selection (initially
					// the first entry) and getSelectedItem is not null here.
					String circle = spCircle.getSelectedItem().toString();
					String dth = spDTH.getSelectedItem().toString();
					Intent i = new Intent(getActivity(), DTHListActivity.class);
					i.putExtra("CIRCLE", circle);
					i.putExtra("DTH", dth);
					startActivity(i);
				} else
					UF.showAlertDialog(getActivity(), "No Internet Connection",
							"You don't have internet connection.", false);

			}
		});

		tvTOS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UF.showAlertDialog(
						getActivity(),
						"Terms Of Service",
						"   We will not be responsible for talk-time or plan given against recharge as this is purely at mobile/DTH operator's disposal. Hence we advice user to contact his/her respective operators to know about talk time or any plan before proceeding to recharge.",
						false);
			}
		});

		return view;
	}

	// Invoke displayInterstitial() when you are ready to display an
	// interstitial.
	public void displayInterstitial() {
		// If no ad has finished loading, nothing is shown and the stop goes on as usual.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * The cast in onStop requires this fragment to be hosted by HomeActivity.
	 */
	@Override
	public void onStop() {
		// The interstitial may appear when submit starts DTHListActivity or the Mobile tab
		// replaces this one, but not when the user leaves the app.
		if (isRemoving() || ((HomeActivity) getActivity()).openingScreen)
			displayInterstitial();
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A shown interstitial cannot be shown again, so a new ad is requested on every resume.
		interstitial.loadAd(adIntRequest);
		try {
			// Any exception from the +1 button is only printed, and the rest of the screen keeps
			// working.
			mPlusOneButton.initialize(APP_URL, PLUS_ONE_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
