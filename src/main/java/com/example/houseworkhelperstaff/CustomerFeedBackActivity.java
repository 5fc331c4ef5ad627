/*
 * Shows the worker's customer reviews in a pull-to-refresh list that grows one page at a time.
 * onCreate reads the stored user id, builds the views and requests page 1; each pull raises the
 * page field and requests the next page. NetWorkTask posts the query in the background with a
 * progress bar showing. On the UI thread it appends the new page to list and binds a fresh adapter
 * over everything loaded so far. The page field is shared between the pull handler and the result
 * handler.
 */
package com.example.houseworkhelperstaff;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.adapter.FeedBackListAdapter;
import com.example.houseworkhelperstaff.bean.QueryDiscussListReqBean;
import com.example.houseworkhelperstaff.bean.QueryDiscussListRespBean;
import com.example.houseworkhelperstaff.bean.UserDiscussMoudle;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.widget.PullToRefreshBase;
import com.example.houseworkhelperstaff.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerFeedBackActivity extends BaseActivity {

	private int page = 1;
	private SharedPreferences sp;
	private TextView title,feedbackjiazai;
	private PullToRefreshListView pullToref;
	private ListView listview;
	private ProgressBar feedbacksprogress;
	/**
	 * Read again here because BaseActivity keeps its own copy private; 0 when nothing is stored.
	 */
	private long userid;
	
	/**
	 * list gathers every loaded page in order, while discussList holds only the page from the
	 * latest response.
	 */
	private List<UserDiscussMoudle> list = new ArrayList<UserDiscussMoudle>();
	private List<UserDiscussMoudle> discussList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_feedback_list);
		
		sp=getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);  
		userid = sp.getLong("userid", 0);
		
		initView();
		initData(page);
	}
	
	private void initView(){
		super.init(true);
		
		feedbacksprogress = (ProgressBar)findViewById(R.id.feedbacksprogress);
		feedbackjiazai = (TextView)findViewById(R.id.feedbackjiazai);
		title = (TextView)findViewById(R.id.title);
		title.setText("客户评价");
		pullToref = (PullToRefreshListView)findViewById(R.id.newsreflist);
		pullToref.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The page is advanced before the request, so a pull after page 1 asks for page 2.
				// A failed request steps the field back, so the next pull asks for that page again.
				initData(++page);
			}
		});
		listview = pullToref.getRefreshableView();
	}
	
	/**
	 * The parameter hides the field; callers pass the field's current value, and onPostExecute
	 * later reads the field, not this argument.
	 */
	private void initData(int page){
		String urlStr = TimeHelperParam.location+ "workerClientOrdersPhone.action";    		
		NetWorkTask NetTask = new NetWorkTask();    		
		QueryDiscussListReqBean discussReq = new QueryDiscussListReqBean();
		discussReq.setWorkerId(userid);
		discussReq.setPageNO(page);
		String jsonStr = Common.tojson(discussReq);	
		// The operation name goes as the second argument to httpPost, alongside the URL and the
		// JSON body.
		NetTask.execute(urlStr,"queryWorkerDiscussList",jsonStr); 	
	}
	
	class NetWorkTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... param) {
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPreExecute() {
			// Progress is shown on the UI thread before the background request starts and hidden
			// first thing in onPostExecute.
			feedbacksprogress.setVisibility(View.VISIBLE);
			feedbackjiazai.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			feedbacksprogress.setVisibility(View.GONE);
			feedbackjiazai.setVisibility(View.GONE);
			QueryDiscussListRespBean discussBean=Common.content(result, QueryDiscussListRespBean.class);
			if(discussBean==null){
				Toast.makeText(CustomerFeedBackActivity.this, "访问超时，请重试", Toast.LENGTH_SHORT).show();
				// The failed page is asked for again by the next pull.
				if(page>1){
					page--;
				}
				pullToref.onRefreshComplete();
			}else{
				discussList = discussBean.getUserDiscussMoudleList();
				
				// An empty page 1 means the worker has no reviews at all; an empty later page
				// means earlier pages held everything.
				if(discussList.size()==0&&page==1){
					Toast.makeText(CustomerFeedBackActivity.this, "暂无评价", Toast.LENGTH_SHORT).show();
				}else{
					if(discussList.size()!=0){
						// Adding at list.size() appends, so 10 loaded plus 10 new gives 20
						// entries, all shown by the new adapter built on the next line.
						list.addAll(list.size(), discussList);
						FeedBackListAdapter feedBackAdapter = new FeedBackListAdapter(CustomerFeedBackActivity.this, list);
						listview.setAdapter(feedBackAdapter);
					}else{
						Toast.makeText(CustomerFeedBackActivity.this, "已加载全部", Toast.LENGTH_SHORT).show();
					}
					// Ends the pull animation in both the append case and the end-of-list case.
					pullToref.onRefreshComplete();
				}
			}
		}
	}
}
