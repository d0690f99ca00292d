/*
 * Shows a splash layout for four seconds, then finishes and starts MainActivity unless back was
 * pressed. When a connection is detected, runBG runs alongside: it has ManageDownload create the
 * default directory, storing the result in AppConfiguration.APP_VALID_FOLDER_DOC, and delete cache
 * files; if still online and Util.isExpiredCache reports expiry, it deletes each private file
 * named in the second column of AppConfiguration.ARR_URL_FILE and records a new cache date. The
 * timer does not wait for runBG to finish.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.ConnectionDetector;
import it.garrovel.tn.utility.ManageDownload;
import it.garrovel.tn.utility.Util;

/**
 * Splash screen activity
 * 
 */
public class SplashScreen extends Activity {

	/**
	 * Set in onBackPressed and read by foregroundRun to skip starting MainActivity.
	 */
	private boolean mIsBackButtonPressed;
	private static final int SPLASH_DURATION = 4000; // 4 seconds

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		ConnectionDetector cd = new ConnectionDetector(SplashScreen.this);
		// Check if Internet present
		if (cd.isConnectingToInternet()) {
			runBG task = new runBG();
			task.execute();
		}
		
		
		Handler fghandler = new Handler();
		// Posted on every create, whether or not the background task was started.
		fghandler.postDelayed(foregroundRun, SPLASH_DURATION);
	}

	@Override
	public void onBackPressed() {
		mIsBackButtonPressed = true;
		super.onBackPressed();
	}

	// Defines a Runnable which gets executed after the SPLASH_DURATION
	Runnable foregroundRun = new Runnable() {
		@Override
		public void run() {
			// timer expired; close the splash
			finish();

			if (!mIsBackButtonPressed) {

				/** Intent to start a activity */
				Intent intent = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(intent);
			}
		}
	};

	private class runBG extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected Boolean doInBackground(String... params) {
			ManageDownload managedown = new ManageDownload();
			AppConfiguration.APP_VALID_FOLDER_DOC = managedown
					.createDefaultDirectory();
			managedown.deleteCacheFile();

			ConnectionDetector conndetect = new ConnectionDetector(
					getApplicationContext());
			if (conndetect.isConnectingToInternet()
					&& Util.isExpiredCache(getApplicationContext())) {

				// Column 1 of each row is the file name; a failure on one file is ignored and the
				// loop goes on.
				for (int i = 0; i < AppConfiguration.ARR_URL_FILE.length; i++) {
					try {
						String fnameForFile = AppConfiguration.ARR_URL_FILE[i][1];
						@SuppressWarnings("unused")
						boolean deleted = getApplicationContext()
								.getFileStreamPath(fnameForFile).delete();
					} catch (Exception e) {
					}
				}
				// Recorded only after the deletions, so a restart before the next expiry skips
				// them.
				Util.updateCacheDate(getApplicationContext());
			}
			return true;
		}

	}

}
