/*
 * Shows the splash layout, waits on a background thread for _splashTime milliseconds in 100 ms
 * steps, then finishes and starts HomeActivity.
 */
package com.lanbefen.planoffers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {
	// Set Duration of the Splash Screen
	protected int _splashTime = 3000;

	protected boolean _active = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove the Title Bar on top
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Inflate the Layout of Splash Screen
		setContentView(R.layout.splash_activity);

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// With _splashTime at 3000, the loop makes 30 passes of 100 ms.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {					
				} finally {
					// This runs in finally, so the home screen starts after a normal wait or after
					// an interruption.
					finish();
					startActivity(new Intent(SplashActivity.this, HomeActivity.class));
				}
			}
		};
		splashThread.start();

	}
}
