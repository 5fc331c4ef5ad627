/*
 * Serializable record of one order's detail: ids, state, time, locations, business type, the
 * customer's name, sex, age, address and face path, a credit level, and cash fields. Every field
 * has a plain getter and setter, with no checks or derived values. Because the class is
 * Serializable, every field type must also be serializable; Long, String, Date, int and double all
 * are.
 */
package com.example.houseworkhelperstaff.bean;

import java.io.Serializable;
import java.util.Date;

public class UserOrderDetailMoudle implements Serializable {

	/**
	 * Boxed Long ids such as this, workerID and cashID stay null until set, unlike the int and
	 * double fields, which default to 0.
	 */
	private Long orderID;
	/**
	 * The orderState code and orderStateName are set separately, and nothing here keeps the two
	 * consistent.
	 */
	private String orderState;
	private String orderStateName;
	/**
	 * The setter stores the Date reference it is given, so later changes to that Date object show
	 * through this field.
	 */
	private Date subTime;
	private String myLocation;
	private String goalLocation;
	private String busType;
	private String userName;
	private String sex;
	/**
	 * age and creditLevel are primitive ints, so an unset value reads as 0.
	 */
	private int age;
	private String homeAddress;
	private String userFacePath;
	private int creditLevel;
	private Long workerID;
	private Long cashID;
	/**
	 * Stored as a double, so the amount is not an exact decimal value.
	 */
	private double cashMoney;
	
	public Long getOrderID() {
		return orderID;
	}
	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public Date getSubTime() {
		return subTime;
	}
	public void setSubTime(Date subTime) {
		this.subTime = subTime;
	}
	public String getMyLocation() {
		return myLocation;
	}
	public void setMyLocation(String myLocation) {
		this.myLocation = myLocation;
	}
	public String getGoalLocation() {
		return goalLocation;
	}
	public void setGoalLocation(String goalLocation) {
		this.goalLocation = goalLocation;
	}
	public String getBusType() {
		return busType;
	}
	public Long getWorkerID() {
		return workerID;
	}
	public void setWorkerID(Long workerID) {
		this.workerID = workerID;
	}
	public void setBusType(String busType) {
		this.busType = busType;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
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
	public String getOrderStateName() {
		return orderStateName;
	}
	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}
	public Long getCashID() {
		return cashID;
	}
	public void setCashID(Long cashID) {
		this.cashID = cashID;
	}
	public double getCashMoney() {
		return cashMoney;
	}
	public void setCashMoney(double cashMoney) {
		this.cashMoney = cashMoney;
	}
}
