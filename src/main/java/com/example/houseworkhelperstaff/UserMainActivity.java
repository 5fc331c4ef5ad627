/*
 * Shows a worker's home screen: profile name, verification badge, avatar, a level shown as stars
 * on one of four rating bars, and four order counts from the server. It also offers a button that
 * switches the worker between states "2" and "4", and checks for a newer app version. onCreate
 * reads the worker's id and stored state from the "timehelper_userinfo" preferences before
 * initView and initData run, because both use them. initData runs again each time the refresh icon
 * is tapped. Each network call runs in its own AsyncTask: HttpConnection.httpPost runs off the
 * main thread, and Common.content parses the reply on the main thread.
 */
package com.example.houseworkhelperstaff;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.GetVersionReqBean;
import com.example.houseworkhelperstaff.bean.GetVersionRespBean;
import com.example.houseworkhelperstaff.bean.QueryMyOrdersDataReqBean;
import com.example.houseworkhelperstaff.bean.QueryMyOrdersDataRespBean;
import com.example.houseworkhelperstaff.bean.UpdateWorkerStateReqBean;
import com.example.houseworkhelperstaff.bean.UpdateWorkerStateRespBean;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.service.UpdateService;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.FastBlur;
import com.example.houseworkhelperstaff.util.ImageLoader;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.widget.CircleImageView;

public class UserMainActivity extends BaseMainActivity
{

