/*
 * Holds four strings for one news row. newstime has a getter but no setter, so code can only fill
 * it by reflection, as Gson does; otherwise it stays null.
 */
package com.example.houseworkhelperstaff.bean;

public class NewsListModelBean {

	private String newstitle;
	private String newstime;
	private String newsdescr;
	private String newsimgurl;
	public String getNewstitle() {
		return newstitle;
	}
	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}
	public String getNewstime() {
		return newstime;
	}
	public String getNewsdescr() {
		return newsdescr;
	}
	public void setNewsdescr(String newsdescr) {
		this.newsdescr = newsdescr;
	}
	public String getNewsimgurl() {
		return newsimgurl;
	}
	public void setNewsimgurl(String newsimgurl) {
		this.newsimgurl = newsimgurl;
	}
}
