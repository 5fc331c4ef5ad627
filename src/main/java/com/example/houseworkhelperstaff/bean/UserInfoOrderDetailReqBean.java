/*
 * Holds one order id as a boxed Long, so unset means null, not 0.
 */
package com.example.houseworkhelperstaff.bean;

public class UserInfoOrderDetailReqBean {

	private Long orderID;
	public Long getOrderID() {
		return orderID;
	}
	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
}
