// Stand-in for the ad SDK, which no registry here serves: there is no ad server, so no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
