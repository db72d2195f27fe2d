// Stand-in for the ad SDK, which no registry here serves: there is no ad server, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
	}
}
