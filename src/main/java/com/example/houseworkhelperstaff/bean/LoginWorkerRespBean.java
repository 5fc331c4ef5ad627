/*
 * Response data pairing a string state with a WorkerClientMoudle, which is built eagerly so its
 * getter returns non-null unless null is set.
 */
package com.example.houseworkhelperstaff.bean;

public class LoginWorkerRespBean {
	
	/**
	 * These are the two state codes defined here; nothing in this class compares state against
	 * them.
	 */
	public static final String state_success = "1";
	public static final String state_fail = "0";
	
	private String state;
	private WorkerClientMoudle workerClientMoudle = new WorkerClientMoudle();
	public WorkerClientMoudle getWorkerClientMoudle() {
		return workerClientMoudle;
	}
	public void setWorkerClientMoudle(WorkerClientMoudle workerClientMoudle) {
		this.workerClientMoudle = workerClientMoudle;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
