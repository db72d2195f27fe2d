/*
 * Editing screen where the user places a photo over the frame image picked by Glob.frame_pos. A
 * gallery pick is copied into mFileTemp and passed by path to the CropImage screen. The cropped
 * file is then decoded and given to the Photo_SorterView, which is also published as
 * Glob.bitmap_ps. Done snapshots the relsave layout into Glob.bp before opening Final_activity, so
 * that screen reads the image from the static. Home, the back button and system back all finish
 * this screen and return to Start_Activity with CLEAR_TOP.
 */
package com.sydetec.lovelocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EditActivity extends Activity {

	ImageView home_final, bstickers, ivstickers, bback, ivback, ivbackground,
			ivdelete, gallery, bdone;
	RelativeLayout rel, bdv2, bdv3, relsave, photoSorter_layout;
	String path;
	Photo_SorterView ps, photosorter;
	/**
	 * Flags checked by ivback's touch listener; each is cleared after one use, and when both are 0
	 * the strip is simply hidden.
	 */
	int trakaAnimatePending = 0;
	int trakaHidePending = 0;
	int frame, cl;
	HorizontalListView traka;
	Drawable d;
	EditText editAddText;

	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Request codes that tell gallery results apart from crop results in onActivityResult.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;

	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	/**
	 * Shared file: the gallery copy writes it and the crop step reads it.
	 */
	File mFileTemp;
	Animation in, out;
	String[] font = new String[] { "a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF",
			"g.TTF", "h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF",
			"n.OTF", "o.TTF", };

	private InterstitialAd interstitial;
	AdRequest adRequest;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);

		// Ad setup is wrapped so that any failure there still lets the rest of onCreate run; the
		// ad is shown as soon as it has loaded.
		try {
			adRequest = new AdRequest.Builder().build();
			interstitial = new InterstitialAd(EditActivity.this);

			interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				public void onAdFailedToLoad(int errorCode) {
					// Code to be executed when an ad request fails.
				}
			});

		} catch (Exception e) {

		}
		bdv2 = findViewById(R.id.bdv2);
		bdv3 = findViewById(R.id.bdv3);
		photoSorter_layout = findViewById(R.id.photosortr1);
		rel = findViewById(R.id.photosortr);
		gallery = findViewById(R.id.bgallery);
		ivdelete = findViewById(R.id.bRemove);
		ivback = findViewById(R.id.imgupimg11);
		bback = findViewById(R.id.ivback_edit);
		bdone = findViewById(R.id.bDone);
		home_final = findViewById(R.id.ivhome_edit);
		ivbackground = findViewById(R.id.ivbackground);
		traka = findViewById(R.id.scrollTraka123);
		relsave = findViewById(R.id.relsave);

		in = AnimationUtils.loadAnimation(this, R.anim.in);
		out = AnimationUtils.loadAnimation(this, R.anim.out);

		// Glob.frame_pos must be a valid index into Glob.locket, or this line throws.
		ivback.setImageResource(Glob.locket[Glob.frame_pos]);

		ps = new Photo_SorterView(getApplicationContext(), null,
				photoSorter_layout, bdv2, bdv3, frame);
		// The same instance is stored statically and added to rel, so code reading Glob.bitmap_ps
		// acts on the view shown here.
		Glob.bitmap_ps = ps;

		rel.addView(Glob.bitmap_ps);
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent,
							REQUEST_CODE_GALLERY);

				} catch (Exception e) {
				}
			}

		});

		// Returning false leaves the touch unconsumed, so the image and its parents still receive
		// it.
		ivback.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				if (trakaAnimatePending == 1) {

					// INVISIBLE, unlike GONE in the other branches, keeps the strip's layout
					// space.
					traka.startAnimation(in);
					traka.setVisibility(View.INVISIBLE);
					trakaAnimatePending = 0;

				} else if (trakaHidePending == 1) {

					traka.setVisibility(View.GONE);

					trakaHidePending = 0;

				} else {
					traka.setVisibility(View.GONE);
				}
				return false;

			}
		});

		home_final.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					Intent i = new Intent(getApplicationContext(),
							Start_Activity.class);
					// CLEAR_TOP drops the activities above an existing Start_Activity, so the user
					// does not come back to this screen.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i);
					overridePendingTransition(R.anim.push_down_in,
							R.anim.push_down_out);

				} catch (NullPointerException e) {
					e.printStackTrace();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		ivbackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ps.removeImages1();

			}
		});
		ivdelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen is not finished, so going back from ViewPager_Activity returns here.
				Intent i = new Intent(getApplicationContext(),
						ViewPager_Activity.class);
				startActivity(i);
			}
		});

		bdone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i1 = new Intent(getApplicationContext(),
						Final_activity.class);

				// The cache is enabled first so getDrawingCache renders the layout's current
				// content; Glob.bp is set before the start so Final_activity finds it.
				relsave.setDrawingCacheEnabled(true);
				Glob.bp = relsave.getDrawingCache();
				startActivity(i1);
				// The slide-up transition applies to the activity just started; this screen stays
				// open beneath it.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

			}
		});
		bback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i1 = new Intent(getApplicationContext(),
						Start_Activity.class);
				i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i1);
				overridePendingTransition(R.anim.push_down_in,
						R.anim.push_down_out);

			}
		});

		// Create a temp image file
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		}

		else {
			// Without mounted external storage, the file goes under the app's private files
			// directory.
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
	}

	private void startCropImage() {

		// The crop screen receives the temp file's path; its result arrives in onActivityResult
		// under REQUEST_CODE_CROP_IMAGE.
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);

		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);

		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case REQUEST_CODE_GALLERY:

				// The picked content is copied to a file because the crop screen takes a path. On any
				// failure cropping does not start and the user is asked to choose again.
				try (InputStream inputStream = getContentResolver()
						.openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
								mFileTemp)) {
					copyStream(inputStream, fileOutputStream);

					startCropImage();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"plz choose again", Toast.LENGTH_LONG).show();
				}

				break;

			case REQUEST_CODE_CROP_IMAGE:

				// A null image-path extra counts as a failed crop; otherwise the file at mFileTemp
				// is decoded, wrapped as a drawable and passed to the sorter view through
				// loadText.
				String path = data.getStringExtra("image-path");

				if (path != null) {

					Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp
							.getPath());

					d = new BitmapDrawable(getResources(), bitmap);

					ps.loadText(getApplicationContext(), d);

				} else {

					Toast.makeText(getApplicationContext(),
							"plz choose again", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	/**
	 * Returns false when there is no active network, and otherwise whether that network is
	 * connected or connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null) {
			return false;
		} else
			return cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read: 2500
	 * bytes go as 1024, 1024 and 452. Neither stream is closed here; the caller's
	 * try-with-resources closes them.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024]; // Adjust if you want
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}

	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling: it clears the activities above Start_Activity and
		// slides down, like the home and back buttons.
		Intent i1 = new Intent(getApplicationContext(), Start_Activity.class);
		i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i1);
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

	}
}
