/*
 * Application subclass with public mutable fields: states, which starts at 1, and clat and clon,
 * which start at 0.
 */
package com.example.houseworkhelperstaff.application;

import android.app.Application;

public class LocationApplication extends Application {
	
	public int states = 1;
	
	public double clat;
	public double clon;
	
	public void onCreate() {
		
		super.onCreate();
	}
	

}
