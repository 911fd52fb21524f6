package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request (not the real SDK: no network). Built by e.a.
 */
public class e {

	public static class a {
		public e d() {
			return new e();
		}
	}
}
