// Stand-in for the StartApp ad SDK's entry point: it registers nothing and makes no network call.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

	private StartAppSDK() {
	}

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
