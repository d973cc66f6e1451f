/*
 * Shows plans for the circle and service received in the "Circle" and "Service" extras under eight
 * action-bar tabs. onCreate builds the tabs without adding them, shows a progress dialog, and
 * starts a worker thread. That thread fetches JSON through UserFunctions.getMobilePlan, turns each
 * array element into a Plan, and stores the list in GlobalApplication. It then, on the UI thread,
 * dismisses the dialog and adds the tabs. Adding the first tab selects it, which runs
 * onTabSelected and swaps the matching fragment into the container, so the shared list is stored
 * before any tab fragment is created. Until then the container shows PlaceholderFragment. The
 * banner AdView follows the activity's pause, resume and destroy.
 */
package com.lanbefen.planoffers;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;
import com.lanbefen.planoffers.gprogressbar.ProgressHUD;
import com.lanbefen.planoffers.helper.UserFunctions;
import com.lanbefen.planoffers.model.Plan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends ActionBarActivity implements ActionBar.TabListener{

	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private static final String APP_URL = "https://market.android.com/details?id=com.lanbefen.planoffers";
	ProgressHUD mProgressHUD;
	ArrayAdapter<String> planListAdapter;
	ActionBar actionBar;
	/**
	 * Created in onCreate but attached only after the plans have been fetched, so no tab can be
	 * chosen before the data is stored.
	 */
	ActionBar.Tab tabTopup, tabSMS, tab2G, tab3G, tabLocal, tabSTD, tabISD, tabOther; 
	UserFunctions UF;
	/**
	 * jsonData holds the raw response and is written by the worker thread.
	 */
	private String circle, service, jsonData;
	private List<Plan> plans;

	/**
	 * JSON keys for each plan object; each key is optional, and a Plan field is set only when its
	 * key is present.
	 */
	private static final String TAG_CATEGORY = "category";	
	private static final String TAG_CIRCLE = "circle";
	private static final String TAG_DETAIL = "detail";
	private static final String TAG_KEYWORDS = "keywords";
	private static final String TAG_PRICE = "price";
	private static final String TAG_SERVICE = "service";
	private static final String TAG_SOURCEURI = "sourceUri";
	private static final String TAG_TALKTIME = "talktime";
	private static final String TAG_UPDATED = "updated";
	private static final String TAG_VALIDITY = "validity";

	private PlusOneButton mPlusOneButton;
	AdView mAdView;
	AdRequest adRequest;

	/**
	 * Static fields are shared by every instance of this activity, so each parse overwrites
	 * jarray.
	 */
	static InputStream is = null;
	static JSONArray jarray = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Loads the AsyncTask class so its static initialisation runs on the main thread; any
		// failure is ignored.
		try {
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {
			// ignored  
		}
		UF = new UserFunctions(this);

		ColorDrawable color = new ColorDrawable(Color.parseColor("#FF0000"));
		getSupportActionBar().setBackgroundDrawable(color);

		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		//Display AdMob AdBanner
		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// These extras are put by MobileFragment.goToRechargeInfo, and the lookup is case
		// sensitive.
		circle = getIntent().getExtras().getString("Circle");
		service = getIntent().getExtras().getString("Service");

		getSupportActionBar().removeAllTabs();
		// For example, service "X" and circle "Y" give the title "X, Y".
		getSupportActionBar().setTitle(service+", "+circle);
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		tabTopup = actionBar.newTab().setText("Topup").setTabListener(this);
		tabSMS = actionBar.newTab().setText("SMS").setTabListener(this);
		tab2G = actionBar.newTab().setText("Data/2G").setTabListener(this);
		tab3G = actionBar.newTab().setText("3G").setTabListener(this);
		tabLocal = actionBar.newTab().setText("Local").setTabListener(this);
		tabSTD = actionBar.newTab().setText("STD").setTabListener(this);
		tabISD = actionBar.newTab().setText("ISD").setTabListener(this);
		tabOther = actionBar.newTab().setText("Other").setTabListener(this);

		mProgressHUD = ProgressHUD.show(this, "Please Wait", true, false, null);
		// Keeps the fetch and the parse off the UI thread while the progress dialog is showing.
		new Thread(new Runnable() {

			@Override
			public void run() {
				jsonData = UF.getMobilePlan(circle, service);
				if(jsonData!=null){
					// A fresh list is built on each run; when jsonData is null, the plans field is
					// left as it was.
					plans = new ArrayList<Plan>();
					try {
						// The response must be a top-level JSON array. A bad element throws out of
						// the loop, and the plans already added stay in the list.
						jarray = new JSONArray(jsonData);
						for(int i=0; i<jarray.length(); i++){
							JSONObject c = jarray.getJSONObject(i);
							Plan plan = new Plan();
							if(c.has(TAG_CATEGORY)) 	plan.setCategory(c.getString(TAG_CATEGORY));
							if(c.has(TAG_CIRCLE)) 		plan.setCircle(c.getString(TAG_CIRCLE));
							if(c.has(TAG_KEYWORDS)) 	plan.setKeywords(c.getString(TAG_KEYWORDS));
							// getInt narrows numeric values; a price of 12.5 becomes 12. Talktime
							// is read as a double and cast to float.
							if(c.has(TAG_PRICE)) 		plan.setPrice(c.getInt(TAG_PRICE));
							if(c.has(TAG_SERVICE)) 		plan.setService(c.getString(TAG_SERVICE));
							if(c.has(TAG_SOURCEURI)) 	plan.setSourceUri(c.getString(TAG_SOURCEURI));
							if(c.has(TAG_TALKTIME)) 	plan.setTalktime((float)c.getDouble(TAG_TALKTIME));
							if(c.has(TAG_UPDATED)) 		plan.setUpdated(c.getString(TAG_UPDATED));
							if(c.has(TAG_VALIDITY)) 	plan.setValidity(c.getString(TAG_VALIDITY));
							if(c.has(TAG_DETAIL)) 		plan.setDetail(c.getString(TAG_DETAIL));
							// Every element becomes a Plan, even one that carries none of the
							// known keys.
							plans.add(plan);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The list is published here, before the tabs are added on the UI thread below, so
				// tab fragments created by selection find it already set.
				GlobalApplication globalState = (GlobalApplication)getApplicationContext();
				globalState.setPlanList(plans);
				// Tab and dialog changes must run on the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The screen may be destroyed by now (rotated or closed); its fragments
						// can take no tabs then.
						if (getSupportFragmentManager().isDestroyed())
							return;
						if(mProgressHUD.isShowing())
							mProgressHUD.dismiss();	
						// This order fixes the positions 0 to 7 that onTabSelected switches on.
						// The first addTab selects Topup, which loads its fragment.
						actionBar.addTab(tabTopup);
						actionBar.addTab(tabSMS);
						actionBar.addTab(tab2G);
						actionBar.addTab(tab3G);
						actionBar.addTab(tabLocal);
						actionBar.addTab(tabSTD);
						actionBar.addTab(tabISD);
						actionBar.addTab(tabOther);
					}
				});
			}
		}).start();


		// The placeholder is added only on first creation; after recreation the fragment manager
		// restores the fragment already in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new PlaceholderFragment())
			.commit();
		}
	}
	// for creating ActionBar menu items.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	//For menu item selection.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item is handed to UserFunctions and consumed; any other id goes to the
		// superclass.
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
		// The ad is paused before the superclass pause, and resumed after the superclass resume.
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
		initPlayServicePlusButton();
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
	/**
	 * Declared static so the framework can re-create it without an enclosing activity instance.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			
			return rootView;
		}
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

		// The FragmentTransaction passed in by the action bar is not used; each branch opens and
		// commits its own transaction.
		Fragment f = null;
		// Positions 0 to 6 must follow the addTab order above. Any other position falls to the
		// Other fragment.
		// The plans may arrive while the screen is in the background, after its state is saved.
		if(tab.getPosition()==0){
			f = new FragmentTopup();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}else if(tab.getPosition()==1){
			f = new FragmentSMS();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}else if(tab.getPosition()==2){
			f = new Fragment2G();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}else  if(tab.getPosition()==3){
			f = new Fragment3G();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}else if(tab.getPosition()==4){
			f = new FragmentLocal();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}else if(tab.getPosition()==5){
			f = new FragmentSTD();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}else if(tab.getPosition()==6){
			f= new FragmentISD();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}else{
			f = new FragmentOther();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, f).commitAllowingStateLoss();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}	
	/**
	 * Any exception from initialise is printed and swallowed, so the rest of the screen keeps
	 * working.
	 */
	private void initPlayServicePlusButton(){
		try{
			mPlusOneButton.initialize(APP_URL, PLUS_ONE_REQUEST_CODE);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
