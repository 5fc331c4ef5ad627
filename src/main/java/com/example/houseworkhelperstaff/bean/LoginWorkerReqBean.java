/*
 * Holds two strings, telPhone and passWord. Gson writes fields under their own names, so renaming
 * one changes the key in any JSON made from it.
 */
package com.example.houseworkhelperstaff.bean;

public class LoginWorkerReqBean {

	private String telPhone;
	private String passWord;
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
