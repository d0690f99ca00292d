/*
 * Loads the reserved-area page for a session in a WebView with JavaScript enabled, using the
 * "token" extra as the last segment of a fixed base path.
 */
package it.garrovel.tn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ReservedArea extends Activity {

	private WebView vwReserveArea;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// settare la vista prima di inizializzare
		setContentView(R.layout.reserved_area);

		// inizializzare dopo la set point
		vwReserveArea = (WebView) findViewById(R.id.wvReserveArea);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A trailing slash is added, so a token abc123 yields an address ending in
			// reserved/abc123/.
			String token = extras.getString("token") + "/";

			vwReserveArea.getSettings().setJavaScriptEnabled(true);

			vwReserveArea
					.loadUrl("https://mobile.example/dj/mobile/reserved/" + token);
		}
	}
}
