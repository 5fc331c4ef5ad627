/*
 * Request data pairing a worker state code with a boxed worker id, and defining string constants
 * for that state.
 */
package com.example.houseworkhelperstaff.bean;

public class UpdateWorkerStateReqBean {

	/**
	 * Four state codes from "1" to "4"; workerState is a plain string, and the setter does not
	 * check it against them.
	 */
	public final static String workerState_leave = "1";
	public final static String workerState_working = "2";
	public final static String workerState_workbusying = "3";
	public final static String workerState_worked = "4";
	
	private String workerState;
	private Long workerID;
	public String getWorkerState() {
		return workerState;
	}
	public void setWorkerState(String workerState) {
		this.workerState = workerState;
	}
	public Long getWorkerID() {
		return workerID;
	}
	public void setWorkerID(Long workerID) {
		this.workerID = workerID;
	}

}
