/*
 * Lets the logged-in worker change their password. Touching any of the three input fields marks it
 * as selected. The button runs local checks on the trimmed inputs and posts the old and new
 * passwords as JSON through NetWorkTask only when all checks pass. While the request runs, the
 * button is swapped for a waiting view. A null parse result puts the button back for another try,
 * while any parsed response shows a toast for the known state codes and moves on to TabActivity.
 */
package com.example.houseworkhelperstaff;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.UpdateUserPwdReqBean;
import com.example.houseworkhelperstaff.bean.UpdateUserPwdRespBean;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;

public class EditPassWordActivity extends BaseActivity {

	private EditText yuanmima,xinmima,querenmima;
	private Button btn_mima;
	private LinearLayout subwaiting;
	private SharedPreferences sp;
	/**
	 * Set in onCreate from the stored user id; 0 when none is stored, which is then sent as "0".
	 */
	private Long uid = 0L;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_password);
		sp=getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);  
		uid = sp.getLong("userid", 0);
		initView();
	}

	private void initView(){
		super.init(true);
		title = (TextView)findViewById(R.id.title);
		title.setText("修改密码");
		subwaiting = (LinearLayout)findViewById(R.id.subwaiting);
		yuanmima = (EditText)findViewById(R.id.yuanmima);
		xinmima = (EditText)findViewById(R.id.xinmima);
		querenmima = (EditText)findViewById(R.id.querenmima);
		btn_mima = (Button)findViewById(R.id.btn_mima);
		
		// Each of the three listeners selects its own field and clears the other two so one field
		// at a time looks active; returning false leaves the touch to the EditText for focus and
		// cursor.
		yuanmima.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				yuanmima.setSelected(true);
				xinmima.setSelected(false);
				querenmima.setSelected(false);
				return false;
			}
		});
		
		xinmima.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				yuanmima.setSelected(false);
				xinmima.setSelected(true);
				querenmima.setSelected(false);
				return false;
			}
		});
		
		querenmima.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				yuanmima.setSelected(false);
				xinmima.setSelected(false);
				querenmima.setSelected(true);
				return false;
			}
		});
		
		btn_mima.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, so one press gives at most
				// one toast; all use trimmed text, so a field of only spaces counts as empty.
				if(yuanmima.getText().toString().trim().equals("")){
					Toast.makeText(EditPassWordActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(xinmima.getText().toString().trim().equals("")){
					Toast.makeText(EditPassWordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(querenmima.getText().toString().trim().equals("")){
					Toast.makeText(EditPassWordActivity.this, "请确认密码", Toast.LENGTH_SHORT).show();
				}else if(xinmima.getText().toString().trim().length()<6||xinmima.getText().toString().trim().length()>12){
					Toast.makeText(EditPassWordActivity.this, "密码长度在6-12位", Toast.LENGTH_SHORT).show();
				}else if(!xinmima.getText().toString().trim().matches("^[A-Za-z0-9]+$")){  //正则表达式判断  
					Toast.makeText(EditPassWordActivity.this, "密码应该为数字或英文字母", Toast.LENGTH_SHORT).show();  
				}else if(!querenmima.getText().toString().trim().equals(xinmima.getText().toString().trim())){
					Toast.makeText(EditPassWordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				}else{			
					String urlStr = TimeHelperParam.location+ "workerClientPhone.action";    		
					NetWorkTask NetTask = new NetWorkTask();    		
					UpdateUserPwdReqBean pwdReq = new UpdateUserPwdReqBean();
					// The worker id goes out as a string here, while the location upload in
					// BaseActivity sends it as a long.
					pwdReq.setWorkerID(String.valueOf(uid));
					pwdReq.setNewPwd(xinmima.getText().toString().trim());
					pwdReq.setOldPwd(yuanmima.getText().toString().trim());
					String jsonStr = Common.tojson(pwdReq);	
					// The URL is the same one the location upload uses; the second argument
					// "updatePwd" is what differs.
					NetTask.execute(urlStr,"updatePwd",jsonStr);
				}
			}
		});
	}
	
	private class NetWorkTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... param) {
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPreExecute() {
			// Hiding the button keeps it from being pressed again while the request is pending.
			btn_mima.setVisibility(View.GONE);
			subwaiting.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			// With no response, or one that can't be read, the screen stays open so the user can retry.
			UpdateUserPwdRespBean resBean = Common.content(result, UpdateUserPwdRespBean.class);
			if(resBean==null){
				Toast.makeText(EditPassWordActivity.this, "访问超时，请重试", Toast.LENGTH_SHORT).show();
				btn_mima.setVisibility(View.VISIBLE);
				subwaiting.setVisibility(View.GONE);
			}else{
				// Each state code is tested on its own; a state other than these four shows no
				// toast but still takes the path below.
				if("105".equals(resBean.getState())){
					Toast.makeText(EditPassWordActivity.this, "原密码错误", Toast.LENGTH_SHORT).show();
				}
				if("106".equals(resBean.getState())){
					Toast.makeText(EditPassWordActivity.this, "该手机没有注册，通过手机找回密码失败", Toast.LENGTH_SHORT).show();
				}
				if("0".equals(resBean.getState())){
					Toast.makeText(EditPassWordActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
				}
				if("1".equals(resBean.getState())){
					Toast.makeText(EditPassWordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
				}
				// Every parsed response, including a failure such as 105, resets the views, opens
				// TabActivity and closes this screen, so a retry means coming back to it.
				btn_mima.setVisibility(View.VISIBLE);
				subwaiting.setVisibility(View.GONE);
				Intent intent = new Intent(EditPassWordActivity.this,TabActivity.class);
				startActivity(intent);
				finish();
			}
		}
		
	}
}
