/*
 * Opens the address given in the "page" extra in a WebView with JavaScript enabled;
 * ReservedAreaLogin starts it to show the password recovery page.
 */
package it.garrovel.tn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class OpenWeb extends Activity {

	private WebView vwReserveArea;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// settare la vista prima di inizializzare
		setContentView(R.layout.open_web);

		// inizializzare dopo la set point
		vwReserveArea = (WebView) findViewById(R.id.wvReserveArea);

		Bundle extras = getIntent().getExtras();
		// With no extras nothing is loaded and the WebView stays blank.
		if (extras != null) {
			String url = extras.getString("page");

			vwReserveArea.getSettings().setJavaScriptEnabled(true);

			vwReserveArea.loadUrl(url);
		}
	}
}
