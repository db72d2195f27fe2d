/*
 * Shows a swipeable gallery with one page per entry of Glob.locket, using the pager's ZoomIn
 * transition, and keeps the selected page index in Glob.frame_pos. The apply button then opens
 * EditActivity. Declaration must set pager before onCreate attaches the page listener. An
 * interstitial ad is shown as soon as it loads, and a banner is added only when a network is
 * available. A help button and a help text swap visibility through the shared flag Glob.a, and
 * Back opens Start_Activity.
 */
package com.sydetec.lovelocket;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("unused")
public class ViewPager_Activity extends Activity {
	Animation blink, bounce;
	Button bapply, helpimage;
	TextView bviewhelp;
	ViewPager Background;
	PagerAdapter adapter;
	public ViewPagerAnimation pager;
	RelativeLayout layout, layout1;
	AdRequest adRequest;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.viewpager_activity);
			// Runs right after setContentView, so findViewById can find the pager in the inflated
			// layout.
			Declaration(ViewPagerAnimation.TransitionEffect.ZoomIn);

			bapply = findViewById(R.id.bapply);
			helpimage = findViewById(R.id.bhelp);
			bviewhelp = findViewById(R.id.bviewhelp);

			blink = AnimationUtils.loadAnimation(ViewPager_Activity.this,
					R.anim.startblink);
			bapply.setAnimation(blink);
			bounce = AnimationUtils.loadAnimation(ViewPager_Activity.this,
					R.anim.anim_bounce);
			bviewhelp.setAnimation(bounce);

			// Glob.a outlives this activity, so the help button starts in whatever state the last
			// tap left.
			if (Glob.a == 0) {
				helpimage.setVisibility(View.GONE);
			} else {
				helpimage.setVisibility(View.VISIBLE);
			}

		} catch (NullPointerException e) {
		}

		try {
			layout = findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();

			interstitial = new InterstitialAd(ViewPager_Activity.this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitial.loadAd(adRequest);
			// onAdLoaded shows the interstitial at once, so it covers the gallery without any user
			// action; a failed load is ignored.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});

		} catch (Exception e) {
		}

		try {
			// The banner view is created and loaded only when online, reusing the request built
			// above; offline, the ad area is hidden so it takes no space.
			if (isOnline()) {
				layout.setVisibility(View.VISIBLE);
				try {
					AdView adView = new AdView(ViewPager_Activity.this);
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
					layout.addView(adView);
					adView.loadAd(adRequest);
				} catch (Exception e) {
				}

			} else {
				layout.setVisibility(View.GONE);
			}
		} catch (NullPointerException er) {
			er.printStackTrace();
		}

		bapply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(ViewPager_Activity.this.getApplicationContext(),
							EditActivity.class);
					// With CLEAR_TOP, if EditActivity is already in the task, the activities above
					// it are closed and it is brought forward instead of adding a second copy.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} catch (NoClassDefFoundError e) {
				}
			}
		});
		helpimage.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// Resetting the flag to 0 keeps it in step with the views, so the next tap on the
				// help text shows this button again.
				helpimage.setVisibility(View.GONE);
				bviewhelp.setVisibility(View.VISIBLE);
				Glob.a = 0;

			}
		});

		bviewhelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Glob.a is the help-overlay flag: 0 hides helpimage, 1 shows it. Each tap swaps
				// the flag and which of the two views is visible; any other value leaves both
				// views unchanged.
				if (Glob.a == 0) {
					helpimage.setVisibility(View.VISIBLE);
					bviewhelp.setVisibility(View.GONE);
					Glob.a = 1;
				} else if (Glob.a == 1) {
					helpimage.setVisibility(View.GONE);
					bviewhelp.setVisibility(View.VISIBLE);
					Glob.a = 0;
				}
			}
		});

		// pager is set in Declaration, so Declaration must run before this line.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Holds the index of the page now shown; for example, swiping to the third image
				// stores 2.
				Glob.frame_pos = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Returns false when there is no active network, such as in airplane mode, and true while one
	 * is connected or still connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	private void Declaration(ViewPagerAnimation.TransitionEffect effect) {
		try {
			this.pager = findViewById(R.id.View_Pager);
			this.pager.setTransitionEffect(effect);
			this.pager.setAdapter(new MainAdapter());
			// onPageSelected is not called for the first page shown: it is the one chosen until a swipe.
			Glob.frame_pos = this.pager.getCurrentItem();
			// Adds a 30-pixel gap between neighbouring pages while swiping.
			this.pager.setPageMargin(30);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Builds each page as an ImageView whose background is the drawable at that index of
	 * Glob.locket.
	 */
	private class MainAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView ivimg = new ImageView(ViewPager_Activity.this);
			ivimg.setBackgroundResource(Glob.locket[position]);
			container.addView(ivimg, MATCH_PARENT, MATCH_PARENT);
			// Registers the view with the pager under its position, so destroyItem can look it up
			// by position and remove it.
			pager.setObjectForPosition(ivimg, position);
			return ivimg;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(pager.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			return Glob.locket.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			boolean check = false;

			// When the pager hands back an OutlineContainer, the page matches if its first child
			// is the ImageView returned by instantiateItem; otherwise the two are compared
			// directly.
			if (view instanceof OutlineContainer) {
				check = ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				check = view == obj;
			}

			return check;
		}
	}

	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity, then Start_Activity is opened with CLEAR_TOP
		// so an existing copy is reused.
		super.onBackPressed();
		try {
			Intent i = new Intent(getApplicationContext(), Start_Activity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} catch (NoClassDefFoundError e) {
		}
	}
}
