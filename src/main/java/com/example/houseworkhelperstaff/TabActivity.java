/*
 * Hosts three tabs, each running its own activity inside a TabHost, and swaps the tab-bar icons by
 * hand when a tab image is tapped. onCreate must add the tabs before tabclick runs, because
 * tabclick selects them by tag through th. Back presses are intercepted so that only a second
 * press within two seconds ends the process.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

public class TabActivity extends android.app.TabActivity {
	private TabHost th;
	private ImageView shouye;
	private ImageView news;
	private ImageView min;
	/**
	 * Time of the last back press that showed the toast; starting at 0 puts the first press
	 * outside the two-second window.
	 */
	private long exitTime=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		th=getTabHost();
		
		
		TabHost.TabSpec ts1=th.newTabSpec("shouye").setIndicator("shouye");
		ts1.setContent(new Intent(this,UserMainActivity.class));
		th.addTab(ts1);
		
		TabHost.TabSpec ts2=th.newTabSpec("news").setIndicator("news");
		ts2.setContent(new Intent(this,NewsListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		th.addTab(ts2);
		
		TabHost.TabSpec ts3=th.newTabSpec("mine").setIndicator("mine");
		ts3.setContent(new Intent(this,UserInfoActivity.class));
		th.addTab(ts3);
		
		
		initView();

		
		
		
	}
	private void initView() {
		shouye=(ImageView) findViewById(R.id.shouye);
		news=(ImageView) findViewById(R.id.news);
		min=(ImageView) findViewById(R.id.min);
		
	}
	/**
	 * Selects the tab whose tag matches the tapped image and gives that image its _2 drawable
	 * while resetting the other two; the min image maps to the tag "mine". Any other view id does
	 * nothing.
	 */
	public void tabclick(View view){
		switch (view.getId()) {
		case R.id.shouye:
			th.setCurrentTabByTag("shouye");
			shouye.setImageResource(R.drawable.pic_lable1_2);
			news.setImageResource(R.drawable.pic_lable5);
			min.setImageResource(R.drawable.pic_lable4);
			break;

		case R.id.news:
			th.setCurrentTabByTag("news");
			news.setImageResource(R.drawable.pic_lable5_2);
			shouye.setImageResource(R.drawable.pic_lable1);
			min.setImageResource(R.drawable.pic_lable4);
			break;
			
			
		case R.id.min:
			th.setCurrentTabByTag("mine");
			min.setImageResource(R.drawable.pic_lable4_2);
			news.setImageResource(R.drawable.pic_lable5);
			shouye.setImageResource(R.drawable.pic_lable1);
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getAction()==KeyEvent.ACTION_DOWN)){
			// Example: a press at 10000 ms with exitTime 4000 shows the toast and stores 10000; a
			// second press at 11500 is only 1500 ms later, so the else branch finishes and exits.
			if((System.currentTimeMillis()-exitTime)>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime=System.currentTimeMillis();
				
			}else{
				finish();
				System.exit(0);
			}
			// super.onKeyDown is not called for back presses, so the default back handling does
			// not run.
			return false;
		}else{
			return super.onKeyDown(keyCode,event);
		}
		
	}

}
