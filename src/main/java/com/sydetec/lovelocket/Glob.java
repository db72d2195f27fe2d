package com.sydetec.lovelocket;

import android.graphics.Bitmap;

/** What the screens share. */
public class Glob {
	// The locket frames the chooser pages through; frame_pos is the chosen one.
	public static int[] locket = { R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3 };
	public static int frame_pos = 0;
	public static Photo_SorterView bitmap_ps;
	// The finished picture, from the editor to Final_activity.
	public static Bitmap bp;
	// The help flag: 1 shows the chooser's help overlay, 0 hides it. It shows at the first opening.
	public static int a = 1;
}
