/*
 * Holds three strings for a password change. workerID is a String here, while PhoneLocationReqBean
 * and QueryDiscussListReqBean carry it as a long.
 */
package com.example.houseworkhelperstaff.bean;

public class UpdateUserPwdReqBean {

	private String workerID;
	private String oldPwd;
	private String newPwd;
	public String getWorkerID() {
		return workerID;
	}
	public void setWorkerID(String workerID) {
		this.workerID = workerID;
	}
	public String getOldPwd() {
		return oldPwd;
	}
	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}
	public String getNewPwd() {
		return newPwd;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
