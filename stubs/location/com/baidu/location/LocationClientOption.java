// A stand-in for the vendor's location SDK, written for this project. Only the scan span is acted
// on; fixes come in Android's coordinates whatever type is asked for, and carry no address.
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;

	public void setAddrType(String addrType) {}

	public void setCoorType(String coorType) {}

	/** Interval between fixes in ms; 0 (the default) reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
