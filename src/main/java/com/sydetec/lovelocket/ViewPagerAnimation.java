package com.sydetec.lovelocket;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/** A ViewPager that animates its pages while a swipe is under way. */
public class ViewPagerAnimation extends ViewPager {

	public enum TransitionEffect {
		ZoomIn
	}

	// The size a page has when it is wholly out of view during a swipe.
	private static final float ZOOM_MIN = 0.5f;

	private TransitionEffect effect;
	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public ViewPagerAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}

	/** The page view that shows the object kept for position, or null when none is shown. */
	public View findViewFromObject(int position) {
		Object obj = objects.get(position);
		for (int i = 0; obj != null && i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.ZoomIn) {
			if (offset == 0) {
				// Settled: every page stands at full size.
				for (int i = 0; i < getChildCount(); i++) {
					zoom(getChildAt(i), 1);
				}
			} else {
				// The page that leaves shrinks while the page that comes in grows to full size.
				zoom(findViewFromObject(position), 1 - (1 - ZOOM_MIN) * offset);
				zoom(findViewFromObject(position + 1), ZOOM_MIN + (1 - ZOOM_MIN) * offset);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	private static void zoom(View page, float scale) {
		if (page != null) {
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
