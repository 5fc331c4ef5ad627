/*
 * Response data with an int count and a list of UserDiscussMoudle records, the type
 * FeedBackListAdapter renders. The list is null until set, and the count is set on its own without
 * checking the list's size.
 */
package com.example.houseworkhelperstaff.bean;

import java.util.List;

public class QueryDiscussListRespBean {

	private int userDiscussCount;
	private List<UserDiscussMoudle> userDiscussMoudleList;
	
	public List<UserDiscussMoudle> getUserDiscussMoudleList() {
		return userDiscussMoudleList;
	}
	public void setUserDiscussMoudleList(List<UserDiscussMoudle> userDiscussMoudleList) {
		this.userDiscussMoudleList = userDiscussMoudleList;
	}
	public int getUserDiscussCount() {
		return userDiscussCount;
	}
	public void setUserDiscussCount(int userDiscussCount) {
		this.userDiscussCount = userDiscussCount;
	}
}
