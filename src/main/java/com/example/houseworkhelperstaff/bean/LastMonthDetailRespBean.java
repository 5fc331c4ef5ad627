/*
 * Response data with a month string, an int order count, a double money amount and a list of
 * UserOrderMoudle records. The count and amount are set on their own; nothing here ties them to
 * the list's size or contents.
 */
package com.example.houseworkhelperstaff.bean;

import java.util.ArrayList;
import java.util.List;

public class LastMonthDetailRespBean {

	private String monthStr;
	private int ordersNumber;
	private double dealMoney;
	/**
	 * The list starts empty, so the getter returns non-null unless the setter is given null; the
	 * setter stores the reference it is given as is.
	 */
	private List<UserOrderMoudle> userOrderMoudleList = new ArrayList<>();
	
	public String getMonthStr() {
		return monthStr;
	}
	public void setMonthStr(String monthStr) {
		this.monthStr = monthStr;
	}
	public int getOrdersNumber() {
		return ordersNumber;
	}
	public void setOrdersNumber(int ordersNumber) {
		this.ordersNumber = ordersNumber;
	}
	public double getDealMoney() {
		return dealMoney;
	}
	public void setDealMoney(double dealMoney) {
		this.dealMoney = dealMoney;
	}
	public List<UserOrderMoudle> getUserOrderMoudleList() {
		return userOrderMoudleList;
	}
	public void setUserOrderMoudleList(List<UserOrderMoudle> userOrderMoudleList) {
		this.userOrderMoudleList = userOrderMoudleList;
	}
}
