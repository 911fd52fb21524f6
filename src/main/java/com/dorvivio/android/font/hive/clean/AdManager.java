package com.dorvivio.android.font.hive.clean;

import android.content.Context;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.k;

public class AdManager {

	private static k interstitial;

	private static AdManager instance;

	/**
	 * Each call replaces the shared interstitial and sends a fresh request.
	 */
	public static void init(Context context) {
		interstitial = new k(context);
		interstitial.f("YOUR_AD_UNIT_ID");

		e adRequest = new e.a().d();
		interstitial.c(adRequest);
	}

	/**
	 * Returns null until init has run once.
	 */
	public static k getInterstitial() {
		return interstitial;
	}

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}
}
