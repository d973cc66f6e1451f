/*
 * Shows a single DTH plan's price, validity and detail, which arrive as string extras. onCreate
 * loads a banner ad and calls init to read the AMOUNT, VALIDITY and DETAIL extras and find the
 * views. It then writes the price in a font loaded from the Rupee_Foradian.ttf asset. The validity
 * row or the detail row is hidden when its string is empty. The menu items and the ad pause,
 * resume and destroy calls follow the same pattern as the list screens.
 */
package com.lanbefen.planoffers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbefen.planoffers.helper.UserFunctions;

public class DTHDetailActivity extends ActionBarActivity {

	private TextView txtPriceTitle;
	private TextView txtPrice;
	private TextView txtValidityTitle;
	private TextView txtValidityData;
	private TextView txtDetail;
	String amount, validity, detail;
	private LinearLayout llValidity, llDetail;
	AdView mAdView;

	AdRequest adRequest;
	private UserFunctions UF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dth_detail);

		UF = new UserFunctions(this);

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#FF0000")));
		
		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// init sets amount, validity, detail and the view fields, and every line below reads them,
		// so it must come first.
		init();

		// The asset font is applied only to the price value, not to its title.
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"Rupee_Foradian.ttf");

		txtPriceTitle.setText("Price:");
		txtPrice.setTypeface(tf);
		// Example: a plan of 199 is sent by the list screen as "199.0", so this view shows the
		// R.string.rs text, a space, then 199.0.
		txtPrice.setText(getResources().getString(R.string.rs) + " " + amount);

		// An empty validity hides the whole row; GONE also removes the row's space from the
		// layout.
		if (!validity.equals("")) {
			txtValidityTitle.setText("Validity:");
			txtValidityData.setText(validity);
		} else
			llValidity.setVisibility(View.GONE);

		if (!detail.equals("")) {
			txtDetail.setText(detail);
		} else
			llDetail.setVisibility(View.GONE);
	}

	private void init() {
		// The list screen builds each value with + "", so none of the three arrives null when it
		// opens this screen.
		amount = getIntent().getExtras().getString("AMOUNT");
		validity = getIntent().getExtras().getString("VALIDITY");
		detail = getIntent().getExtras().getString("DETAIL");

		txtPriceTitle = (TextView) findViewById(R.id.textPriceTitle);
		txtPrice = (TextView) findViewById(R.id.textPrice);

		txtValidityTitle = (TextView) findViewById(R.id.textValidityTitle);
		txtValidityData = (TextView) findViewById(R.id.textValidityData);

		txtDetail = (TextView) findViewById(R.id.textDetail);

		llValidity = (LinearLayout) findViewById(R.id.llValidity);
		llDetail = (LinearLayout) findViewById(R.id.llDetail);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Each handled item calls UF and returns true; any other id goes to the superclass.
		case R.id.action_rate:
			UF.launchMarket();
			break;
		case R.id.action_share:
			UF.shareit();
			break;
		case R.id.action_more:
			UF.launchDeveloper();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** Called when the activity is about to be destroyed. */
	@Override
	public void onDestroy() {

		// Only the ad view needs releasing here, since this screen shows no progress dialog.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
