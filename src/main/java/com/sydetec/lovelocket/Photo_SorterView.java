/*
 * Keeps an ordered list of photos, each with a centre, scale and rotation, and draws them in list
 * order, so later photos sit on top. Touches move, scale and turn the topmost photo under the
 * first finger. The constructor puts three border views into three host layouts given by the
 * caller, and each loaded photo is bound round-robin to one of them. While a photo is dragged, its
 * border view draws its outline, and all three are cleared when the gesture ends. The grabbed
 * photo and the last pointer count, midpoint, spacing and angle live in fields between events, so
 * each move is applied as a change since the previous event.
 */
package com.sydetec.lovelocket;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/** The editor's photo canvas: one finger drags a photo, two scale and turn it. */
public class Photo_SorterView extends View {

	private static final int BORDER_COLOR = Color.RED;

	private static class Photo {
		Drawable drawable;
		float cx, cy, scale, angle; // centre, scale and angle in radians
		int border; // 0, 1 or 2: which border view shows its outline

		float halfWidth() {
			return drawable.getIntrinsicWidth() * scale / 2;
		}

		float halfHeight() {
			return drawable.getIntrinsicHeight() * scale / 2;
		}
	}

	private final ArrayList<Photo> photos = new ArrayList<Photo>();
	private final BorderView border;
	private final BorderView1 border1;
	private final BorderView2 border2;
	/**
	 * Counts photos ever loaded; removeImages1 does not reset it, so the border rotation carries
	 * on after a clear.
	 */
	private int loaded;

	private Photo touched;
	/**
	 * Pointer count of the previous event, set to 0 after a finger lifts, so the next move
	 * re-anchors instead of jumping.
	 */
	private int lastCount;
	private float lastX, lastY, lastDistance, lastAngle;

	public Photo_SorterView(Context context, AttributeSet attrs,
			RelativeLayout photoSorter_layout, RelativeLayout bdv2,
			RelativeLayout bdv3, int frame) {
		super(context, attrs);
		border = new BorderView(context);
		border1 = new BorderView1(context);
		border2 = new BorderView2(context);
		photoSorter_layout.addView(border, MATCH_PARENT, MATCH_PARENT);
		bdv2.addView(border1, MATCH_PARENT, MATCH_PARENT);
		bdv3.addView(border2, MATCH_PARENT, MATCH_PARENT);
		// All three strokes are set once here; showBorder later changes only the colour.
		for (Paint paint : new Paint[] { border.paint, border1.paint, border2.paint }) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
		}
		removeBorders();
	}

	/** Adds a photo, centred and fitted into the canvas. */
	public void loadText(Context context, Drawable drawable) {
		Photo photo = new Photo();
		photo.drawable = drawable;
		// Uses the current view size: a 100x50 picture in a 400x300 canvas gets scale min(4, 6) =
		// 4, showing 400x200 centred at (200,150); before layout, width and height 0 give centre
		// (0,0) and scale 0.
		photo.cx = getWidth() / 2f;
		photo.cy = getHeight() / 2f;
		photo.scale = Math.min(1f * getWidth() / drawable.getIntrinsicWidth(),
				1f * getHeight() / drawable.getIntrinsicHeight());
		// The first, fourth, seventh... photo use border, the second use border1 and the third use
		// border2.
		photo.border = loaded++ % 3;
		photos.add(photo);
		invalidate();
	}

	public void removeImages1() {
		photos.clear();
		touched = null;
		removeBorders();
		invalidate();
	}

	private void removeBorders() {
		border.removeBorder();
		border1.removeBorder();
		border2.removeBorder();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Photo photo : photos) {
			canvas.save();
			canvas.translate(photo.cx, photo.cy);
			// Canvas.rotate takes degrees, while angle is kept in radians.
			canvas.rotate((float) Math.toDegrees(photo.angle));
			// After the translate, the bounds are centred on the origin; the int casts truncate
			// toward zero.
			photo.drawable.setBounds((int) -photo.halfWidth(), (int) -photo.halfHeight(),
					(int) photo.halfWidth(), (int) photo.halfHeight());
			photo.drawable.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Only a down picks the photo; later events of the gesture keep driving it, even when
			// the fingers leave its area.
			touched = photoAt(event.getX(), event.getY());
		}
		if (touched == null) {
			// Returning false on a down with no photo under it means Android sends this view none
			// of that gesture's later events.
			return false;
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			removeBorders();
			touched = null;
			return true;
		}

		// Only the first two pointers count; with one finger both indices are 0, giving the finger
		// itself as midpoint, distance 0 and atan2(0,0) = 0.
		int count = Math.min(event.getPointerCount(), 2);
		float x = (event.getX(0) + event.getX(count - 1)) / 2;
		float y = (event.getY(0) + event.getY(count - 1)) / 2;
		float dx = event.getX(count - 1) - event.getX(0);
		float dy = event.getY(count - 1) - event.getY(0);
		float distance = (float) Math.hypot(dx, dy);
		float angle = (float) Math.atan2(dy, dx);
		// A move goes on from the last event with as many fingers; a finger more or less starts anew.
		if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
			touched.cx += x - lastX;
			touched.cy += y - lastY;
			// lastDistance > 0 keeps the division defined; spacing growing from 40 to 80 doubles
			// the scale, and a pair turning from angle 0 to π/2 adds a quarter turn.
			if (count == 2 && lastDistance > 0) {
				touched.scale *= distance / lastDistance;
				touched.angle += angle - lastAngle;
			}
		}
		// The POINTER_UP event still lists the lifting finger, so storing 0 makes the next move
		// re-anchor on the remaining finger rather than apply the midpoint's jump.
		lastCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : count;
		lastX = x;
		lastY = y;
		lastDistance = distance;
		lastAngle = angle;
		showBorder(touched);
		invalidate();
		return true;
	}

	/** The topmost photo under the point, or null. */
	private Photo photoAt(float x, float y) {
		// Walks from the end, where the last-drawn and so topmost photo is.
		for (int i = photos.size() - 1; i >= 0; i--) {
			Photo photo = photos.get(i);
			double cos = Math.cos(photo.angle), sin = Math.sin(photo.angle);
			// Rotates the point by -angle about the centre into the photo's own axes, where the
			// hit test becomes a plain box check.
			double px = (x - photo.cx) * cos + (y - photo.cy) * sin;
			double py = (y - photo.cy) * cos - (x - photo.cx) * sin;
			if (Math.abs(px) <= photo.halfWidth() && Math.abs(py) <= photo.halfHeight()) {
				return photo;
			}
		}
		return null;
	}

	/** Shows the photo's outline through its border view as it stands now. */
	private void showBorder(Photo photo) {
		// The box is the unrotated one, and the angle is passed separately.
		int left = (int) (photo.cx - photo.halfWidth());
		int top = (int) (photo.cy - photo.halfHeight());
		int right = (int) (photo.cx + photo.halfWidth());
		int bottom = (int) (photo.cy + photo.halfHeight());
		if (photo.border == 0) {
			border.paint.setColor(BORDER_COLOR);
			border.value(left, top, right, bottom, photo.angle);
		} else if (photo.border == 1) {
			border1.paint.setColor(BORDER_COLOR);
			border1.value(left, top, right, bottom, photo.angle);
		} else {
			border2.paint.setColor(BORDER_COLOR);
			border2.value(left, top, right, bottom, photo.angle);
		}
	}
}
