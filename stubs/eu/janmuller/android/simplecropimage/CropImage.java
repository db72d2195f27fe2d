// Stand-in for the crop screen of a library that no registry serves, written from the editor's use
// of it: a drag marks the part of the picture to keep, Save writes it back over "image-path".
package eu.janmuller.android.simplecropimage;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";

	private String path;
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		path = intent.getStringExtra(IMAGE_PATH);
		bitmap = BitmapFactory.decodeFile(path);
		cropView = new CropView(this, intent.getBooleanExtra("scale", true),
				intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));

		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(cropView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
		layout.addView(save);
		setContentView(layout);
	}

	private void save() {
		RectF r = cropView.crop();
		Bitmap cropped = Bitmap.createBitmap(bitmap, (int) r.left, (int) r.top,
				Math.max(1, (int) r.width()), Math.max(1, (int) r.height()));
		try {
			FileOutputStream out = new FileOutputStream(path);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private class CropView extends View {
		private final boolean scale;
		private final int aspectX, aspectY;
		private final Paint paint = new Paint();
		private final RectF shown = new RectF();
		private float startX, startY, endX, endY;

		CropView(Context context, boolean scale, int aspectX, int aspectY) {
			super(context);
			this.scale = scale;
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.YELLOW);
		}

		/** Places the picture: fitted into the view when scaled, else at its own size. */
		private float picture() {
			float s = scale ? Math.min(1f * getWidth() / bitmap.getWidth(),
					1f * getHeight() / bitmap.getHeight()) : 1;
			float left = (getWidth() - bitmap.getWidth() * s) / 2;
			float top = (getHeight() - bitmap.getHeight() * s) / 2;
			shown.set(left, top, left + bitmap.getWidth() * s, top + bitmap.getHeight() * s);
			return s;
		}

		private RectF marked() {
			return new RectF(Math.min(startX, endX), Math.min(startY, endY),
					Math.max(startX, endX), Math.max(startY, endY));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			picture();
			canvas.drawBitmap(bitmap, null, shown, null);
			canvas.drawRect(marked(), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				startX = event.getX();
				startY = event.getY();
			}
			endX = event.getX();
			endY = event.getY();
			if (aspectX > 0 && aspectY > 0) {
				float height = Math.abs(endX - startX) * aspectY / aspectX;
				endY = startY + (endY < startY ? -height : height);
			}
			invalidate();
			return true;
		}

		/** The marked part in the picture's pixels, or the whole picture when none is marked. */
		RectF crop() {
			float s = picture();
			RectF r = marked();
			r.offset(-shown.left, -shown.top);
			r.set(r.left / s, r.top / s, r.right / s, r.bottom / s);
			if (r.width() < 1 || r.height() < 1
					|| !r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
				r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
			return r;
		}
	}
}
