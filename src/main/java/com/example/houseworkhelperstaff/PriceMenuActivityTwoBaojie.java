/*
 * Sub-menu whose three rows each open the price detail screen with one type code.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PriceMenuActivityTwoBaojie extends BaseActivity{
	private TextView headText;
	private ImageView phone_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menubaojie);
		super.init(true);
		headText = (TextView) findViewById(R.id.title);
		headText.setText("价格表");
	}
	/**
	 * Row n passes "2n00", so row 2 passes "2200". The prefixes 21 to 23 match none of the detail
	 * screen's title branches, so only the image depends on the code there. Ids other than these
	 * three rows are ignored.
	 */
	public void choosecar(View v){
		switch(v.getId()){
		case R.id.row1:
			Intent intent1 = new Intent(this,PriceDetilActivity.class);
			intent1.putExtra("typecode","2100");
			startActivity(intent1);
			break;
		case R.id.row2:
			Intent intent2 = new Intent(this,PriceDetilActivity.class);
			intent2.putExtra("typecode","2200");						
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this,PriceDetilActivity.class);
			intent3.putExtra("typecode","2300");
			startActivity(intent3);
			break;
		}
	}
}
