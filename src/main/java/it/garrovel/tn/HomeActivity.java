package it.garrovel.tn;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Section screen: shows the section named by the "section" extra.
 */
public class HomeActivity extends BaseActivity {

	public static final int DETAIL_ACTIVITY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image loader is a process-wide singleton shared by every screen, so only the first
		// screen to start initialises it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		// il tag visibile e' statico: puo' essere nullo o di una HomeActivity precedente
		setTagVisible("");
		setFragment(getIntent().getStringExtra("section"));
	}
}
