// A stand-in for the vendor's location SDK, written for this project: one location fix.
package com.baidu.location;

public class BDLocation {

	private final double latitude, longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
