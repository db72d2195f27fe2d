/*
 * Displays the bitmap the editor left in Glob.bp and, on each Save tap, writes it under the shared
 * Pictures directory. Glob.bp must already hold a bitmap when this screen opens, since both the
 * ImageView and the Save handler read it. The long toast reports either the saved path or the
 * exception message.
 */
package com.sydetec.lovelocket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows the finished picture, Glob.bp, and saves it as a JPEG file on a Save tap. */
public class Final_activity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);

		((ImageView) findViewById(R.id.ivfinal)).setImageBitmap(Glob.bp);

		findViewById(R.id.bsave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				File dir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				// The name comes from the current time in milliseconds, so taps at least a
				// millisecond apart get distinct files.
				File file = new File(dir, "locket_" + System.currentTimeMillis() + ".jpg");
				try {
					// mkdirs' result is ignored; if the folder cannot be made, the
					// FileOutputStream constructor throws and the catch reports it.
					dir.mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					// 90 is the quality on JPEG's 0–100 scale.
					Glob.bp.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					Toast.makeText(getApplicationContext(), "Saved to " + file.getPath(),
							Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(), "Could not save: " + e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
