/*
 * Gives subclasses an optional back arrow that closes the screen, and a Baidu location client that
 * lives exactly as long as the activity. onCreate reads the stored user id, registers
 * MyLocationListener on a new LocationClient, applies the options and starts it, and onDestroy
 * undoes this in reverse order. Each fix is written to the LocationApplication's clat and clon
 * fields. When the user id is not 0, the fix is also sent as JSON through NetWorkTask.
 */
package com.example.houseworkhelperstaff;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.houseworkhelperstaff.application.LocationApplication;
import com.example.houseworkhelperstaff.bean.PhoneLocationReqBean;
import com.example.houseworkhelperstaff.bean.PhoneLocationRespBean;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;

/**
 * Base for the screens here. Each instance runs its own location client from onCreate to onDestroy
 * and, while a user id is stored, posts every fix to the server.
 */
public class BaseActivity extends Activity{

	public ImageView backarr;
	
	public MyLocationListener mMyLocationListener;
	public LocationClient mLocationClient;
	
	private SharedPreferences sp;
	private long userid;
	
	/**
	 * Only when visable is true is backarr looked up, so it must run after the subclass's
	 * setContentView, and that layout must contain R.id.backarr; with false, backarr stays null
	 * and back() must not be called.
	 */
	public void init(boolean visable){
		if(visable){
			backarr = (ImageView)findViewById(R.id.backarr);
			backarr.setVisibility(View.VISIBLE);
			back();
		}
	}
	
	public void back(){
		backarr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sp=getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);  
		// 0 is the default when nothing is stored and turns off the upload in MyLocationListener;
		// the id is read once, so a login after onCreate is not seen by this instance.
		userid = sp.getLong("userid", 0);		 
	
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();  
        mLocationClient.registerLocationListener(mMyLocationListener);  
        // Options are applied before start so the first request already uses them.
        InitLocation(); 
        mLocationClient.start();
	}
	
	@Override
	protected void onDestroy() {
		// The listener is removed before the client is stopped, the reverse of the order used in
		// onCreate.
		mLocationClient.unRegisterLocationListener(mMyLocationListener);
		mLocationClient.stop();
		super.onDestroy();
	}
	
	private void InitLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");//返回的定位结果包含地址信息
		option.setCoorType("gcj02");//返回的定位结果坐标系为gcj02
		// 30*1000*10 = 300000 ms, one request every five minutes.
		option.setScanSpan(30*1000*10);//设置发起定位请求的间隔时间为300000ms
		mLocationClient.setLocOption(option);
	}
	
	public class MyLocationListener implements BDLocationListener {  		  
        @Override  
        public void onReceiveLocation(BDLocation location) {  
        	// A null fix is dropped before the shared coordinates are touched, so clat and clon
        	// keep the last good values.
        	if(location==null){
        		return;
        	}
        	((LocationApplication)BaseActivity.this.getApplication()).clat = location.getLatitude();//纬度
    		((LocationApplication)BaseActivity.this.getApplication()).clon = location.getLongitude();//经度 
        	if(userid!=0 && location!=null){
    			String urlStr = TimeHelperParam.location+ "workerClientPhone.action"; 
    			NetWorkTask NetTask = new NetWorkTask();    		
    			PhoneLocationReqBean locationReq = new PhoneLocationReqBean();
    			locationReq.setWorkerID(userid);
    			locationReq.setLatitude(location.getLatitude());
    			locationReq.setLongitude(location.getLongitude());
    			String jsonStr = Common.tojson(locationReq);	
    			// A new task is built for each fix because an AsyncTask instance can be executed
    			// only once.
    			NetTask.execute(urlStr,"location",jsonStr);  
    		}
        }  		  
        public void onReceivePoi(BDLocation arg0) {}  
     }
	
	private class NetWorkTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... param) {
			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPreExecute() {}

		@Override
		protected void onPostExecute(String result) {
			Common.content(result, PhoneLocationRespBean.class);
		}		
	}
}
