/*
 * Holds a long worker id and an int page number; both are primitives, so unset means 0.
 */
package com.example.houseworkhelperstaff.bean;

public class QueryDiscussListReqBean {

	private long workerId;
	private int pageNO;
	public long getWorkerId() {
		return workerId;
	}
	public void setWorkerId(long workerId) {
		this.workerId = workerId;
	}
	public int getPageNO() {
		return pageNO;
	}
	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}
}
