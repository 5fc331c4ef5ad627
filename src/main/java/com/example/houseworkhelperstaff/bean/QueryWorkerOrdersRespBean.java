/*
 * Response data holding a list of UserOrderMoudle records, null until set.
 */
package com.example.houseworkhelperstaff.bean;

import java.util.List;

public class QueryWorkerOrdersRespBean {

	private List<UserOrderMoudle> userOrderMoudleList;

	public List<UserOrderMoudle> getUserOrderMoudleList() {
		return userOrderMoudleList;
	}

	public void setUserOrderMoudleList(List<UserOrderMoudle> userOrderMoudleList) {
		this.userOrderMoudleList = userOrderMoudleList;
	}
}
