package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for a Google Maps camera move: the position to move to.
 */
public final class CameraUpdate {

	private CameraPosition mCameraPosition;

	CameraUpdate(CameraPosition cameraPosition) {
		mCameraPosition = cameraPosition;
	}

	CameraPosition getCameraPosition() {
		return mCameraPosition;
	}
}
