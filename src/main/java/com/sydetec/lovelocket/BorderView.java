/*
 * Draws one filled rectangle turned about its own centre; value() sets its edges and angle and
 * redraws, and removeBorder() makes it transparent.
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
public class BorderView extends View {
	Context ctx;
	int x = 50, y = 50, w = 100, h = 100;
	float mAngel = 50;

	Paint paint = new Paint();

	public BorderView(Context context) {
		super(context);
		ctx = context;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Centre of the rectangle, halved in int arithmetic before becoming a float: x=50, w=101
		// gives 75, not 75.5.
		float cx = (w + x) / 2;
		float cy = (h + y) / 2;

		canvas.translate(cx, cy);
		// Converts mAngel from radians to the degrees Canvas.rotate expects: ma=1.5708 turns 90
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
	 * w and h are the right and bottom edges passed to drawRect, not a width and height.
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
