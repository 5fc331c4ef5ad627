/*
 * Shows a price picture for one service type code passed in the intent. The screen is titled from
 * the code's first two digits, and the image is named after the whole code.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelperstaff.util.ImageLoader;
import com.example.houseworkhelperstaff.util.TimeHelperParam;

public class PriceDetilActivity extends BaseActivity{
	private TextView headText;
	private String typecode;
	private ImageLoader imgLoader;
	private ImageView priceImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_layout);
		super.init(true);
		initView();
	}
	private void initView(){
		imgLoader = new ImageLoader(this);
		headText = (TextView) findViewById(R.id.title);
		priceImg = (ImageView) findViewById(R.id.priceImg);
		Intent intent = getIntent();
		typecode = intent.getStringExtra("typecode");
		// typecode must be non-null and at least two characters long for substring(0, 2). Only the
		// prefixes 10, 41, 32 and 42 set a title; any other prefix, such as 31 from "3101", leaves
		// the header as the layout set it.
		if(typecode.substring(0, 2).equals("10")){
			headText.setText("搬家");
		}
		if(typecode.substring(0, 2).equals("41")){
			headText.setText("开/换锁");
		}
		if(typecode.substring(0, 2).equals("32")){
			headText.setText("维修");
		}
		if(typecode.substring(0, 2).equals("42")){
			headText.setText("保洁");
		}
		// For "3201" this loads picture + "3201.png".
		imgLoader.DisplayImage(TimeHelperParam.picture+typecode+".png", priceImg);
	}
}
