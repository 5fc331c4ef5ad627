/*
 * Inflates the activity_xinyong layout, runs the shared base setup, then puts a fixed heading into
 * its title view.
 */
package com.example.houseworkhelperstaff;

import android.os.Bundle;
import android.widget.TextView;

public class XinyongActivity extends BaseActivity{

	private TextView head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xinyong);
		// This runs after setContentView because findViewById in initView can only find R.id.title
		// once that layout is set.
		initView();
	}
	
	private void initView(){
		super.init(true);
		head=(TextView) findViewById(R.id.title);
		head.setText("信用等级明细");
	}
}
