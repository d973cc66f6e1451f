// Stand-in for the StartApp ad SDK's splash settings: the stand-in shows no splash, so the
// settings are taken and dropped.
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme { GLOOMY }

	public enum Orientation { PORTRAIT }

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
