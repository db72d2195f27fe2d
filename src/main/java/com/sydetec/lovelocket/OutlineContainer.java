package com.sydetec.lovelocket;

import android.content.Context;
import android.widget.FrameLayout;

/** A page view that wraps the page itself as its first child. */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
