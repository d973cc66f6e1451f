/*
 * Shows a list of customer-care entries for the operator named in the launching intent. onCreate
 * loads a banner ad and calls init to read the extras and find the views. It then shows a progress
 * dialog and starts a worker thread. The thread passes the operator to UF.getCustomerCare and,
 * unless the returned string equals "lost", passes that string and the operator to dbIN.getCCNO to
 * get USSD items. Back on the UI thread, the list is filled through a USSDAdapter or the
 * empty-text view is shown, and the dialog is dismissed. The remaining lifecycle methods pause,
 * resume and destroy the ad view along with the activity.
 */
package com.lanbefen.planoffers;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbefen.planoffers.adapter.USSDAdapter;
import com.lanbefen.planoffers.gprogressbar.ProgressHUD;
import com.lanbefen.planoffers.helper.DBInsertion;
import com.lanbefen.planoffers.helper.UserFunctions;
import com.lanbefen.planoffers.model.USSD;

import java.util.ArrayList;

public class CustomerCareListActivity extends ActionBarActivity {

	AdRequest adRequest;
	String circle, operator;
	UserFunctions UF;
	DBInsertion dbIN;
	ProgressHUD mProgressHUD;
	ArrayList<USSD> ccNoList;
	ArrayAdapter<USSD> ussdAdapter;
	private TextView tvEmpty;
	private ListView lvDTH;
    AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dth_list);

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#FF0000")));
		
		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// init must run first, because the worker thread reads UF, dbIN and operator, and the UI
		// callback uses lvDTH and tvEmpty.
		init();

		mProgressHUD = ProgressHUD.show(this, "Please Wait", true, false, null);
		new Thread(new Runnable() {
			public void run() {
				String jsonCC = UF.getCustomerCare(operator);
				// Starts empty so that a skipped response reaches the UI callback as size 0, which
				// shows the empty-text view instead of a list.
				ccNoList = new ArrayList<USSD>();
				// A response equal to "lost" is never passed to dbIN.getCCNO.
				if (!jsonCC.equals("lost")) {
					ccNoList = dbIN.getCCNO(jsonCC, operator);
				}
				// Views may only be changed on the UI thread, so the adapter and visibility
				// updates are posted back here from the worker.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The screen may be destroyed by now (rotated or closed); its views are
						// gone then.
						if (getSupportFragmentManager().isDestroyed())
							return;
						if (ccNoList.size() > 0) {
							ussdAdapter = new USSDAdapter(
									CustomerCareListActivity.this,
									R.layout.ussd_item, ccNoList);
							lvDTH.setAdapter(ussdAdapter);
						} else
							tvEmpty.setVisibility(View.VISIBLE);
						if (mProgressHUD.isShowing())
							mProgressHUD.dismiss();
					}
				});
			}
		}).start();

	}

	private void init() {
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		dbIN = new DBInsertion(this);
		lvDTH = (ListView) findViewById(R.id.lvDTH);
		UF = new UserFunctions(this);
		circle = getIntent().getStringExtra("CIRCLE");
		// Only the operator extra is passed on to the loading calls; if the extra is missing,
		// getStringExtra gives null.
		operator = getIntent().getStringExtra("OPERATOR");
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
		// Each handled item calls UF and returns true; any other id falls through to the
		// superclass.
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

		// Releases the ad view and a still-showing progress dialog before the activity goes away.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mProgressHUD.isShowing())
			mProgressHUD.dismiss();
		super.onDestroy();
	}
}
