package com.sydetec.lovelocket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The editor's strip: it is only shown, hidden and animated. */
public class HorizontalListView extends HorizontalScrollView {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
