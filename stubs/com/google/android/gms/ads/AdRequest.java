package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request (not the real SDK: no network). Built by AdRequest.Builder.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
