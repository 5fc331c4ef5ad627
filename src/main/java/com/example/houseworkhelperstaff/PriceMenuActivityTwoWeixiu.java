/*
 * Menu of four further menus; it passes no type code itself, and the chosen sub-menu supplies one.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PriceMenuActivityTwoWeixiu extends BaseActivity{
	private TextView headText;
	private ImageView phone_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menuweixiu);
		super.init(true);
		headText = (TextView) findViewById(R.id.title);
		headText.setText("维修");
	}
	/**
	 * Each row id maps to one sub-menu activity: row 1 to Fangwu, row 2 to jiadian, row 3 to shuma
	 * and row 4 to jiaju, as the classes are named. Unmatched ids fall through the switch with no
	 * action.
	 */
	public void choosecar(View v){
		switch(v.getId()){
		case R.id.row1:
			Intent intent1 = new Intent(this,PriceMenuActivityTwoWeixiuFangwu.class);
			startActivity(intent1);
			break;
		case R.id.row2:
			Intent intent2 = new Intent(this,PriceMenuActivityTwoWeixiujiadian.class);
							
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this,PriceMenuActivityTwoWeixiushuma.class);
			startActivity(intent3);
			break;
		case R.id.row4:
			Intent intent4 = new Intent(this,PriceMenuActivityTwoWeixiujiaju.class);
			startActivity(intent4);
			break;		
		}
	}
}
