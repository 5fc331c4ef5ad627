/*
 * Serializable summary of one order, used as the list element in LastMonthDetailRespBean and
 * QueryWorkerOrdersRespBean. It holds the order id, business type and state codes with their
 * display names, pay type name, time, locations, both phone numbers, an order number and a price.
 * Every field has a plain getter and setter, and none is derived from another.
 */
package com.example.houseworkhelperstaff.bean;

import java.io.Serializable;
import java.util.Date;

public class UserOrderMoudle implements Serializable {

	/**
	 * orderID is a boxed Long that stays null until set; orderNumber is a separate string field.
	 */
	private Long orderID;
	/**
	 * busType and busTypeName are set separately, as are orderState and orderStateName, so the
	 * codes and display names can disagree.
	 */
	private String busType;
	private String orderState;
	private String orderStateName;
	private String busTypeName;
	private String payTypeName;
	/**
	 * The setter stores the Date reference it is given, so later changes to that object show
	 * through this field.
	 */
	private Date subTime;
	private String myLocation;
	private String goalLocation;
	private String workerTelphone;
	private String orderNumber;
	private String userTelphone;
	/**
	 * A double that defaults to 0, so an unset price cannot be told apart from a real zero.
	 */
	private double orderPrice;
	
	public String getPayTypeName() {
		return payTypeName;
	}
	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}
	public Long getOrderID() {
		return orderID;
	}
	public void setOrderID(Long orderID) {
		this.orderID = orderID;
	}
	public String getBusType() {
		return busType;
	}
	public void setBusType(String busType) {
		this.busType = busType;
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
	public String getOrderStateName() {
		return orderStateName;
	}
	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}
	public String getBusTypeName() {
		return busTypeName;
	}
	public void setBusTypeName(String busTypeName) {
		this.busTypeName = busTypeName;
	}
	public String getWorkerTelphone() {
		return workerTelphone;
	}
	public void setWorkerTelphone(String workerTelphone) {
		this.workerTelphone = workerTelphone;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getUserTelphone() {
		return userTelphone;
	}
	public void setUserTelphone(String userTelphone) {
		this.userTelphone = userTelphone;
	}
	public double getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}
}
