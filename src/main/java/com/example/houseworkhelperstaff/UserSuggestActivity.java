/*
 * Lets a worker send feedback text. A tap on the button checks for input, then posts the text
 * together with the stored user id as the "addWorkerFeedBack" action. While the request runs, the
 * button is swapped for a waiting panel. A parsed reply shows a result toast and closes the
 * screen, whether it reports success or failure.
 */
package com.example.houseworkhelperstaff;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.AddUserFeedBackReqBean;
import com.example.houseworkhelperstaff.bean.AddUserFeedBackRespBean;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;

public class UserSuggestActivity extends BaseActivity
{
	private Button btnsuggest;
	private TextView contenttxt;
	private LinearLayout subwaiting;
	private SharedPreferences sp;
	private long userid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		sp = getSharedPreferences("timehelper_userinfo", Activity.MODE_PRIVATE);
		// Defaults to 0 when no id is stored; the value is sent as-is.
		this.userid = sp.getLong("userid", 0);
		initView();
	}

	private void initView()
	{
		super.init(true);
		this.contenttxt = (TextView) findViewById(R.id.contenttxt);
		this.btnsuggest = (Button) findViewById(R.id.btnsuggest);
		this.subwaiting = (LinearLayout) findViewById(R.id.subwaiting);
		this.btnsuggest.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Trimming only affects this check, so text that is all whitespace is rejected,
				// while the untrimmed text is what gets sent.
				if (TextUtils.isEmpty(contenttxt.getText().toString().trim()))
				{
					Toast.makeText(UserSuggestActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
				}
				else
				{
					final String urlStr;
					String jsonStr = null;
					urlStr = TimeHelperParam.location + "workerClientPhone.action";
					AddUserFeedBackReqBean feedBackReq = new AddUserFeedBackReqBean();
					feedBackReq.setUserInfoID(userid);
					feedBackReq.setDescrContent(contenttxt.getText().toString());
					jsonStr = Common.tojson(feedBackReq);
					NetWorkTask NetTask = new NetWorkTask();
					NetTask.execute(urlStr, "addWorkerFeedBack", jsonStr);
				}
			}
		});

	}

	class NetWorkTask extends AsyncTask<String, String, String>
	{

		@Override
		protected String doInBackground(String... param)
		{
			Log.d("testorder", "param:" + param[1] + param[2]);
			return HttpConnection.httpPost(param[0], param[1], param[2]);

		}

		@Override
		protected void onPreExecute()
		{
			// Hiding the button during the request stops a second submit of the same text.
			btnsuggest.setVisibility(View.GONE);
			subwaiting.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result)
		{
			// With no response, or one that can't be read, the screen stays open and the button
			// comes back, so the user can resend without retyping.
			AddUserFeedBackRespBean feedBackBean = Common.content(result, AddUserFeedBackRespBean.class);
			if (feedBackBean == null)
			{
				Toast.makeText(UserSuggestActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
				btnsuggest.setVisibility(View.VISIBLE);
				subwaiting.setVisibility(View.GONE);
			}
			else
			{

				// Only state "1" counts as success; any other value, including null, shows the
				// failure toast.
				if ("1".equals(feedBackBean.getState()))
				{
					Toast.makeText(UserSuggestActivity.this, "提交反馈成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(UserSuggestActivity.this, "提交反馈失败", Toast.LENGTH_SHORT).show();
				}
				btnsuggest.setVisibility(View.VISIBLE);
				subwaiting.setVisibility(View.GONE);
				// Reached for both success and failure, so the user must reopen the screen to try
				// again after a failure the server reported.
				finish();
			}
		}
	}

}
