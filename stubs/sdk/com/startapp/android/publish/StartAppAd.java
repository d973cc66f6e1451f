// Stand-in for the StartApp ad SDK's StartAppAd: no splash ad and no slider are shown.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public final class StartAppAd {

	private StartAppAd() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public static void showSlider(Activity activity) {
	}
}
