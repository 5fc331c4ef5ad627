/*
 * Holds a long workerID and a latitude/longitude pair. All three are primitives, so an unfilled
 * object reads as id 0 at position 0, 0 rather than null.
 */
package com.example.houseworkhelperstaff.bean;

public class PhoneLocationReqBean {

	private long workerID;
	private double latitude;
	private double longitude;
	public long getWorkerID() {
		return workerID;
	}
	public void setWorkerID(long workerID) {
		this.workerID = workerID;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
