/*
 * Holds one worker's profile as plain fields, each with its own getter and setter and no logic or
 * checks. It has an id; userName, sex, telphone and homeAddress; age; userFacePath; creditLevel.
 * It also has the strings range, approveType, identityCard, busCodeName, busAddressCodeName,
 * workerState and carNumber. Numbers are primitives and the rest are Strings, so an unfilled
 * profile reads 0 for numbers and null for text.
 */
package com.example.houseworkhelperstaff.bean;

public class WorkerClientMoudle {

	/**
	 * A primitive long, so code that tests for a missing profile must compare against 0, not null.
	 */
	private long id;
	private String sex;
	private String userName;
	private String telphone;
	private String homeAddress;
	/**
	 * age and creditLevel are ints and keep whatever value they are given; no range is enforced.
	 */
	private int age;
	private String userFacePath;
	private int creditLevel;
	private String range;
	private String approveType;
	private String identityCard;
	private String busCodeName;
	private String busAddressCodeName;
	/**
	 * Kept as free text; the setter accepts any string without checking it against a set of
	 * states.
	 */
	private String workerState;
	private String carNumber;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getUserFacePath() {
		return userFacePath;
	}
	public void setUserFacePath(String userFacePath) {
		this.userFacePath = userFacePath;
	}
	public int getCreditLevel() {
		return creditLevel;
	}
	public void setCreditLevel(int creditLevel) {
		this.creditLevel = creditLevel;
	}
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public String getApproveType() {
		return approveType;
	}
	public void setApproveType(String approveType) {
		this.approveType = approveType;
	}
	public String getIdentityCard() {
		return identityCard;
	}
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}
	public String getBusCodeName() {
		return busCodeName;
	}
	public void setBusCodeName(String busCodeName) {
		this.busCodeName = busCodeName;
	}
	public String getBusAddressCodeName() {
		return busAddressCodeName;
	}
	public void setBusAddressCodeName(String busAddressCodeName) {
		this.busAddressCodeName = busAddressCodeName;
	}
	public String getWorkerState() {
		return workerState;
	}
	public void setWorkerState(String workerState) {
		this.workerState = workerState;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
}
