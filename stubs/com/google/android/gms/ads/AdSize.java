// Stand-in for the ad SDK, which no registry here serves: there is no ad server, so no ad ever loads.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