	private TextView name;
	private CircleImageView imghead;
	private TextView jinridingdanNum, zuorichengjiaojineNum, daifukundingdanNum, fuwuweiwanchengNum;
	private ProgressBar jinridingdanPro, zuorichengjiaojinePro, daifukundingdanPro, fuwuweiwanchengPro;
	private ImageLoader imgLoader;
	private RatingBar xinyubar = null;
	private RatingBar xinyubar1 = null;
	private RatingBar xinyubar2 = null;
	private RatingBar xinyubar3 = null;
	private SharedPreferences sp;
	/**
	 * Read once in onCreate with a default of 0 when no id is stored, and sent as the worker id in
	 * both the order-count and state-change requests.
	 */
	private long userid;
	private int UserLevle;
	private LinearLayout linbg;
	private ImageView approve, referch;
	/**
	 * Stored state string, read once in onCreate, and used only to choose the button's first
	 * label; after that the button label alone decides which state is requested.
	 */
	private String workerstate;
	private Button workbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_main);
		sp = getSharedPreferences("timehelper_userinfo", Activity.MODE_PRIVATE);
		this.userid = sp.getLong("userid", 0);
		this.workerstate = sp.getString("workerstate", "");
		initView();
		initData();

	}

	private void initView()
	{

		this.referch = (ImageView) findViewById(R.id.referch);
		this.referch.setVisibility(View.VISIBLE);
		this.referch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initData();
			}
		});
		this.workbtn = (Button) findViewById(R.id.workbtn);
		// For any stored value other than "2" or "4", including the empty default, the button
		// keeps the text and background from the layout.
		if (workerstate.equals("2"))
		{
			this.workbtn.setText("点我下班");
			this.workbtn.setBackgroundResource(R.drawable.workbutton);
		}
		if (workerstate.equals("4"))
		{
			this.workbtn.setText("点我上班");
			this.workbtn.setBackgroundResource(R.drawable.noworkbutton);
		}
		this.workbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final String urlStr1;
				String jsonStr1 = null;
				urlStr1 = TimeHelperParam.location + "workerClientPhone.action";
				NetWorkTaskw NetTaskw = new NetWorkTaskw();
				UpdateWorkerStateReqBean WorkerState = new UpdateWorkerStateReqBean();
				WorkerState.setWorkerID(userid);
				// A label of "点我上班" requests state "2"; any other label requests "4". The response
				// handler toggles the label the same way, so the two must stay in step.
				if (workbtn.getText().equals("点我上班"))
				{

					WorkerState.setWorkerState("2");
					jsonStr1 = Common.tojson(WorkerState);

				}
				else
				{
					WorkerState.setWorkerState("4");
					jsonStr1 = Common.tojson(WorkerState);
				}
				// The arguments are URL, action name and JSON body, in the order every task's
				// doInBackground passes them to httpPost.
				NetTaskw.execute(urlStr1, "updateWorkerState", jsonStr1);
			}
		});

		this.name = (TextView) findViewById(R.id.name);
		this.linbg = (LinearLayout) findViewById(R.id.linearbg);
		this.approve = (ImageView) findViewById(R.id.approve);
		imgLoader = new ImageLoader(this);
		this.imghead = (CircleImageView) findViewById(R.id.imghead);
		this.xinyubar = (RatingBar) findViewById(R.id.xinyubar);
		this.xinyubar1 = (RatingBar) findViewById(R.id.xinyubar1);
		this.xinyubar2 = (RatingBar) findViewById(R.id.xinyubar2);
		this.xinyubar3 = (RatingBar) findViewById(R.id.xinyubar3);

		this.jinridingdanNum = (TextView) findViewById(R.id.jinridingdanNum);
		this.zuorichengjiaojineNum = (TextView) findViewById(R.id.zuorichengjiaojineNum);
		this.daifukundingdanNum = (TextView) findViewById(R.id.daifukundingdanNum);
		this.fuwuweiwanchengNum = (TextView) findViewById(R.id.fuwuweiwanchengNum);

		this.jinridingdanPro = (ProgressBar) findViewById(R.id.jinridingdanPro);
		this.zuorichengjiaojinePro = (ProgressBar) findViewById(R.id.zuorichengjiaojinePro);
		this.daifukundingdanPro = (ProgressBar) findViewById(R.id.daifukundingdanPro);
		this.fuwuweiwanchengPro = (ProgressBar) findViewById(R.id.fuwuweiwanchengPro);
		// Must run after linbg is assigned, since the listener it adds reads linbg.
		applyBlur();

	}

	@SuppressWarnings("deprecation")
	private void applyBlur()
	{
		// The blur needs the layout's measured size, which is zero before layout, and
		// Bitmap.createBitmap rejects a zero width or height. Waiting for the first pre-draw pass
		// means the size is known.
		linbg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{

			@Override
			public boolean onPreDraw()
			{
				// Removed first so the decode and blur run once, not on every frame.
				linbg.getViewTreeObserver().removeOnPreDrawListener(this);

				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beijing);

				blur(bmp, linbg);

				return true;
			}
		});
	}

	/**
	 * setBackground exists only from API 16 on, which is why this method is marked for JELLY_BEAN.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void blur(Bitmap bkg, View view)
	{
		float scaleFactor = 8;// 图片缩放比例；
		float radius = 5;// 模糊程度
		// Draws into a bitmap one eighth the size of the view; for example, a 1080×480 view gives
		// a 135×60 overlay. This keeps the blur cheap, and the drawable stretches the result back
		// over the view.
		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// The translate and the 1/8 scale together map the view's area of the background image
		// onto the small overlay: the left and top offsets shift the image before it is shrunk.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the downscale so the blur starts from fewer jagged pixels.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);// 设置过滤
		canvas.drawBitmap(bkg, 0, 0, paint);
		overlay = FastBlur.doBlur(overlay, (int) radius, true);

		view.setBackground(new BitmapDrawable(getResources(), overlay));// 设置背景
	}

	private void initData()
	{
		// The empty default is also the "missing" test, so an unset name leaves the layout text
		// alone. The same holds for userface below.
		if (!sp.getString("username", "").equals(""))
		{
			this.name.setText(sp.getString("username", null));
		}
		// Only an explicit "1" shows the badge; a missing value defaults to "0".
		if (sp.getString("userapprove", "0").equals("1"))
		{
			this.approve.setImageResource(R.drawable.icon_yan);
		}
		if (!sp.getString("userface", "").equals(""))
		{
			imgLoader.DisplayImage(sp.getString("userface", null), this.imghead);

		}

		// Level maps to one of four rating bars, each covering five ranges, with 1–5 stars. For
		// example, level 150 falls in 141–200, so xinyubar1 shows 4 stars; level 5 falls in 4–6,
		// so xinyubar shows 2 stars. Level 0 (the default), negatives and values above 6000 match
		// no range, so no bar is set.
		UserLevle = sp.getInt("userlevel", 0);
		// The ranges are contiguous and do not overlap, so at most one branch below runs for a
		// given level.
		if (UserLevle <= 3 && UserLevle >= 1)
		{
			this.xinyubar.setProgress(1);
			this.xinyubar.setVisibility(View.VISIBLE);
		}
		if (UserLevle <= 6 && UserLevle >= 4)
		{
			this.xinyubar.setVisibility(View.VISIBLE);
			this.xinyubar.setProgress(2);
		}
		if (UserLevle <= 10 && UserLevle >= 7)
		{
			this.xinyubar.setVisibility(View.VISIBLE);
			this.xinyubar.setProgress(3);
		}
		if (UserLevle <= 18 && UserLevle >= 11)
		{
			this.xinyubar.setVisibility(View.VISIBLE);
			this.xinyubar.setProgress(4);
		}
		if (UserLevle <= 30 && UserLevle >= 19)
		{
			this.xinyubar.setVisibility(View.VISIBLE);
			this.xinyubar.setProgress(5);
		}
		if (UserLevle >= 31 && UserLevle <= 50)
		{
			this.xinyubar1.setVisibility(View.VISIBLE);
			this.xinyubar1.setProgress(1);
		}
		if (UserLevle >= 51 && UserLevle <= 80)
		{
			this.xinyubar1.setVisibility(View.VISIBLE);
			this.xinyubar1.setProgress(2);
		}
		if (UserLevle >= 81 && UserLevle <= 140)
		{
			this.xinyubar1.setVisibility(View.VISIBLE);
			this.xinyubar1.setProgress(3);
		}
		if (UserLevle >= 141 && UserLevle <= 200)
		{
			this.xinyubar1.setVisibility(View.VISIBLE);
			this.xinyubar1.setProgress(4);
		}
		if (UserLevle >= 201 && UserLevle <= 260)
		{
			this.xinyubar1.setVisibility(View.VISIBLE);
			this.xinyubar1.setProgress(5);
		}
		if (UserLevle >= 261 && UserLevle <= 360)
		{
			this.xinyubar2.setVisibility(View.VISIBLE);
			this.xinyubar2.setProgress(1);
		}
		if (UserLevle >= 361 && UserLevle <= 460)
		{
			this.xinyubar2.setVisibility(View.VISIBLE);
			this.xinyubar2.setProgress(2);
		}
		if (UserLevle >= 461 && UserLevle <= 560)
		{
			this.xinyubar2.setVisibility(View.VISIBLE);
			this.xinyubar2.setProgress(3);
		}
		if (UserLevle >= 561 && UserLevle <= 760)
		{
			this.xinyubar2.setVisibility(View.VISIBLE);
			this.xinyubar2.setProgress(4);
		}
		if (UserLevle >= 761 && UserLevle <= 960)
		{
			this.xinyubar2.setVisibility(View.VISIBLE);
			this.xinyubar2.setProgress(5);
		}
		if (UserLevle >= 961 && UserLevle <= 1300)
		{
			this.xinyubar3.setVisibility(View.VISIBLE);
			this.xinyubar3.setProgress(1);
		}
		if (UserLevle >= 1301 && UserLevle <= 1800)
		{
			this.xinyubar3.setVisibility(View.VISIBLE);
			this.xinyubar3.setProgress(2);
		}
		if (UserLevle >= 1801 && UserLevle <= 2600)
		{
			this.xinyubar3.setVisibility(View.VISIBLE);
			this.xinyubar3.setProgress(3);
		}
		if (UserLevle >= 2601 && UserLevle <= 3600)
		{
			this.xinyubar3.setVisibility(View.VISIBLE);
			this.xinyubar3.setProgress(4);
		}
		if (UserLevle >= 3601 && UserLevle <= 6000)
		{
			this.xinyubar3.setVisibility(View.VISIBLE);
			this.xinyubar3.setProgress(5);
		}
		final String urlStr;
		String jsonStr = null;
		urlStr = TimeHelperParam.location + "workerClientOrdersPhone.action";
		NetWorkTask NetTask = new NetWorkTask();
		QueryMyOrdersDataReqBean ordersDataReq = new QueryMyOrdersDataReqBean();
		ordersDataReq.setWorkerID(this.userid);
		jsonStr = Common.tojson(ordersDataReq);
		// Both requests start at once and finish independently. Calling initData again starts a
		// fresh pair, because an AsyncTask instance can run only once.
		NetTask.execute(urlStr, "ordersDate", jsonStr);
		String urlstr1 = TimeHelperParam.location + "workerClientPhone.action";
		GetVersionReqBean verqBean = new GetVersionReqBean();
		// An empty GetVersionReqBean is sent; only the action name tells the server that this is a
		// version query.
		String jsonStr1 = Common.tojson(verqBean);
		SubVerTask task1 = new SubVerTask();
		task1.execute(urlstr1, "workerClientVersionUpdate", jsonStr1);
	}

	/**
	 * Opens the screen for the tapped view. action "1"–"5" tells the target which list to show,
	 * and "0" means no extra is added. For example, daifukuanimg opens TodayOrderActivity with
	 * action "2", and kehupingjiaLin opens CustomerFeedBackActivity with no extra.
	 */
	public void mainclick(View view)
	{
		String action = "0";
		Intent intent = null;
		switch (view.getId())
		{
			case R.id.jinridingdanImg:
				intent = new Intent(this, TodayOrderActivity.class);
				action = "1";
				break;
			case R.id.daifukuanimg:
				intent = new Intent(this, TodayOrderActivity.class);
				action = "2";
				break;
			case R.id.fuwuweiwanchengimg:
				intent = new Intent(this, TodayOrderActivity.class);
				action = "3";
				break;
			case R.id.kehupingjiaLin:
				intent = new Intent(this, CustomerFeedBackActivity.class);
				break;
			case R.id.dingdanjiluLin:
				intent = new Intent(this, TodayOrderActivity.class);
				action = "4";
				break;
			case R.id.shangyuemingxiLin:
				intent = new Intent(this, LastMonthOrderActivity.class);
				action = "5";
				break;
			case R.id.tijianyiLin:
				intent = new Intent(this, UserSuggestActivity.class);
				break;
			default:
				break;

		}
		// The "0" sentinel is set before the switch, so only cases that assign an action add the
		// extra.
		if (!action.equals("0"))
		{
			intent.putExtra("action", action);
		}
		startActivity(intent);
	}

	/**
	 * Loads the four order counts. Spinners replace the numbers while the request runs, and the
	 * numbers come back only after a parsed reply.
	 */
	private class NetWorkTask extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... param)
		{
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPreExecute()
		{

			// Each count has a paired spinner. Hiding the number and showing the spinner lets a
			// refresh visibly restart loading.
			jinridingdanPro.setVisibility(View.VISIBLE);
			jinridingdanNum.setVisibility(View.GONE);
			zuorichengjiaojinePro.setVisibility(View.VISIBLE);
			zuorichengjiaojineNum.setVisibility(View.GONE);
			daifukundingdanPro.setVisibility(View.VISIBLE);
			daifukundingdanNum.setVisibility(View.GONE);
			fuwuweiwanchengPro.setVisibility(View.VISIBLE);
			fuwuweiwanchengNum.setVisibility(View.GONE);

		}

		@Override
		protected void onPostExecute(String result)
		{

			// null means httpPost returned no response, or one that can't be read. Only a toast is
			// shown here.
			QueryMyOrdersDataRespBean userOrderNumBean = Common.content(result, QueryMyOrdersDataRespBean.class);
			if (userOrderNumBean == null)
			{
				Toast.makeText(UserMainActivity.this, "访问超时，请重试", Toast.LENGTH_SHORT).show();
				return;
			}

			jinridingdanPro.setVisibility(View.GONE);
			jinridingdanNum.setVisibility(View.VISIBLE);
			// Appending "" turns the returned value into text, so setText gets a String and not an
			// int read as a resource id.
			jinridingdanNum.setText(userOrderNumBean.getTodayMyOrdersCount() + "");

			zuorichengjiaojinePro.setVisibility(View.GONE);
			zuorichengjiaojineNum.setVisibility(View.VISIBLE);
			zuorichengjiaojineNum.setText(userOrderNumBean.getYesterdayDearlMoneyCount() + "");

			daifukundingdanPro.setVisibility(View.GONE);
			daifukundingdanNum.setVisibility(View.VISIBLE);
			daifukundingdanNum.setText(userOrderNumBean.getWaitPayOrdersCount() + "");

			fuwuweiwanchengPro.setVisibility(View.GONE);
			fuwuweiwanchengNum.setVisibility(View.VISIBLE);
			fuwuweiwanchengNum.setText(userOrderNumBean.getWaitDiscussOrdersCount() + "");

		}

	}

	/**
	 * Sends a work-state change. The button is not clickable from the request until a handled
	 * reply, which stops a second change from being sent while the first is pending.
	 */
	private class NetWorkTaskw extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... param)
		{
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPreExecute()
		{
			workbtn.setClickable(false);
		}

		@Override
		protected void onPostExecute(String result)
		{
			UpdateWorkerStateRespBean workRespbean = Common.content(result, UpdateWorkerStateRespBean.class);
			if (workRespbean == null)
			{
				Toast.makeText(UserMainActivity.this, "访问超时，请重试", Toast.LENGTH_SHORT).show();
				workbtn.setClickable(true);
				return;
			}
			// On success the label flips to the opposite state. Because the button was unclickable
			// in the meantime, the label still matches the one used to build the request.
			if ("1".equals(workRespbean.getState()))
			{
				String action = "";
				if (workbtn.getText().equals("点我上班"))
				{
					workbtn.setText("点我下班");
					workbtn.setBackgroundResource(R.drawable.workbutton);
					action = "上班啦";
				}
				else
				{
					workbtn.setText("点我上班");
					workbtn.setBackgroundResource(R.drawable.noworkbutton);
					action = "下班啦";
				}
				workbtn.setClickable(true);
				Toast.makeText(UserMainActivity.this, action, Toast.LENGTH_SHORT).show();
			}
			if ("0".equals(workRespbean.getState()))
			{
				Toast.makeText(UserMainActivity.this, "状态更新失败，请重试", Toast.LENGTH_SHORT).show();
				workbtn.setClickable(true);
			}
		}
	}

	/**
	 * Version check. The dialog appears only when the installed versionName differs from the
	 * server's apk_version as strings. For example, "1.2" against "1.3" prompts, and "1.2" against
	 * "1.2" does nothing. A null reply is ignored without a toast.
	 */
	class SubVerTask extends AsyncTask<String, String, String>
	{

		@Override
		protected String doInBackground(String... param)
		{
			Log.d("testorder", "param:" + param[1] + param[2]);
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPostExecute(String result)
		{
			final GetVersionRespBean RespBen = Common.content(result, GetVersionRespBean.class);
			if (RespBen != null)
			{
				PackageManager manager = UserMainActivity.this.getPackageManager();
				try
				{
					PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
					String appVersion = info.versionName; // 版本名
					// Plain string inequality, so any difference, not only a newer server version,
					// shows the prompt.
					if (!appVersion.equals(RespBen.getApk_version()))
					{
						new AlertDialog.Builder(UserMainActivity.this).setTitle("版本更新").setMessage(RespBen.getApk_desc()).setNeutralButton("取消", new DialogInterface.OnClickListener()

						{

							// Cancel has no action of its own; the dialog just closes.
							@Override
							public void onClick(DialogInterface dialog, int which)
							{

							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int whichButton)
							{

								// The description and download path go to UpdateService as extras;
								// the download is handled by that service.
								Intent intent = new Intent(UserMainActivity.this, UpdateService.class);
								intent.putExtra("apkdesc", RespBen.getApk_desc());
								intent.putExtra("apkUrl", RespBen.getApk_dowloadPath());
								// 启动service更新
								startService(intent);
							}
						}).show();
					}
				}
				catch (PackageManager.NameNotFoundException e)
				{
					// Asking for this app's own package name, so this path is not expected to be
					// taken; it only prints the trace.
					e.printStackTrace();
				}

			}
		}

		@Override
		protected void onPreExecute()
		{

		}

	}
}
