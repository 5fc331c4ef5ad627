/*
 * Request data for an order query: an order state code, a boxed worker id, an int page number
 * starting at 0, and a query type code. Each code field is paired with its own set of string
 * constants, and nothing here checks a value against them.
 */
package com.example.houseworkhelperstaff.bean;

public class QueryWorkerOrdersReqBean {
	
	/**
	 * These codes run from "0" to "4" and apply to orderState only.
	 */
	public static final String order_state_cancel = "0";
	public static final String order_state_accept = "1";
	public static final String order_state_service = "2";
	public static final String order_state_payed = "3";
	public static final String order_state_finish = "4";
	
	/**
	 * These values overlap with the state codes, so "1" means accept in orderState but today in
	 * queryType; match each field against its own constant set.
	 */
	public static final String queryType_today = "1";
	public static final String queryType_waitpay = "2";
	public static final String queryType_waitdiscuss = "3";

	
	private String orderState;
	private Long workerID;
	private int pageNO;
	private String queryType;
	
	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public Long getWorkerID() {
		return workerID;
	}

	public void setWorkerID(Long workerID) {
		this.workerID = workerID;
	}

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
}
