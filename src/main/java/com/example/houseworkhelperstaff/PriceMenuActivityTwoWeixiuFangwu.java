/*
 * Sub-menu that opens the price detail screen with one of four type codes, chosen by the clicked
 * row.
 */
package com.example.houseworkhelperstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PriceMenuActivityTwoWeixiuFangwu extends BaseActivity {
	private TextView headText;
	private ImageView phone_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menuweixiufangwu);
		super.init(true);
		headText = (TextView) findViewById(R.id.title);
		headText.setText("价格表");
	}
	/**
	 * Row n sends "310n", so row 3 sends "3103". The detail screen titles codes by their first two
	 * digits and has no branch for 31, but it still looks up the image by the full code.
	 */
	public void choosecar(View v) {
		switch (v.getId()) {
		case R.id.row1:
			Intent intent1 = new Intent(this, PriceDetilActivity.class);
			intent1.putExtra("typecode", "3101");
			startActivity(intent1);
			break;
		case R.id.row2:
			Intent intent2 = new Intent(this, PriceDetilActivity.class);
			intent2.putExtra("typecode", "3102");
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this, PriceDetilActivity.class);
			intent3.putExtra("typecode", "3103");
			startActivity(intent3);
			break;
		case R.id.row4:
			Intent intent4 = new Intent(this, PriceDetilActivity.class);
			intent4.putExtra("typecode", "3104");
			startActivity(intent4);
			break;
		}
	}
}
