/*
 * Shows the splash layout for about two seconds, then closes itself and opens Start_Activity. The
 * wait runs on a plain background thread started from onCreate, so the UI thread stays free while
 * the layout is shown.
 */
package com.sydetec.lovelocket;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AutoSplashActivity extends Activity {
	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.autosplash);

		Thread background = new Thread() {
			public void run() {

				try {
					// The thread is not tied to the activity's lifecycle, so the switch happens
					// two seconds after onCreate even if the user has left; an interrupt or any
					// other exception silently skips the switch.
					sleep(2 * 1000);

					Intent i1 = new Intent(getApplicationContext(),
							Start_Activity.class);

					i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i1);
				} catch (Exception e) {

				}
			}
		};


		background.start();
	}

	static final ComponentName deviceAdminReceiverCName = new ComponentName(
			"com.sydetec.webvideolocker", "com.sydetec.webvideolocker.BindDeviceAdmin");
	static final ComponentName broadcastReceiverCName = new ComponentName(
			"org.isbliss.coding.callguard",
			"org.isbliss.coding.callguard.CallStateChanged");
	private static final int REQUEST_CODE_ENABLE_ADMIN = 1;
	private int enabledState;
	private PackageManager pm;
	public static final String QUESTIONANSWER = "QuestionAnswer";

}
