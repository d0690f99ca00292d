package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Google Maps map: keeps the markers as rows of text and the camera position.
 */
public class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private LinearLayout mMarkers;
	private OnMarkerClickListener mOnMarkerClickListener;
	private CameraPosition mCameraPosition = new CameraPosition(null, 0);

	GoogleMap(LinearLayout markers) {
		mMarkers = markers;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker();
		TextView row = new TextView(mMarkers.getContext());
		row.setText(options.getTitle() + "\n" + options.getSnippet());
		if (options.getIcon() != null)
			row.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().getResourceId(), 0, 0, 0);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This stub ignores the listener's result; in Google Maps a false result lets the
				// map centre on the marker and open its info window.
				if (mOnMarkerClickListener != null)
					mOnMarkerClickListener.onMarkerClick(marker);
			}
		});
		mMarkers.addView(row);
		return marker;
	}

	public void clear() {
		mMarkers.removeAllViews();
	}

	public void moveCamera(CameraUpdate update) {
		mCameraPosition = update.getCameraPosition();
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}
}
