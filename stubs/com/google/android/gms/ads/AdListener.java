// Stand-in for the ad SDK, which no registry here serves: there is no ad server, so no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
