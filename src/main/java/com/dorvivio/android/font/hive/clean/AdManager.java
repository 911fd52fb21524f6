/*
 * Keeps one interstitial ad in a static field: each init call builds a new one for the given
 * context and starts loading it, replacing the last; getInterstitial returns it, or null before
 * any init.
 */
package com.dorvivio.android.font.hive.clean;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

	private static InterstitialAd interstitial;

	private static AdManager instance;

	public static void init(Context context) {
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public static InterstitialAd getInterstitial() {
		return interstitial;
	}

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}
}
