package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker on a Google Maps map.
 */
public final class Marker {
}
