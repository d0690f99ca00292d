/*
 * Displays a news item passed through the launching intent: the "title" extra goes into a
 * TextView, and the "description" extra, after Util.replaceLatin1, is rendered as HTML in a
 * WebView.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import it.garrovel.tn.utility.Util;

public class NewsDetail extends Activity {
	private TextView tvTitle;
	private WebView wvDescription;

	private String mTitle, mDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		wvDescription = (WebView) findViewById(R.id.wvDescription);

		Bundle extras = getIntent().getExtras();
		// With no extras both fields stay null, and loadData leaves both views empty.
		if (extras != null) {
			mTitle = extras.getString("title");
			mDescription = extras.getString("description");
		}

		loadData();
	}

	private void loadData() {
		if (Util.isNotNullOrEmpty(mTitle))
			tvTitle.setText(mTitle);

		if (Util.isNotNullOrEmpty(mDescription)) {
			String body = Util.replaceLatin1(mDescription);
			// The body is loaded as HTML with UTF-8 as the declared encoding.
			wvDescription.loadData(body, "text/html;", "UTF-8");
		}
	}
}
