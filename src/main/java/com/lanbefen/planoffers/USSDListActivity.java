/*
 * Lists USSD codes for the operator received in the "OPERATOR" extra. init reads the extras and
 * creates the helpers, and it must run before the worker thread, which uses UF, dbIN and operator.
 * The worker fetches text through UserFunctions.getUSSD and, unless the reply is "lost", parses it
 * with DBInsertion.parseUSSD. Back on the UI thread, it either fills the ListView through
 * USSDAdapter or shows the empty label, and then dismisses the progress dialog.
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

public class USSDListActivity extends ActionBarActivity {

	DBInsertion dbIN;
	AdView mAdView;
	AdRequest adRequest;
	ProgressHUD mProgressHUD;
	UserFunctions UF;
	String circle, operator;
	ArrayAdapter<USSD> ussdAdapter;
	ArrayList<USSD> ussdList;
	private ListView lvDTH;
	private TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dth_list);

		ColorDrawable color = new ColorDrawable(Color.parseColor("#FF0000"));
		getSupportActionBar().setBackgroundDrawable(color);

		//Display AdMob AdBanner
		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Must come before the thread starts, because the thread reads UF, dbIN and operator.
		init();
		mProgressHUD = ProgressHUD.show(this, "Please Wait", true, false, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonUSSD = UF.getUSSD(operator);
				// Starts as an empty list, so a "lost" reply leaves size 0 and leads to the empty
				// label.
				ussdList = new ArrayList<USSD>();
				// Only the exact string "lost" skips parsing; any other reply goes to the parser.
				if(!jsonUSSD.equals("lost")){
					// The parser's list replaces the empty one, and its size decides which branch
					// the UI step takes.
					ussdList = dbIN.parseUSSD(jsonUSSD, operator);
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The screen may be destroyed by now (rotated or closed); its views are
						// gone then.
						if (getSupportFragmentManager().isDestroyed())
							return;

						// An empty parse result also shows the empty label; an adapter is created
						// only when there are rows to show.
						if(ussdList.size()>0){
							ussdAdapter = new USSDAdapter(USSDListActivity.this,R.layout.ussd_item, ussdList);
							lvDTH.setAdapter(ussdAdapter);								
						}else{							
							tvEmpty.setVisibility(View.VISIBLE);
						}
						// Dismissed in both branches, after the list or the label has been set.
						if(mProgressHUD.isShowing())
							mProgressHUD.dismiss();							
					}
				});
			}
		}).start();
	}
	private void init(){
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		dbIN = new DBInsertion(this);
		lvDTH = (ListView) findViewById(R.id.lvDTH);
		UF = new UserFunctions(this);
		// These keys match the extras put by MobileFragment.goToUSSDInfo and goToCCNOInfo.
		circle = getIntent().getStringExtra("CIRCLE");
		operator = getIntent().getStringExtra("OPERATOR");
	}
	// for creating ActionBar menu items.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	//For menu item selection.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.action_rate: UF.launchMarket(); return true;
		case R.id.action_share: UF.shareit(); return true;
		case R.id.action_more: UF.launchDeveloper(); return true;
		default: return super.onOptionsItemSelected(item);
		}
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

	/** Called when the activity is no longer visible */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		} 
		// A dialog still showing when the activity is destroyed is dismissed here, so it is not
		// left on a destroyed window.
		if (mProgressHUD.isShowing())
			mProgressHUD.dismiss();
		super.onDestroy();
	}

}
