/*
 * Holds three string fields read from a version response: apk_version, apk_desc and
 * apk_dowloadPath. Each has a plain getter and setter, and each is null until set.
 */
package com.example.houseworkhelperstaff.bean;

public class GetVersionRespBean {

	private String apk_version;
	private String apk_desc;
	private String apk_dowloadPath;
	

	public String getApk_version() {
		return apk_version;
	}

	public void setApk_version(String apk_version) {
		this.apk_version = apk_version;
	}

	public String getApk_desc() {
		return apk_desc;
	}

	public void setApk_desc(String apk_desc) {
		this.apk_desc = apk_desc;
	}

	public String getApk_dowloadPath() {
		return apk_dowloadPath;
	}

	public void setApk_dowloadPath(String apk_dowloadPath) {
		this.apk_dowloadPath = apk_dowloadPath;
	}	
}
