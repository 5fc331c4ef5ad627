/*
 * Request data with a boxed Long workerID, null until set, and an int pageNO, which starts at 0.
 */
package com.example.houseworkhelperstaff.bean;

public class LastMonthDetailReqBean {

	private Long workerID;
	private int pageNO;
	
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
}
