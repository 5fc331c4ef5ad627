/*
 * Shows the signed-in worker's profile and menu. onCreate opens the "timehelper_userinfo"
 * preferences and looks up the views, which also schedules a one-time blurred background. It then
 * fills in the name, verification badge, avatar and a credit rating from the saved values. myClick
 * sends taps on the menu rows to other screens, runs a version check through NetWorkTask, or asks
 * for confirmation before logging out. The version check shows progressBar1 before the request and
 * hides it when the response parses to null, matches the installed version, or when either
 * update-dialog button is pressed.
 */
package com.example.houseworkhelperstaff;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.GetVersionReqBean;
import com.example.houseworkhelperstaff.bean.GetVersionRespBean;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.service.UpdateService;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.FastBlur;
import com.example.houseworkhelperstaff.util.ImageLoader;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.widget.CircleImageView;

public class UserInfoActivity extends BaseMainActivity {

	/**
	 * One preferences file shared by two readers: initData reads the saved profile from it, and
	 * the logout handler clears it.
	 */
	private SharedPreferences sp;
	private TextView name, renzhengtxt;
	private ImageView approve;
	
	private ImageLoader imgLoader;
	private CircleImageView imghead;
	  
	/**
	 * Saved level number; initData maps it onto one of four rating bars, covering 1 to 6000 in
	 * all.
	 */
	private int UserLevle;
	
	/**
	 * Four tiers of rating: xinyubar covers levels 1-30, xinyubar1 31-260, xinyubar2 261-960 and
	 * xinyubar3 961-6000.
	 */
	private RatingBar xinyubar,xinyubar1,xinyubar2,xinyubar3;
	
	private LinearLayout linbg;
	
