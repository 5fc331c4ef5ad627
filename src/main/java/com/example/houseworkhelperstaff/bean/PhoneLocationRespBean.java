/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.example.houseworkhelperstaff.bean;


public class PhoneLocationRespBean {

	
}
