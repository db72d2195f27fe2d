/*
 * Home screen: it inflates start_activity and launches ViewPager_Activity on each bstart tap,
 * without finishing itself.
 */
package com.sydetec.lovelocket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class Start_Activity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);

		findViewById(R.id.bstart).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						ViewPager_Activity.class));
			}
		});
	}
}
