/*
 * Lists the steps of a home-service visit as tappable views and opens one shared viewer for
 * whichever step is tapped. setClick maps the tapped view's id to two extras, an image file name
 * under "imgurl" and a header text under "headtxt", and starts UserHelperIamgeActivity, which
 * reads both back. init sets the header title and has to run after setContentView so that
 * findViewById can find the title view.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class UserHelperActivity extends BaseActivity{
	private TextView title;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_helper);
		init();
	}
	
	/**
	 * Runs the base class's init first, then looks up the title view and sets the fixed header
	 * text for this guide list.
	 */
	private void init(){
		super.init(true);
		title = (TextView)findViewById(R.id.title);
		title.setText("上门服务操作指引");
	}
	
	/**
	 * Public with a single View argument, which is the signature Android requires for a handler
	 * named in a layout's onClick attribute. Each case only chooses the extras, and the one
	 * startActivity call at the end launches the viewer.
	 */
	public void setClick(View v){
		// The intent is built before the switch so every case fills the same object; e.g. tapping
		// R.id.chufalin sends imgurl "chufa.png" and headtxt "出发".
		Intent intent=new Intent(this,UserHelperIamgeActivity.class);
		switch(v.getId()){
		case R.id.fenxiyonghuxinxilin:
			intent.putExtra("imgurl", "fenxiyonghuxinxi.png");
			intent.putExtra("headtxt", "分析用户信息");
			break;
		case R.id.shangmenqiandezhunbeigongzuolin:
			intent.putExtra("imgurl", "shangmenqiandezhunbeigongzuo.png");
			intent.putExtra("headtxt", "上门前的准备工作");
			break;
		case R.id.lushanglin:
			intent.putExtra("imgurl", "lushang.png");
			intent.putExtra("headtxt", "路上");
			break;
		case R.id.jinmenqiandezhunbeilin:
			intent.putExtra("imgurl", "jinmenqiandezhunbeilin.png");
			intent.putExtra("headtxt", "进门前的准备");
			break;
		case R.id.chufalin:
			intent.putExtra("imgurl", "chufa.png");
			intent.putExtra("headtxt", "出发");
			break;
		case R.id.qiaomenlin:
			intent.putExtra("imgurl", "qiaomen.png");
			intent.putExtra("headtxt", "敲门");
			break;
		case R.id.jinmenlin:
			intent.putExtra("imgurl", "jinmen.png");
			intent.putExtra("headtxt", "进门");
			break;
		case R.id.chuanxietaolin:
			intent.putExtra("imgurl", "chuanxietao.png");
			intent.putExtra("headtxt", "穿鞋套");
			break;
		case R.id.fanghaogongjulin:
			intent.putExtra("imgurl", "fanghaogongju.png");
			intent.putExtra("headtxt", "放好工具");
			break;
		case R.id.naixintingquyonghuyijianlin:
			intent.putExtra("imgurl", "tingquyonghuyijian.png");
			intent.putExtra("headtxt", "耐心听取用户意见");
			break;
		case R.id.zhanduanguzhanglin:
			intent.putExtra("imgurl", "zhenduanguzhang.png");
			intent.putExtra("headtxt", "诊断故障");
			break;
		case R.id.guzhangweixiulin:
			intent.putExtra("imgurl", "guzhangweixiu.png");
			intent.putExtra("headtxt", "故障维修");
			break;
		case R.id.shijitongjianlin:
			intent.putExtra("imgurl", "shijitongjian.png");
			intent.putExtra("headtxt", "试机/通检");
			break;
		case R.id.zhidaoshiyonglin:
			intent.putExtra("imgurl", "zhidaoshiyong.png");
			intent.putExtra("headtxt", "指导/使用");
			break;
		case R.id.chanpinqingcalin:
			intent.putExtra("imgurl", "chanpinqingca.png");
			intent.putExtra("headtxt", "产品清擦现场清理");
			break;
		case R.id.yonghuquerenfukuanlin:
			intent.putExtra("imgurl", "yonghuquerenfukuan.png");
			intent.putExtra("headtxt", "用户确认付款完成");
			break;
		case R.id.xiangyonghudaobielin:
			intent.putExtra("imgurl", "xiangyonghudaobie.png");
			intent.putExtra("headtxt", "向用户道别");
			break;
		case R.id.huifanglin:
			intent.putExtra("imgurl", "huifang.png");
			intent.putExtra("headtxt", "回访");
			break;
		case R.id.xinxifankui:
			intent.putExtra("imgurl", "xinxifankui.png");
			intent.putExtra("headtxt", "信息反馈");
			break;
		case R.id.lianxiyonghulin:
			intent.putExtra("imgurl", "lianxiyonghu.png");
			intent.putExtra("headtxt", "联系用户");
			break;
		case R.id.jiehsoupaigonglin:
			intent.putExtra("imgurl", "jieshoupaigong.png");
			intent.putExtra("headtxt", "接收派工");
			// A view id that matches no case still reaches startActivity, carrying no extras.
			break;
		}
		startActivity(intent);
	}
}
