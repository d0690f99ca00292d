package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the Google Maps view (the real one is a renderer that no registry here serves):
 * instead of a map it lists the title and snippet of each marker, with its pin.
 */
public class MapView extends ScrollView {

	private GoogleMap mMap;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout markers = new LinearLayout(context);
		markers.setOrientation(LinearLayout.VERTICAL);
		addView(markers);
		mMap = new GoogleMap(markers);
	}

	public GoogleMap getMap() {
		return mMap;
	}

	/**
	 * Empty here; the real MapView acts on these lifecycle calls.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
