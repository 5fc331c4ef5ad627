/*
 * Shows a single step of the visit guide: it takes the header text and image file name from the
 * launching intent, puts the text in the title view and has ImageLoader show the image in
 * userhelperimg.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelperstaff.util.ImageLoader;
import com.example.houseworkhelperstaff.util.TimeHelperParam;

public class UserHelperIamgeActivity extends BaseActivity{
	private TextView head;
	private ImageLoader imgLoader;
	private ImageView helperImg;
	private String imgname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_helper_image);
		initView();
	}
	
	private void initView(){
		super.init(true);
		head = (TextView)findViewById(R.id.title);
		imgLoader = new ImageLoader(this);
		helperImg = (ImageView)findViewById(R.id.userhelperimg);
		Intent intent = getIntent();
		head.setText(intent.getStringExtra("headtxt").toString());
		imgname = intent.getStringExtra("imgurl");
		// The image address is TimeHelperParam.userhelperimg with the file name appended directly,
		// e.g. that base followed by "chufa.png".
		imgLoader.DisplayImage(TimeHelperParam.userhelperimg + imgname, helperImg);
	}
}
