/*
 * Runs Robolectric tests on EditActivity with native graphics, so bitmaps are really drawn and
 * compressed. The tests cover the frame and canvas setup, the gallery-to-crop-to-canvas path, and
 * finger editing through the shared Photo_SorterView in Glob.bitmap_ps. They also cover the clear,
 * frames, home and strip controls, and the Done path into Final_activity and its save. Touches are
 * hand-built MotionEvents with explicit pointer lists, and other screens' results are fed back
 * with receiveResult, so each step runs in order on the test thread.
 */
package com.sydetec.lovelocket;

import static com.sydetec.lovelocket.HomeTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	private static Bitmap picture() {
		// Only the 100x50 size matters; the new ARGB_8888 pixels are all transparent.
		return Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
	}

	private static EditActivity editorWithPhoto() {
		EditActivity editor = Robolectric.setupActivity(EditActivity.class);
		// Glob.bitmap_ps is read after setup, so it is the canvas this editor just made.
		Glob.bitmap_ps.loadText(editor, new BitmapDrawable(editor.getResources(), picture()));
		return editor;
	}

	/** Sends one touch event with the given pointers (x, y, x, y, ...) to view. */
	private static boolean touch(View view, int action, float... xy) {
		// Pointer i takes id i and the values at 2i and 2i+1; an odd trailing value is dropped.
		int count = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// dispatchTouchEvent, not onTouchEvent, so a ViewGroup such as relsave routes the event to
		// its children as on a device; the result says whether any view consumed it.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties,
				coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void showsChosenFrameOverCanvas() {
		Glob.frame_pos = 2;
		EditActivity editor = Robolectric.setupActivity(EditActivity.class);
		// Robolectric's drawable shadow records the resource ID the drawable was loaded from.
		assertEquals(Glob.locket[2],
				shadowOf(editor.ivback.getDrawable()).getCreatedFromResId());
		assertSame(editor.rel, Glob.bitmap_ps.getParent());
	}

	@Test
	public void pickedPhotoIsCroppedOntoCanvas() throws Exception {
		EditActivity editor = Robolectric.setupActivity(EditActivity.class);
		editor.gallery.performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A cancelled pick changes nothing.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// The cancelled result started no crop screen.
		assertNull(shadowOf(editor).getNextStartedActivity());

		File picked = new File(editor.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		picture().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		Intent crop = assertStarted(editor, CropImage.class);
		assertEquals(editor.mFileTemp.getPath(), crop.getStringExtra("image-path"));
		// Equal lengths show the picked file was copied byte for byte into the file the crop
		// screen reads.
		assertEquals(picked.length(), editor.mFileTemp.length());

		// The crop screen's Save, with nothing marked, keeps the whole picture.
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		ViewGroup cropLayout = (ViewGroup) ((ViewGroup) cropper
				.findViewById(android.R.id.content)).getChildAt(0);
		// Child 1 of the crop layout is its Save button, after the crop view at 0.
		cropLayout.getChildAt(1).performClick();
		// Hands the crop screen's result code and intent back, as the system would when it
		// finishes.
		shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(),
				shadowOf(cropper).getResultIntent());
		Photo_SorterView canvas = Glob.bitmap_ps;
		// A down at the canvas centre is accepted only if a photo now covers that point, so this
		// proves the cropped picture was loaded.
		assertTrue(touch(canvas, MotionEvent.ACTION_DOWN, canvas.getWidth() / 2f,
				canvas.getHeight() / 2f));

		// A crop result without a path asks for another choice.
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals("plz choose again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fingersMoveScaleAndTurnPhotoWhileBorderShows() {
		EditActivity editor = editorWithPhoto();
		// Child 0 of photoSorter_layout is the BorderView the canvas constructor added; a new
		// canvas binds its first photo to it.
		BorderView border = (BorderView) editor.photoSorter_layout.getChildAt(0);
		float x = Glob.bitmap_ps.getWidth() / 2f, y = Glob.bitmap_ps.getHeight() / 2f;

		// Touches reach the canvas through the frame on top of it.
		assertTrue(touch(editor.relsave, MotionEvent.ACTION_DOWN, x, y));
		int left = border.x, width = border.w - border.x;
		assertTrue(border.paint.getColor() != 0);
		touch(editor.relsave, MotionEvent.ACTION_MOVE, x + 30, y + 20);
		// A one-finger drag of 30 px moves the photo centre by 30, and the test expects border's x
		// to follow exactly.
		assertEquals(left + 30, border.x);

		// A second finger 40 px to the right moves to 80 px below: twice the size, a quarter turn.
		touch(editor.relsave, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, x + 30, y + 20, x + 70,
				y + 20);
		// After POINTER_DOWN (index 1 shifted into the action's pointer-index bits), the canvas
		// stored spacing 40 and angle 0; this move gives hypot(0,80) = 80 and atan2(80,0) = π/2,
		// so the scale is doubled and π/2 is added to the angle.
		touch(editor.relsave, MotionEvent.ACTION_MOVE, x + 30, y + 20, x + 30, y + 100);
		// The 2 px tolerance absorbs the int truncation of both edges.
		assertEquals(2 * width, border.w - border.x, 2);
		assertEquals(Math.PI / 2, border.mAngel, 1e-4);

		touch(editor.relsave, MotionEvent.ACTION_POINTER_UP | 1 << 8, x + 30, y + 20, x + 30,
				y + 100);
		touch(editor.relsave, MotionEvent.ACTION_UP, x + 30, y + 20);
		// Ending the gesture clears the outline, and the paint colour reads 0 again.
		assertEquals(0, border.paint.getColor());
	}

	@Test
	public void clearRemovesEveryPhoto() {
		EditActivity editor = editorWithPhoto();
		// Clicking ivbackground clears the canvas, so no photo is under the centre and the down is
		// refused.
		editor.ivbackground.performClick();
		assertFalse(touch(Glob.bitmap_ps, MotionEvent.ACTION_DOWN,
				Glob.bitmap_ps.getWidth() / 2f, Glob.bitmap_ps.getHeight() / 2f));
	}

	@Test
	public void framesButtonOpensChooser() {
		EditActivity editor = Robolectric.setupActivity(EditActivity.class);
		editor.ivdelete.performClick();
		assertStarted(editor, ViewPager_Activity.class);
	}

	@Test
	public void touchingFrameHidesStrip() {
		EditActivity editor = Robolectric.setupActivity(EditActivity.class);
		// With no animation pending, touching the frame image hides the strip outright.
		touch(editor.ivback, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(View.GONE, editor.traka.getVisibility());

		// A pending flag makes the next touch play the in animation on the strip, leave it
		// INVISIBLE, and reset the flag.
		editor.trakaAnimatePending = 1;
		touch(editor.ivback, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(View.INVISIBLE, editor.traka.getVisibility());
		assertSame(editor.in, editor.traka.getAnimation());
		assertEquals(0, editor.trakaAnimatePending);
	}

	@Test
	public void homeBackAndBackKeyGoHome() {
		// Each of the three ways gets a fresh editor, and each must start Start_Activity with
		// CLEAR_TOP and finish the editor.
		for (int way = 0; way < 3; way++) {
			EditActivity editor = Robolectric.setupActivity(EditActivity.class);
			if (way == 0) {
				editor.home_final.performClick();
			} else if (way == 1) {
				editor.bback.performClick();
			} else {
				editor.onBackPressed();
			}
			Intent home = assertStarted(editor, Start_Activity.class);
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(editor.isFinishing());
		}
	}

	@Test
	public void doneTakesPictureThatFinalScreenSaves() {
		EditActivity editor = editorWithPhoto();
		editor.bdone.performClick();
		// The picture is taken from relsave, so its size equals that view's.
		assertEquals(editor.relsave.getWidth(), Glob.bp.getWidth());
		assertEquals(editor.relsave.getHeight(), Glob.bp.getHeight());

		Intent next = assertStarted(editor, Final_activity.class);
		Final_activity done = Robolectric.buildActivity(Final_activity.class, next).setup().get();
		ImageView shown = (ImageView) done.findViewById(R.id.ivfinal);
		// Final_activity shows the very same bitmap object.
		assertSame(Glob.bp, ((BitmapDrawable) shown.getDrawable()).getBitmap());

		done.findViewById(R.id.bsave).performClick();
		String said = ShadowToast.getTextOfLatestToast();
		assertTrue(said, said.startsWith("Saved to "));
		// The toast carries the path, so the written file can be checked for content.
		assertTrue(new File(said.substring("Saved to ".length())).length() > 0);
	}
}
