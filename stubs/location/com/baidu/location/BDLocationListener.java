// A stand-in for the vendor's location SDK, written for this project: receives the client's fixes.
package com.baidu.location;

public interface BDLocationListener {

	/** The fix, or null when none is known. */
	void onReceiveLocation(BDLocation location);
}
