// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves.
// It carries no targeting; the stand-in ad views never send it anywhere.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
