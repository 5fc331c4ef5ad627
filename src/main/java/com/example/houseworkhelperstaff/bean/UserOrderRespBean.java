/*
 * Holds four int counters, each with a plain getter and setter; nothing here computes or validates
 * them.
 */
package com.example.houseworkhelperstaff.bean;

public class UserOrderRespBean {

	/**
	 * All four fields are primitives, so an unset counter reads as 0 rather than null and looks
	 * the same as a real count of zero.
	 */
	private int jinridingdanNum;
	private int zuorichengjiaoNum;
	private int daifukuandingdanNum;
	private int fuwuweiwanchengdingdanNum;
	
	public int getJinridingdanNum() {
		return jinridingdanNum;
	}
	public void setJinridingdanNum(int jinridingdanNum) {
		this.jinridingdanNum = jinridingdanNum;
	}
	public int getZuorichengjiaoNum() {
		return zuorichengjiaoNum;
	}
	public void setZuorichengjiaoNum(int zuorichengjiaoNum) {
		this.zuorichengjiaoNum = zuorichengjiaoNum;
	}
	public int getDaifukuandingdanNum() {
		return daifukuandingdanNum;
	}
	public void setDaifukuandingdanNum(int daifukuandingdanNum) {
		this.daifukuandingdanNum = daifukuandingdanNum;
	}
	public int getFuwuweiwanchengdingdanNum() {
		return fuwuweiwanchengdingdanNum;
	}
	public void setFuwuweiwanchengdingdanNum(int fuwuweiwanchengdingdanNum) {
		this.fuwuweiwanchengdingdanNum = fuwuweiwanchengdingdanNum;
	}
	
	
}
