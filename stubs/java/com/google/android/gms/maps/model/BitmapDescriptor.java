package com.google.android.gms.maps.model;

/**
 * Stand-in for a Google Maps marker image: the drawable resource it comes from.
 */
public final class BitmapDescriptor {

	private int mResourceId;

	BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}

	public int getResourceId() {
		return mResourceId;
	}
}
