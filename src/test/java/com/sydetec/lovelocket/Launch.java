/*
 * Runs the app's opening as a test. It sets up the splash, saves a PNG of its window and waits for
 * the screen it starts. It then builds that activity from the same intent and saves a PNG of it
 * too, both under target.
 */
package com.sydetec.lovelocket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start (README): launches the splash and its next screen, saving a picture of each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	private static void picture(Activity screen, String file) throws IOException {
		// Draws the window's root at its current size; a zero width or height would make
		// createBitmap throw.
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + file);
	}

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.setupActivity(AutoSplashActivity.class);
		picture(splash, "target/splash.png");
		Intent next;
		// Unlike the poll in HomeTest, this loop has no time limit.
		while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
			Thread.sleep(50);
		}
		// The class is looked up from the intent, so the test follows whatever screen the splash
		// opens.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		picture(Robolectric.buildActivity(screen, next).setup().get(), "target/next.png");
	}
}
