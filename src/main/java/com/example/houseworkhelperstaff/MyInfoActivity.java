/*
 * Shows the logged-in worker's profile, read from the "timehelper_userinfo" preferences that the
 * login screen fills, with the avatar loaded through ImageLoader from the stored path. initView
 * must run before initData, because initData writes into the views that initView binds. Each field
 * is set only when its stored value is non-empty, or nonzero for age, so missing entries leave the
 * layout's default text.
 */
package com.example.houseworkhelperstaff;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.example.houseworkhelperstaff.util.ImageLoader;
import com.example.houseworkhelperstaff.widget.CircleImageView;

public class MyInfoActivity extends BaseActivity {

	private ImageLoader imgLoader; // 头像图片加载器

	private CircleImageView imghead; // 头像
	private TextView head;
	private TextView name;
	private TextView sex;
	private TextView age;
	private TextView idcard;
	private TextView address;
	private TextView fuwuaddress;
	private TextView yewu;

	private SharedPreferences sp;// 保存用户信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		sp = getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
		// 初始化界面所有控件
		initView();
		// 初始化界面数据
		initData();
	}

	private void initView() {
		// 初始化导航栏
		super.init(true);
		imgLoader = new ImageLoader(MyInfoActivity.this);
		// 头像相关
		imghead = (CircleImageView) findViewById(R.id.imghead);
		head = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		age = (TextView) findViewById(R.id.age);
		idcard = (TextView) findViewById(R.id.idcard);
		address = (TextView) findViewById(R.id.address);
		fuwuaddress = (TextView) findViewById(R.id.fuwuaddress);
		yewu = (TextView) findViewById(R.id.yewu);
	}

	private void initData() {
		head.setText("个人信息");
		if (!sp.getString("userface", "").equals("")) {
			// The null default is never used here, because the check above has already confirmed a
			// non-empty path.
			imgLoader.DisplayImage(sp.getString("userface", null), imghead);
		}
		if (!sp.getString("username", "").equals("")) {
			name.setText(sp.getString("username", null));
		}
		if (!sp.getString("usersex", "").equals("")) {
			// "1" shows male; any other non-empty value shows female.
			if (sp.getString("usersex", "").equals("1")) {
				sex.setText("男");
			} else {
				sex.setText("女");
			}
		}
		// 0 is the default for a missing key, so it counts as unknown and is not shown. A stored
		// 35 is displayed as "35".
		if (sp.getInt("userage", 0) != 0) {
			age.setText(sp.getInt("userage", 0) + "");
		}
		if (!sp.getString("useridcard", "").equals("")) {
			idcard.setText(sp.getString("useridcard", null));
		}
		if (!sp.getString("useraddress", "").equals("")) {
			address.setText(sp.getString("useraddress", null));
		}
		if (!sp.getString("busaddresscodename", "").equals("")) {
			fuwuaddress.setText(sp.getString("busaddresscodename", null));
		}
		if (!sp.getString("buscodename", "").equals("")) {
			yewu.setText(sp.getString("buscodename", null));
		}
	}
}