	private ProgressBar progressBar1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		
		// MODE_PRIVATE keeps the file to this app; it has to be opened before initData, which
		// reads from it.
		sp = getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
		initView();
		initData();
	}
	
	private void initView(){
		name = (TextView)findViewById(R.id.name);
		renzhengtxt = (TextView)findViewById(R.id.renzhengtxt);
		approve = (ImageView)findViewById(R.id.approve);
		imgLoader = new ImageLoader(this);
		imghead = (CircleImageView)findViewById(R.id.imghead);
		xinyubar = (RatingBar)findViewById(R.id.xinyubar);
		xinyubar1 = (RatingBar)findViewById(R.id.xinyubar1);
		xinyubar2 = (RatingBar)findViewById(R.id.xinyubar2);
		xinyubar3 = (RatingBar)findViewById(R.id.xinyubar3);
		
		linbg = (LinearLayout)findViewById(R.id.linearbg);
		
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		
		// Only registers a listener here; the blur itself waits until the first draw, when linbg
		// has its measured size.
		applyBlur();
	}
	
	// Blurs the background image once the layout has been measured
	private void applyBlur() {
		linbg.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Unregistered at once so the blur runs a single time rather than before
						// every frame.
						linbg.getViewTreeObserver().removeOnPreDrawListener(this);
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.beijing);
						blur(bmp, linbg);
						// Returning true lets the current draw go ahead.
						return true;
					}
				});
	}

	/**
	 * Draws bkg into a bitmap one eighth the view's size, blurs it and sets it as the view's
	 * background; stretching the small blurred bitmap back up widens the blur cheaply. E.g. a
	 * 1080x1920 view gives a 135x240 overlay. The view must measure at least 8 pixels each way,
	 * because a zero width or height makes createBitmap throw. setBackground needs API 16, hence
	 * the TargetApi mark.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void blur(Bitmap bkg, View view) {
		float scaleFactor = 8;
		float radius = 5;

		Bitmap overlay = Bitmap.createBitmap(
				(int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Shifts by the view's own offset, scaled down, so that the part of the image behind the
		// view lands at the overlay's origin.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
				/ scaleFactor);
		// Everything drawn after this is shrunk by the same factor, so the full-size resource fits
		// the small overlay; the bitmap filter flag smooths the shrink.
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackground(new BitmapDrawable(getResources(), overlay));

	}
	
	private void initData(){
		// An empty or missing name leaves the layout's text in place; since the value is known to
		// be non-empty here, the null default in the next line never applies.
		if(!sp.getString("username", "").equals("")){
			name.setText(sp.getString("username", null));
		}
		// Only the exact string "1" counts as verified; a missing key reads as "0".
		if(sp.getString("userapprove", "0").equals("1")){
			approve.setImageResource(R.drawable.icon_yan);
			renzhengtxt.setText("已认证");
		}
		if(!sp.getString("userface", "").equals("")){
			imgLoader.DisplayImage(sp.getString("userface", null), imghead);
		}
		// A missing level reads as 0, which matches none of the ranges below, so no bar is
		// changed.
		UserLevle = sp.getInt("userlevel", 0);
		// The twenty ranges are contiguous and do not overlap, so at most one branch runs and sets
		// one bar's progress to a value from 1 to 5. E.g. level 150 falls in 141-200 and sets
		// xinyubar1 to 4, level 7 sets xinyubar to 3, and levels above 6000 match nothing.
		if (UserLevle<=3 && UserLevle>=1){
			xinyubar.setProgress(1);
			xinyubar.setVisibility(View.VISIBLE);
		}
		 
		if (UserLevle<=6 && UserLevle>=4){
			xinyubar.setVisibility(View.VISIBLE);
			xinyubar.setProgress(2);
		}
		if (UserLevle<=10 && UserLevle>=7){
			xinyubar.setVisibility(View.VISIBLE);
			xinyubar.setProgress(3);
		}
		if (UserLevle<=18 && UserLevle>=11){
			xinyubar.setVisibility(View.VISIBLE);
			xinyubar.setProgress(4);
		}
		if (UserLevle<=30 && UserLevle>=19){
			xinyubar.setVisibility(View.VISIBLE);
			xinyubar.setProgress(5);
		}
		
		if (UserLevle>=31 && UserLevle<=50){
			xinyubar1.setVisibility(View.VISIBLE);
			xinyubar1.setProgress(1);
		}
		if (UserLevle>=51 && UserLevle<=80){
			xinyubar1.setVisibility(View.VISIBLE);
			xinyubar1.setProgress(2);
		}
		if (UserLevle>=81 && UserLevle<=140){
			xinyubar1.setVisibility(View.VISIBLE);
			xinyubar1.setProgress(3);
		}
		if (UserLevle>=141 && UserLevle<=200){
			xinyubar1.setVisibility(View.VISIBLE);
			xinyubar1.setProgress(4);
		}
		if (UserLevle>=201 && UserLevle<=260){
			xinyubar1.setVisibility(View.VISIBLE);
			xinyubar1.setProgress(5);
		}
		
		if (UserLevle>=261 && UserLevle<=360){
			xinyubar2.setVisibility(View.VISIBLE);
			xinyubar2.setProgress(1);
		}
		if (UserLevle>=361 && UserLevle<=460){
			xinyubar2.setVisibility(View.VISIBLE);
			xinyubar2.setProgress(2);
		}
		if (UserLevle>=461 && UserLevle<=560){ 
			xinyubar2.setVisibility(View.VISIBLE);
			xinyubar2.setProgress(3);
		} 
		if (UserLevle>=561 && UserLevle<=760){
			xinyubar2.setVisibility(View.VISIBLE);
			xinyubar2.setProgress(4);
		}
		if (UserLevle>=761 && UserLevle<=960){
			xinyubar2.setVisibility(View.VISIBLE);
			xinyubar2.setProgress(5);
		}
		
		if (UserLevle>=961 && UserLevle<=1300){
			xinyubar3.setVisibility(View.VISIBLE);
			xinyubar3.setProgress(1);
		}
		if (UserLevle>=1301 && UserLevle<=1800){
			xinyubar3.setVisibility(View.VISIBLE);
			xinyubar3.setProgress(2);
		}
		if (UserLevle>=1801 && UserLevle<=2600){
			xinyubar3.setVisibility(View.VISIBLE);
			xinyubar3.setProgress(3);
		}
		if (UserLevle>=2601 && UserLevle<=3600){
			xinyubar3.setVisibility(View.VISIBLE);
			xinyubar3.setProgress(4);
		}
		if (UserLevle>=3601 && UserLevle<=6000){
			xinyubar3.setVisibility(View.VISIBLE);
			xinyubar3.setProgress(5);
		}
	}
	
	/**
	 * Each case handles one row. rel6 opens no screen; instead it starts the version check on a
	 * new NetWorkTask, because an AsyncTask instance can be executed only once.
	 */
	public void myClick(View view){
		Intent it = null;
		switch(view.getId()){
		case R.id.rel1:
			it = new Intent(this,MyInfoActivity.class);
			startActivity(it);
			break;
		case R.id.rel2:
			it = new Intent(this,XinyongActivity.class);
			startActivity(it);
			break;
		case R.id.rel4:
			it = new Intent(this,EditPassWordActivity.class);
			startActivity(it);
			break;
		case R.id.rel5:
			it = new Intent(this,PriceMenuActivity.class);
			startActivity(it);
			break;
		case R.id.rel6:
			// The three strings reach doInBackground in this order: the URL, a request name and
			// the JSON body, which become the arguments of HttpConnection.httpPost.
			String urlstr1 = TimeHelperParam.location + "workerClientPhone.action";
			GetVersionReqBean verqBean = new GetVersionReqBean();
			String jsonStr1 = Common.tojson(verqBean);
	    	NetWorkTask task = new NetWorkTask();
	    	task.execute(urlstr1,"workerClientVersionUpdate",jsonStr1);
			break;
		case R.id.rel7:
			it = new Intent(this,UserHelperActivity.class);
			startActivity(it);
			break;
		case R.id.loginout:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("提示信息");
			dialog.setMessage("你确实要退出登陆吗");
			dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Clears every saved value, not just the login, so the next launch reads an
					// empty profile; commit writes synchronously before the process is ended.
					SharedPreferences.Editor editor = sp.edit();
					editor.clear();
					editor.commit();
					finish();
					// Ends the whole process after finishing this screen, not only this activity.
					System.exit(0);
				}
			});
			dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		}
		
	}
	
	/**
	 * onPreExecute and onPostExecute run on the main thread and touch views; only doInBackground,
	 * which runs the HTTP post, runs on a worker thread.
	 */
	class  NetWorkTask extends AsyncTask<String,String,String> {
    	@Override
    	protected void onPreExecute() {
    		progressBar1.setVisibility(View.VISIBLE);
    	}
    	
    	@Override
		protected String doInBackground(String... param) {
			Log.d("testorder", "param:"+param[1]+param[2]);
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}
    	
    	@Override
		protected void onPostExecute(String result) {
			// A null bean is treated as a network failure: a short toast, and the progress bar is
			// hidden.
			final GetVersionRespBean RespBen = Common.content(result, GetVersionRespBean.class);
			if(RespBen == null){
				Toast.makeText(UserInfoActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
				progressBar1.setVisibility(View.GONE);
			}else{
				PackageManager manager = getPackageManager();
				PackageInfo info;
				try {
					info = manager.getPackageInfo(getPackageName(), 0);
					String appVersion  = info.versionName;
					// Any server string that differs from the installed versionName, whether newer
					// or older, offers an update; only an exact match shows the up-to-date toast.
					if(!appVersion.equals(RespBen.getApk_version())){
						// progressBar1 stays visible while this dialog is open and is hidden by
						// either button.
						new AlertDialog.Builder(UserInfoActivity.this)
		                .setTitle("版本更新")
		                .setMessage(RespBen.getApk_desc())
		                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
		                	@Override
		                    public void onClick(DialogInterface dialog, int which) {
		                    	progressBar1.setVisibility(View.GONE);
		                    }
		                })
		                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	progressBar1.setVisibility(View.GONE);   
		                    	// Hands the description and download path to UpdateService as the
		                    	// extras "apkdesc" and "apkUrl".
		                    	Intent intent = new Intent(UserInfoActivity.this,
		                                    UpdateService.class);
		                            intent.putExtra("apkdesc",  RespBen.getApk_desc());
		                            intent.putExtra("apkUrl",
		                            		RespBen.getApk_dowloadPath());
		                            startService(intent);

		                    }
		                }).show();
					}else {
						progressBar1.setVisibility(View.GONE);
						Toast.makeText(UserInfoActivity.this, "当前版本为最新", Toast.LENGTH_SHORT).show();
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} 
		}
	}
}
