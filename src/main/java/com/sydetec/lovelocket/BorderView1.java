/*
 * Paints a single rectangle rotated about its centre; value() replaces its edges and angle and
 * redraws, and removeBorder() turns the paint transparent.
 */
package com.sydetec.lovelocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class BorderView1 extends View {
	Context ctx;
	int x = 50, y = 50, w = 100, h = 100;
	float mAngel = 50;

	Paint paint = new Paint();

	public BorderView1(Context context) {
		super(context);
		ctx = context;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Midpoint of the rectangle, computed with int division: x=50, w=101 gives 75.
		float cx = (w + x) / 2;
		float cy = (h + y) / 2;

		canvas.translate(cx, cy);
		// mAngel is in radians; multiplying by 180/pi gives degrees, so ma=1.5708 rotates 90
		// degrees.
		canvas.rotate(180 * mAngel / 3.141593F);
		canvas.translate(-cx, -cy);

		canvas.drawRect(x, y, w, h, paint);
	}

	public void removeBorder() {
		paint.setColor(Color.TRANSPARENT);
		invalidate();
	}

	/**
	 * ww and hv become the right and bottom coordinates of the rectangle, not its size.
	 */
	public void value(int xv, int yv, int ww, int hv, float ma) {
		x = xv;
		y = yv;
		w = ww;
		h = hv;
		mAngel = ma;
		invalidate();
	}
}
