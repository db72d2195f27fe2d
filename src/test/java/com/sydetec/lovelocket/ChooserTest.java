/*
 * Runs Robolectric tests on the frame chooser, ViewPager_Activity, through its exposed fields.
 * They check how opening it and swiping set the shared Glob fields, how a fake drag zooms pages
 * through ViewPagerAnimation, and where its buttons and back key lead. They also check whether the
 * banner holder gets an AdView depending on the network state.
 */
package com.sydetec.lovelocket;

import static com.sydetec.lovelocket.HomeTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

	@Test
	public void swipeChoosesFrameWhileZoomingPages() {
		// A non-zero value, so the next assert proves that opening the chooser resets the choice
		// to the first frame.
		Glob.frame_pos = 2; // a choice left from an earlier opening
		ViewPager_Activity chooser = Robolectric.setupActivity(ViewPager_Activity.class);
		ViewPagerAnimation pager = chooser.pager;
		assertEquals(0, Glob.frame_pos);

		pager.beginFakeDrag();
		// A leftward drag of a third of the width heads to page 1; at an offset near 1/3 the
		// leaving page is about 1 - 0.5/3 ≈ 0.83 and the coming one about 0.5 + 0.5/3 ≈ 0.67.
		pager.fakeDragBy(-pager.getWidth() / 3f);
		View leaving = pager.findViewFromObject(0), coming = pager.findViewFromObject(1);
		assertTrue(leaving.getScaleX() < 1 && leaving.getScaleX() > 0.5f);
		assertTrue(coming.getScaleY() < leaving.getScaleY());
		// Two thirds in total is past halfway, so the pager is expected to settle on page 1.
		pager.fakeDragBy(-pager.getWidth() / 3f);
		pager.endFakeDrag();
		// The pager settles as frames are drawn: each frame asks it where its scroll stands.
		for (int frame = 0; frame < 60; frame++) {
			// Sixty 16 ms steps give the settle animation about a second of clock time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}

		assertEquals(1, Glob.frame_pos);
		assertEquals(1, leaving.getScaleX(), 0);
		assertEquals(1, coming.getScaleY(), 0);
	}

	@Test
	public void helpTextTogglesOverlayAndFlagCarriesOver() {
		// Starts with help hidden, so the click is what shows it.
		Glob.a = 0;
		ViewPager_Activity chooser = Robolectric.setupActivity(ViewPager_Activity.class);
		assertEquals(View.GONE, chooser.helpimage.getVisibility());

		chooser.bviewhelp.performClick();
		assertEquals(View.VISIBLE, chooser.helpimage.getVisibility());
		assertEquals(View.GONE, chooser.bviewhelp.getVisibility());
		assertEquals(1, Glob.a);

		// A new chooser opened while the flag is 1 shows help at once, so the flag carries between
		// instances; the first instance is then driven again.
		ViewPager_Activity again = Robolectric.setupActivity(ViewPager_Activity.class);
		assertEquals(View.VISIBLE, again.helpimage.getVisibility());
		chooser.helpimage.performClick();
		assertEquals(View.GONE, chooser.helpimage.getVisibility());
		assertEquals(View.VISIBLE, chooser.bviewhelp.getVisibility());
		assertEquals(0, Glob.a);
	}

	@Test
	public void applyOpensEditorAndBackGoesHome() {
		ViewPager_Activity chooser = Robolectric.setupActivity(ViewPager_Activity.class);
		chooser.bapply.performClick();
		assertStarted(chooser, EditActivity.class);

		// Back leads to Start_Activity and finishes the chooser.
		chooser.onBackPressed();
		assertStarted(chooser, Start_Activity.class);
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void bannerShowsOnlyWhenOnline() {
		ViewPager_Activity online = Robolectric.setupActivity(ViewPager_Activity.class);
		assertEquals(View.VISIBLE, online.layout.getVisibility());
		assertTrue(online.layout.getChildAt(0) instanceof AdView);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next chooser takes itself to be offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		ViewPager_Activity offline = Robolectric.setupActivity(ViewPager_Activity.class);
		assertEquals(View.GONE, offline.layout.getVisibility());
		assertEquals(0, offline.layout.getChildCount());
	}
}
