/*
 * Common.content parses every reply into this, then parses content again.
 */
package com.example.houseworkhelperstaff.bean;

public class MessageRespBean {

	private String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
