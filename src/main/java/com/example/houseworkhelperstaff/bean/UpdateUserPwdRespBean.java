/*
 * Carries only a state string, the same shape as AddUserFeedBackRespBean.
 */
package com.example.houseworkhelperstaff.bean;

public class UpdateUserPwdRespBean {

	private String state;
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
