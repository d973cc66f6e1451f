/*
 * Lists the DTH plans for the operator named in the DTH extra. onCreate loads a banner ad, calls
 * init to read the extras and find the views, shows a progress dialog and starts a worker thread.
 * The thread passes the operator to UF.getDTH and parses the result as a JSON array. Each object
 * must have id, operator, circle, amount, validity and detail keys, and becomes one DTH item. Back
 * on the UI thread, the list is filled through a DTHAdapter or the empty-text view is shown, and
 * the dialog is dismissed. Tapping a row opens DTHDetailActivity with that plan's amount, validity
 * and detail as string extras.
 */
package com.lanbefen.planoffers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbefen.planoffers.adapter.DTHAdapter;
import com.lanbefen.planoffers.gprogressbar.ProgressHUD;
import com.lanbefen.planoffers.helper.UserFunctions;
import com.lanbefen.planoffers.model.DTH;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTHListActivity extends ActionBarActivity {

	AdView mAdView;

	AdRequest adRequest;
	String circle, operator;
	UserFunctions UF;
	ProgressHUD mProgressHUD;
	ArrayList<DTH> dthList;
	ArrayAdapter<DTH> dthAdapter;
	private TextView tvEmpty;
	private ListView lvDTH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dth_list);

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#FF0000")));

		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		init();

		mProgressHUD = ProgressHUD.show(this, "Please Wait", true, false, null);
		new Thread(new Runnable() {
			public void run() {
				String jsonDTH = UF.getDTH(operator);
				// Starts empty, so a response that is not a JSON array leaves zero items and the
				// empty-text view is shown.
				dthList = new ArrayList<DTH>();
				// Extract JSON array from the response
				JSONArray jArray;
				// A JSONException stops the loop, but items added before it stay; for example, if
				// the third object lacks "detail", the first two plans are still listed.
				try {
					jArray = new JSONArray(jsonDTH);

					// Looping through all items and store them in the list
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						DTH dth = new DTH();
						dth.setId(jObj.getInt("id"));
						dth.setOperator(jObj.getString("operator"));
						dth.setCircle(jObj.getString("circle"));
						// getDouble also accepts a numeric string, so "199" and 199 both become
						// 199.0.
						dth.setAmount(jObj.getDouble("amount"));
						dth.setValidity(jObj.getString("validity"));
						dth.setDetail(jObj.getString("detail"));
						dthList.add(dth);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// List and visibility changes must run on the UI thread, so the result is posted
				// back here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The screen may be destroyed by now (rotated or closed); its views are
						// gone then.
						if (getSupportFragmentManager().isDestroyed())
							return;
						// Zero parsed items show the empty-text view instead of an adapter.
						if (dthList.size() > 0) {
							dthAdapter = new DTHAdapter(DTHListActivity.this,
									R.layout.dth_item, dthList);
							lvDTH.setAdapter(dthAdapter);
						} else
							tvEmpty.setVisibility(View.VISIBLE);

						if (mProgressHUD.isShowing())
							mProgressHUD.dismiss();
					}
				});
			}
		}).start();

		// Rows appear only after the adapter is built from the finished dthList, so position
		// always indexes that same list.
		lvDTH.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(DTHListActivity.this,
						DTHDetailActivity.class);

				// Appending "" turns the values into strings; an amount of 199.0 is sent as
				// "199.0", and DTHDetailActivity shows it after the currency text.
				i.putExtra("AMOUNT", dthList.get(position).getAmount() + "");
				i.putExtra("VALIDITY", dthList.get(position).getValidity() + "");
				i.putExtra("DETAIL", dthList.get(position).getDetail() + "");

				startActivity(i);
			}

		});

	}

	private void init() {
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		lvDTH = (ListView) findViewById(R.id.lvDTH);
		UF = new UserFunctions(this);
		circle = getIntent().getStringExtra("CIRCLE");
		// The operator is read from the "DTH" key, which matches the extra put by DTHFragment.
		operator = getIntent().getStringExtra("DTH");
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

		// Releases the ad view and a still-showing progress dialog before the activity goes away.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mProgressHUD.isShowing())
			mProgressHUD.dismiss();
		super.onDestroy();
	}
}
