/*
 * Shows one plan's details and lets the user share them as plain text. initUI runs first from
 * onCreate: it reads seven string extras into fields, finds the views and sets the action bar
 * title to "service, circle". onCreate then fills each labelled row, hides rows whose value is the
 * literal "null", and builds the share subject and body. onOptionsItemSelected sends that text
 * through a chooser. The lifecycle methods pause, resume and destroy the banner ad, and onResume
 * also re-initialises the plus-one button.
 */
package com.lanbefen.planoffers;

import android.content.Intent;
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
import com.google.android.gms.plus.PlusOneButton;

public class DetailActivity extends ActionBarActivity{
	
	/**
	 * The strings hold the launching intent's extras and are set in initUI; a value of "null"
	 * means the plan had no such field, because the list fragments build extras by concatenating
	 * with "".
	 */
	private String circle,service,detail,price,talktime,updated,validity;
	private TextView txtDetail,txtTalktime,txtUpdated,txtValidityData,txtPrice,txtUpdateTitle,txtPriceTitle,txtValidityTitle;
	private LinearLayout llValidity,llTalkTime,llDesc,llUpdate;
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private static final String APP_URL = "https://market.android.com/details?id=com.lanbefen.planoffers";
	private PlusOneButton mPlusOneButton;
	/**
	 * Filled at the end of onCreate and read only when the share menu item is chosen; both stay
	 * empty until onCreate has run.
	 */
	private String shareBody="";
	private String shareSubject="";
	AdView mAdView;
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_detail2);
			
			try
			{
				// Load the AsyncTask class early on the main thread
				Class.forName("android.os.AsyncTask");
			} catch(Throwable ignore) {
				// ignored
			}
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF0000")));
		
		//Ad
		mAdView = (AdView) findViewById(R.id.adView);
	    adRequest = new AdRequest.Builder().build();
	    
	    mAdView.loadAd(adRequest);
		
		
		// Must come before everything below, which reads the extras and view references that
		// initUI assigns.
		initUI();
		// The asset font is applied only to the price and talktime views, the two values shown
		// after the R.string.rs text.
		Typeface tf = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
		txtPriceTitle.setText("Price:");
		txtPrice.setTypeface(tf);
		txtPrice.setText(getResources().getString(R.string.rs)+" "+price);
		
		// Price is always included. For price "99", validity "28 days" and talktime "null" the
		// body ends as "\nPrice :99 Rs\nValidity :28 days".
		shareBody = "\nPrice :"+price+" Rs";
		
		
		// Each optional field either fills its row and extends shareBody, or hides its whole
		// LinearLayout, title included.
		if(!validity.equals("null")){
			txtValidityTitle.setText("Validity:");
			txtValidityData.setText(validity);
			shareBody = shareBody+"\n"+"Validity :"+validity;
		}else{
			llValidity.setVisibility(View.GONE);
		}
		if(!talktime.equals("null")){
				
				txtTalktime.setTypeface(tf);
				txtTalktime.setText(getResources().getString(R.string.rs)+" "+talktime);
				shareBody = shareBody+"\n"+"Talktime : "+talktime+" Rs";
		}else{
			llTalkTime.setVisibility(View.GONE);
		}
		if(!detail.equals("null")){
			txtDetail.setText(detail);
			shareBody = shareBody+"\n"+detail;
		}else{
			llDesc.setVisibility(View.GONE);
		}
		
		if(!updated.equals("null")){
			txtUpdateTitle.setText("Updated:");
			// Only the text before the first space is shown, so "a b" displays "a"; this date is
			// never added to shareBody.
			String[] temp = updated.split(" ");
			txtUpdated.setText(temp[0]);
		}else{
			llUpdate.setVisibility(View.GONE);
		}
		// Same "service, circle" text that initUI puts in the action bar title.
		shareSubject=service+", "+circle;
		
	}
	/**
	 * Reads extras through getExtras(), so an intent without extras fails here.
	 */
	private void initUI() {
				
		circle =  getIntent().getExtras().getString("Circle");
		service =  getIntent().getExtras().getString("Service");
		detail =  getIntent().getExtras().getString("Detail");
		price =  getIntent().getExtras().getString("Price");
		talktime =  getIntent().getExtras().getString("Talktime");
		updated =  getIntent().getExtras().getString("Updated");
		validity =  getIntent().getExtras().getString("Validity");
		
	
		
		txtPrice = (TextView) findViewById(R.id.textPrice);
		txtValidityData = (TextView) findViewById(R.id.textValidityData);
		txtTalktime = (TextView) findViewById(R.id.textTalktime);
		txtDetail = (TextView) findViewById(R.id.textDetail);
		txtUpdated = (TextView) findViewById(R.id.textUpdatedData);
		txtValidityTitle = (TextView) findViewById(R.id.textValidityTitle);
		txtUpdateTitle = (TextView) findViewById(R.id.textUpdateTitle);
		txtPriceTitle = (TextView) findViewById(R.id.textPriceTitle);
		
		llValidity = (LinearLayout) findViewById(R.id.llValidity);
		llTalkTime = (LinearLayout) findViewById(R.id.llTalkTime);
		llDesc = (LinearLayout) findViewById(R.id.llDesc);
		llUpdate = (LinearLayout) findViewById(R.id.llUpdate);
		
		mPlusOneButton =  (PlusOneButton)findViewById(R.id.plus_one_button);
		
		getSupportActionBar().setTitle(service+", "+circle);
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		// Share returns true to mark the item handled; any other item goes to the superclass,
		// which decides the result.
		switch(item.getItemId()){
		case R.id.action_share:
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			flag=true;
			break;
			default:
				flag=super.onOptionsItemSelected(item);
				break;
		}
		return flag;
	}
	
	@Override
	public void onPause() {
	    // The ad is paused before super.onPause, and resumed in onResume only after
	    // super.onResume.
	    if (mAdView != null) {
	        mAdView.pause();
	    }
	    super.onPause();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    if (mAdView != null) {
	        mAdView.resume();
	    }

		// Runs on every resume. A failure is only printed, so the detail screen stays usable
		// without the button.
		try{
			mPlusOneButton.initialize(APP_URL, PLUS_ONE_REQUEST_CODE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}


	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
	  // Destroy the AdView.
	  if (mAdView != null) {
	    mAdView.destroy();
	  }
	  super.onDestroy();
	}
}
