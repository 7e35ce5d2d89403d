// Stand-in for the ad service (Mobile Ads SDK): the banner's size, which nothing here draws.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * It has no width or height here, while the SDK's BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
