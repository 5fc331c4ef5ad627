/*
 * Request data carrying only a boxed Long workerID, which is null until set.
 */
package com.example.houseworkhelperstaff.bean;

public class QueryMyOrdersDataReqBean {

	private Long workerID;

	public Long getWorkerID() {
		return workerID;
	}

	public void setWorkerID(Long workerID) {
		this.workerID = workerID;
	}
}
