/*
 * Response data with three int order counts, read through their getters, and one double money
 * amount. All four are primitives, so a field never set reads as 0 rather than null, and a missing
 * value cannot be told apart from a real zero.
 */
package com.example.houseworkhelperstaff.bean;

public class QueryMyOrdersDataRespBean {

	private int todayMyOrdersCount;
	/**
	 * This is the only floating-point field here; the other three hold whole-number counts.
	 */
	private double yesterdayDearlMoneyCount;
	private int waitPayOrdersCount;
	private int waitDiscussOrdersCount;
	
	public int getTodayMyOrdersCount() {
		return todayMyOrdersCount;
	}
	public void setTodayMyOrdersCount(int todayMyOrdersCount) {
		this.todayMyOrdersCount = todayMyOrdersCount;
	}
	public double getYesterdayDearlMoneyCount() {
		return yesterdayDearlMoneyCount;
	}
	public void setYesterdayDearlMoneyCount(double yesterdayDearlMoneyCount) {
		this.yesterdayDearlMoneyCount = yesterdayDearlMoneyCount;
	}
	public int getWaitPayOrdersCount() {
		return waitPayOrdersCount;
	}
	public void setWaitPayOrdersCount(int waitPayOrdersCount) {
		this.waitPayOrdersCount = waitPayOrdersCount;
	}
	public int getWaitDiscussOrdersCount() {
		return waitDiscussOrdersCount;
	}
	public void setWaitDiscussOrdersCount(int waitDiscussOrdersCount) {
		this.waitDiscussOrdersCount = waitDiscussOrdersCount;
	}
}
