/*
 * Request data holding a user id and feedback text. The id is a boxed Long, so it stays null until
 * set.
 */
package com.example.houseworkhelperstaff.bean;

public class AddUserFeedBackReqBean {

	private Long userInfoID;
	private String descrContent;

	public Long getUserInfoID() {
		return userInfoID;
	}

	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}

	public String getDescrContent() {
		return descrContent;
	}

	public void setDescrContent(String descrContent) {
		this.descrContent = descrContent;
	}
}
