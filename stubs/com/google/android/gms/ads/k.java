package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial (not the real SDK: no network, no ad is fetched).
 * c() completes a load at once; i() shows the loaded ad as a log line and uses it up.
 */
public class k {
	private String adUnitId;
	private boolean loaded;

	public k(Context context) {
	}

	public void f(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void c(e request) {
		loaded = true;
	}

	public boolean b() {
		return loaded;
	}

	public void i() {
		if (loaded) {
			loaded = false;
			Log.i("Interstitial", "ad shown for " + adUnitId);
		}
	}
}
