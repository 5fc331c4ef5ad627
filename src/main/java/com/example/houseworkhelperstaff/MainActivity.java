/*
 * Decides at launch whether a worker still has a saved login by reading a user id from the
 * "timehelper_userinfo" preferences. A nonzero id starts a silent re-login with the stored phone
 * and password; otherwise the login form is shown. Both paths send a JSON body built from
 * LoginWorkerReqBean through StaffLoginTask, which posts it in the background and parses the reply
 * on the UI thread. The userid field selects how the task reacts to the reply. On success the
 * worker profile is written to preferences and TabActivity opens; on failure the form is restored
 * or the stored data is cleared.
 */
package com.example.houseworkhelperstaff;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.LoginWorkerReqBean;
import com.example.houseworkhelperstaff.bean.LoginWorkerRespBean;
import com.example.houseworkhelperstaff.bean.WorkerClientMoudle;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;

public class MainActivity extends BaseMainActivity {

	private Button loginBtn;
	private EditText username;
	private EditText password;
	private SharedPreferences sp;// 保存用户信息
	/**
	 * Read once in onCreate, where 0 means no saved login. It is set back to 0 when a silent login
	 * gets no answer, so later task callbacks treat the screen as the form.
	 */
	private Long userid;

	private LinearLayout subwaiting;
	private LinearLayout linusername;
	private LinearLayout linpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
		userid = sp.getLong("userid", 0);
		// No layout is set on this path, so the task callbacks check userid before they touch any
		// form view, since those views are still unset here.
		if (userid != 0) {
			String urlStr = TimeHelperParam.location
					+ "workerClientPhone.action";
			StaffLoginTask loginTask = new StaffLoginTask();
			LoginWorkerReqBean loginReq = new LoginWorkerReqBean();
			loginReq.setTelPhone(sp.getString("userphone", ""));
			loginReq.setPassWord(sp.getString("password", ""));
			String jsonStr = Common.tojson(loginReq);
			// The arguments are passed in the order doInBackground reads them: URL, action string,
			// then JSON body.
			loginTask.execute(urlStr, "login", jsonStr);
		} else {
			initView();
		}
	}

	/**
	 * Runs only when the form is needed, either at launch or after a silent login fails. It binds
	 * the views that the task later shows and hides.
	 */
	private void initView() {
		setContentView(R.layout.activity_main);

		subwaiting = (LinearLayout) findViewById(R.id.subwaiting);

		linusername = (LinearLayout) findViewById(R.id.linusername);
		linpassword = (LinearLayout) findViewById(R.id.linpassword);

		username = (EditText) findViewById(R.id.username);
		username.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Marks this field's row as selected and clears the other row. Returning false
				// lets the EditText still take focus and open the keyboard.
				linusername.setSelected(true);
				linpassword.setSelected(false);
				return false;
			}
		});
		password = (EditText) findViewById(R.id.password);
		password.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				linpassword.setSelected(true);
				linusername.setSelected(false);
				return false;
			}
		});

		loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone is checked before the password. A failed check shows a toast and sends
				// no request.
				if (username.getText().toString().equals("")
						|| username.getText().toString().equals(null)) {
					Toast.makeText(MainActivity.this, "请填写手机号",
							Toast.LENGTH_SHORT).show();
				} else if (password.getText().toString().equals("")
						|| username.getText().toString().equals(null)) {
					Toast.makeText(MainActivity.this, "请输入密码",
							Toast.LENGTH_SHORT).show();
				} else {
					// 创建post地址
					String urlStr = TimeHelperParam.location
							+ "workerClientPhone.action";
					StaffLoginTask loginTask = new StaffLoginTask();
					// 创建实体类，存放用户信息
					LoginWorkerReqBean loginReq = new LoginWorkerReqBean();
					// Values are trimmed before sending. The password saved on success is trimmed
					// the same way, so a later silent login sends the same text.
					loginReq.setTelPhone(username.getText().toString().trim());
					loginReq.setPassWord(password.getText().toString().trim());
					String jsonStr = Common.tojson(loginReq);
					loginTask.execute(urlStr, "login", jsonStr);
				}
			}
		});
	}

	// 异步任务
	class StaffLoginTask extends AsyncTask<String, String, String> {

		/**
		 * Runs off the UI thread and returns the raw response string, which onPostExecute parses.
		 */
		@Override
		protected String doInBackground(String... param) {
			// 拿到执行完毕后的数据
			return HttpConnection.httpPost(param[0], param[1],
					param[2]);
		}

		@Override
		protected void onPreExecute() {
			// Only the form path swaps the button for the waiting indicator, because no layout
			// exists during a silent login.
			if (userid == 0) {
				loginBtn.setVisibility(View.GONE);
				subwaiting.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			LoginWorkerRespBean LoginBean = Common.content(result,
					LoginWorkerRespBean.class);
			// A null parse result is treated as no answer from the server.
			if (LoginBean == null) {
				if (userid == 0) {
					loginBtn.setVisibility(View.VISIBLE);
					subwaiting.setVisibility(View.GONE);
				} else {
					// The stored login got no answer: show the form for a new login.
					userid = 0L;
					initView();
				}
				Toast.makeText(MainActivity.this, "访问超时，请设置网络",
						Toast.LENGTH_SHORT).show();
			} else {

				// A state of "1" means the login was accepted; any other value is a rejected
				// login.
				if ("1".equals(LoginBean.getState())) {
					if (userid == 0) {
						Toast.makeText(MainActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						WorkerClientMoudle workModel = LoginBean
								.getWorkerClientMoudle();
						// A login from the form stores the typed password with the profile so the
						// next launch can log in silently. The silent branch below keeps the
						// stored password and also saves the car number.
						Editor edit = sp.edit();

						edit.putLong("userid", workModel.getId());
						edit.putString("password", password.getText()
								.toString().trim());
						edit.putString("usersex", workModel.getSex());
						edit.putString("username", workModel.getUserName());
						edit.putString("userphone", workModel.getTelphone());
						edit.putString("useraddress",
								workModel.getHomeAddress());
						edit.putInt("userage", workModel.getAge());
						edit.putString("userface", workModel.getUserFacePath());
						edit.putInt("userlevel", workModel.getCreditLevel());
						edit.putString("userrange", workModel.getRange());

						edit.putString("userapprove",
								workModel.getApproveType());
						edit.putString("useridcard",
								workModel.getIdentityCard());
						edit.putString("buscodename", workModel.getBusCodeName());
						edit.putString("busaddresscodename",
								workModel.getBusAddressCodeName());
						edit.putString("workerstate", workModel.getWorkerState());
						// commit writes synchronously, so the profile is stored before TabActivity
						// starts and reads it.
						edit.commit();
					} else {
						WorkerClientMoudle workModel = LoginBean
								.getWorkerClientMoudle();
						Editor edit = sp.edit();
						edit.putString("usercarNumber",
								workModel.getCarNumber());
						edit.putLong("userid", workModel.getId());
						edit.putString("usersex", workModel.getSex());
						edit.putString("username", workModel.getUserName());
						edit.putString("userphone", workModel.getTelphone());
						edit.putString("useraddress",
								workModel.getHomeAddress());
						edit.putInt("userage", workModel.getAge());
						edit.putString("userface", workModel.getUserFacePath());
						edit.putInt("userlevel", workModel.getCreditLevel());
						edit.putString("userrange", workModel.getRange());

						edit.putString("userapprove",
								workModel.getApproveType());
						edit.putString("useridcard",
								workModel.getIdentityCard());
						edit.putString("buscodename", workModel.getBusCodeName());
						edit.putString("busaddresscodename",
								workModel.getBusAddressCodeName());
						edit.putString("workerstate", workModel.getWorkerState());
						edit.commit();
					}
					Intent intent = new Intent(MainActivity.this,
							TabActivity.class);
					startActivity(intent);
					// Finishing removes the login screen, so Back from TabActivity does not return
					// to it.
					finish();
				} else {
					if (userid == 0) {
						loginBtn.setVisibility(View.VISIBLE);
						subwaiting.setVisibility(View.GONE);
						Toast.makeText(MainActivity.this, "登录失败，用户名或密码错误",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MainActivity.this, "登录失败，用户密码已更改，请重新登陆",
								Toast.LENGTH_SHORT).show();
						// The saved login was rejected. Clearing every preference also removes
						// userid, so the restarted MainActivity reads 0 and shows the form.
						Editor editor = sp.edit();
						editor.clear();
						editor.commit();
						Intent intent = new Intent(MainActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					}

				}
			}
		}
	}
}
