package com.lanbefen.planoffers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanbefen.planoffers.helper.UserFunctions;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

/**
 * Hosts two action bar tabs, each swapping a fresh fragment into R.id.container, and loads a
 * banner ad and an interstitial ad.
 */
public class HomeActivity extends ActionBarActivity implements ActionBar.TabListener {

	UserFunctions UF;
	ActionBar actionBar;
	ActionBar.Tab tabMobile, tabDTH;
	AdView mAdView;
	AdRequest adRequest;
	private AdRequest adIntRequest;
	private InterstitialAd interstitial;
	private String STARTAPP_DEVELOPER_ID = "YOUR_STARTAPP_DEVELOPER_ID";
	private String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
	// Set while a tab opens one of the app's screens, so that only that pause shows the
	// interstitial, and not a pause that takes the user out of the app.
	boolean openingScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initializing
		StartAppSDK.init(this, STARTAPP_DEVELOPER_ID, STARTAPP_APP_ID, false);

		// StartAppSDK.init has to run before this splash and the slider below use the SDK.
		StartAppAd.showSplash(
		  HomeActivity.this,
		  savedInstanceState,
		  new SplashConfig()
		  .setTheme(SplashConfig.Theme.GLOOMY)
		  .setAppName("Recharge & DTH Plan \n Offers")
		  .setLogo(R.drawable.icon512)// Resource ID 
		  .setOrientation(SplashConfig.Orientation.PORTRAIT)
		);
		
		setContentView(R.layout.activity_home);
		// Showing the StartApp slider ad
		StartAppAd.showSlider(this);
		

		// Helper for menu actions and the exit dialog
		UF = new UserFunctions(this);

		// ActionBar background colour
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF0000")));		

		// Google BANNER AD
		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		//GOOGLE INTERSTITIAL ADD
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.interstritial_ad_unit_id));

		adIntRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adIntRequest);

		
		actionBar = getSupportActionBar();
		actionBar
				.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		tabMobile = actionBar.newTab().setText("MObile")
				.setTabListener(this);
		tabDTH = actionBar.newTab().setText("DTH")
				.setTabListener(this);	

		// Adding the first tab selects it, which calls onTabSelected with position 0 and loads
		// MobileFragment.
		actionBar.addTab(tabMobile);
		actionBar.addTab(tabDTH);
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		// Positions follow the order of the addTab calls: 0 is Mobile and 1 is DTH. Any other
		// position leaves the container as it is.
		if (tab.getPosition() == 0) {
			Fragment fragmentMobile = new MobileFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, fragmentMobile).commit();

		} else if (tab.getPosition() == 1) {
			Fragment fragmentDTH = new DTHFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, fragmentDTH).commit();
		} 
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}




	// Menu for activity_home
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// Menu item click events
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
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
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
		openingScreen = true;
		super.startActivityFromFragment(fragment, intent, requestCode, options);
	}

	// Overriding OnBackPressed
	public void onBackPressed(){	
		// super.onBackPressed is not called, so the back key only opens UF.ExitDialog.
		UF.ExitDialog();

	}

	// For ADMOB Ads
	public void onPause(){
		// The banner is paused before super.onPause, resumed after super.onResume and destroyed
		// before super.onDestroy.
		if(mAdView!=null){
			mAdView.pause();
		}
		super.onPause();
		// Only when a tab opened one of the app's screens; the home key or another app leaves the
		// ad unshown.
		if (openingScreen)
			displayInterstitial();

	}

	@Override
	public void onResume(){
		super.onResume();
		openingScreen = false;
		// A new interstitial is requested on every resume so one can be ready for the next pause.
		// The first resume after onCreate makes a second request.
		interstitial.loadAd(adIntRequest);
		if(mAdView!=null){
			mAdView.resume();

		}

	}
	@Override
	protected void onStop(){
		super.onStop();

	}

	@Override
	public void onDestroy(){
		if(mAdView!=null){
			mAdView.destroy();
		}

		super.onDestroy();
	}

	//Display interstitial AD
	public void displayInterstitial() {
		// If loading has not finished, nothing is shown on this pause.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}


}
