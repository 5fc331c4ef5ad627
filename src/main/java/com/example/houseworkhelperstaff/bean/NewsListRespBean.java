/*
 * Holds a list of NewsListModelBean items that stays null until set; NewsListAdapter treats a null
 * list as zero rows.
 */
package com.example.houseworkhelperstaff.bean;

import java.util.List;

public class NewsListRespBean {

	private List<NewsListModelBean>  newslist;

	public List<NewsListModelBean> getNewslist() {
		return newslist;
	}

	public void setNewslist(List<NewsListModelBean> newslist) {
		this.newslist = newslist;
	}	
	
}
