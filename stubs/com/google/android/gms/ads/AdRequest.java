// Stand-in for the ad service (Mobile Ads SDK): a request carries nothing, as there is no network.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
