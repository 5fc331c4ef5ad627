/*
 * Response data wrapping one UserOrderDetailMoudle, which is null until set.
 */
package com.example.houseworkhelperstaff.bean;

public class UserInfoOrderDetailRespBean {

	private UserOrderDetailMoudle userOrderDetailMoudle;

	public UserOrderDetailMoudle getUserOrderDetailMoudle() {
		return userOrderDetailMoudle;
	}

	public void setUserOrderDetailMoudle(
			UserOrderDetailMoudle userOrderDetailMoudle) {
		this.userOrderDetailMoudle = userOrderDetailMoudle;
	}
	
}
