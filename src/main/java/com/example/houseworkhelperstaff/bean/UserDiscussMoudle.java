/*
 * Serializable record of one customer review: user id, phone, time, text and an int worker level.
 * FeedBackListAdapter shows the phone masked to its last four characters and shows the level as
 * stars.
 */
package com.example.houseworkhelperstaff.bean;

import java.io.Serializable;

public class UserDiscussMoudle implements Serializable {

	private Long userInfoId;
	public Long getUserInfoId() {
		return userInfoId;
	}
	public void setUserInfoId(Long userInfoId) {
		this.userInfoId = userInfoId;
	}
	public String getUserInfoTelPhone() {
		return userInfoTelPhone;
	}
	public void setUserInfoTelPhone(String userInfoTelPhone) {
		this.userInfoTelPhone = userInfoTelPhone;
	}
	public String getDiscussTime() {
		return discussTime;
	}
	public void setDiscussTime(String discussTime) {
		this.discussTime = discussTime;
	}
	public String getDiscussContent() {
		return discussContent;
	}
	public void setDiscussContent(String discussContent) {
		this.discussContent = discussContent;
	}
	private String userInfoTelPhone;
	private String discussTime;
	private String discussContent;
	/**
	 * As an int this defaults to 0, which gives an empty rating bar when shown.
	 */
	private int workerLevel;
	
	/**
	 * Level constants range from 1 to 5.
	 */
	public static final int dis_level_one = 1;
	public static final int dis_level_two = 2;
	public static final int dis_level_three = 3;
	public static final int dis_level_four = 4;
	public static final int dis_level_five = 5;
	/**
	 * These three aliases reuse the values 1, 2 and 3, so a level of 2 equals both dis_level_two
	 * and dis_level_middl.
	 */
	public static final int dis_level_above = dis_level_one;
	public static final int dis_level_middl = dis_level_two;
	public static final int dis_level_below = dis_level_three;
	
	public int getWorkerLevel() {
		return workerLevel;
	}
	public void setWorkerLevel(int workerLevel) {
		this.workerLevel = workerLevel;
	}
	
}
