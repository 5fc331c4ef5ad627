/*
 * Sends one request on creation and another on each pull, posting operation newsList with an empty
 * JSON object to the server's workerClientPhone.action. A background task posts the request off
 * the main thread. On the main thread it unwraps the reply through Common.content and either puts
 * a fresh adapter on the list or shows a time-out toast. Both branches end in onRefreshComplete.
 * Until that call the header stays in its refreshing state and PullToRefreshBase ignores new
 * pulls.
 */
package com.example.houseworkhelperstaff;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.adapter.NewsListAdapter;
import com.example.houseworkhelperstaff.bean.NewsListRespBean;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.widget.PullToRefreshBase;
import com.example.houseworkhelperstaff.widget.PullToRefreshListView;

/**
 * The news tab. Loads the news list on open; a pull loads it again and replaces what is shown.
 */
public class NewsListActivity extends BaseMainActivity {

	private PullToRefreshListView pullToref;
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);

		((TextView) findViewById(R.id.title)).setText("新闻");
		// The pull header is row 0 of the inner ListView, so adapter rows start at position 1.
		pullToref = (PullToRefreshListView) findViewById(R.id.newsreflist);
		pullToref.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
		listview = pullToref.getRefreshableView();
		// This runs after listview is assigned because onPostExecute writes to it.
		initData();
	}

	private void initData() {
		String urlStr = TimeHelperParam.location + "workerClientPhone.action";
		// The arguments go in url, operation, json order, matching httpPost's parameters.
		new NetWorkTask().execute(urlStr, "newsList", "{}");
	}

	class NetWorkTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A missing reply, a non-JSON reply and a reply without content all give null here,
			// and all three show as the same time-out toast.
			NewsListRespBean newsbean = Common.content(result, NewsListRespBean.class);
			if (newsbean == null) {
				Toast.makeText(NewsListActivity.this, "访问超时，请重试", Toast.LENGTH_SHORT).show();
			} else {
				listview.setAdapter(new NewsListAdapter(NewsListActivity.this, newsbean.getNewslist()));
			}
			// This runs on success and failure alike, so a failed pull still unlocks the header
			// for the next one.
			pullToref.onRefreshComplete();
		}
	}
}
