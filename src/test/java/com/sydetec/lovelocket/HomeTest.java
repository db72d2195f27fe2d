/*
 * Runs Robolectric tests on the splash and home screens. It also holds assertStarted, which the
 * other test classes import to pop the next started intent and check its target class.
 */
package com.sydetec.lovelocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** The intent that activity started last, which must open the given screen. */
	static Intent assertStarted(Activity activity, Class<?> screen) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity gives null when nothing was started, so that case fails here with
		// a NullPointerException rather than an assertion message.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void splashOpensHomeAfterTwoSeconds() throws InterruptedException {
		AutoSplashActivity splash = Robolectric.setupActivity(AutoSplashActivity.class);
		// peek leaves the intent queued, unlike getNextStartedActivity.
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// The splash's own thread starts the next screen.
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(splash).peekNextStartedActivity() == null
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		Intent home = assertStarted(splash, Start_Activity.class);
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startButtonOpensChooser() {
		Start_Activity home = Robolectric.setupActivity(Start_Activity.class);
		home.findViewById(R.id.bstart).performClick();
		assertStarted(home, ViewPager_Activity.class);
	}
}
